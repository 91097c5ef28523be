package unnamed;

import tw.com.selrimex.data.BaseItemData;

/**
 * Fetches one row's compare status into its item and then tells the subscriber the position the
 * row had when the task was made. A failed fetch leaves the item unfetched, so a later bind asks
 * again.
 */
public class CompareTask {
    private BaseItemData item;
    private String source;
    private int position;
    private ResultObserver observer;
    private boolean cancelled;

    public void init(BaseItemData item, String source, int position) {
        this.item = item;
        this.source = source;
        this.position = position;
        // Marked now, so a rebind while the task waits in the queue does not queue it again.
        item.compareStatus = BaseItemData.TYPE_FETCHING;
    }

    public CompareTask getObservable() {
        return this;
    }

    public void subscribe(ResultObserver observer) {
        this.observer = observer;
    }

    void cancel() {
        cancelled = true;
    }

    void run() {
        ImageRequestController.fetch(item, null, source, new Runnable() {
            @Override
            public void run() {
                if (!cancelled && observer != null) observer.onChange(position);
            }
        });
    }
}
