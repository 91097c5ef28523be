package unnamed;

/** The name some screens use for LoadMoreListener. */
public abstract class EndlessScrollListener extends LoadMoreListener {
}
