package unnamed;

/**
 * The fragment-result key posted when a group binding may have changed (the comment check-in of
 * StoreFacebookDialog); PlusStoreFragment reloads its groups on it.
 */
public class BindRequestKeys {
    public static final String REQUEST_KEY = "plus_bind_request";
}
