package unnamed;

/**
 * The search box: its history and suggestion rows report the chosen keyword through Listener.
 */
public interface SearchInput {

    interface Listener {
        void onSearch(String q);
    }
}
