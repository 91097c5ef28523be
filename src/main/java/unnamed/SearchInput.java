package unnamed;

/**
 * The search box's keyword lists hand a chosen keyword to the screen through its Listener.
 */
public final class SearchInput {
    private SearchInput() {
    }

    public interface Listener {
        void onSearch(String q);
    }
}
