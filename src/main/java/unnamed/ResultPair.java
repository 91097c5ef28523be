package unnamed;

/**
 * One page of a cursor-paged answer: the cursor of the next page (empty or null at the end) and
 * the page's data.
 */
public class ResultPair<C, D> {
    public final C cursor;
    public final D data;

    public ResultPair(C cursor, D data) {
        this.cursor = cursor;
        this.data = data;
    }
}
