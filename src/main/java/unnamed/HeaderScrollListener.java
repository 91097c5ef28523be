package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides a header when the list has scrolled down past a threshold and shows it again on a scroll
 * up past the threshold. reset() forgets the distance and counts the header as shown.
 */
public abstract class HeaderScrollListener extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (visible && scrolledDistance > THRESHOLD) {
            onHide();
            visible = false;
            scrolledDistance = 0;
        } else if (!visible && scrolledDistance < -THRESHOLD) {
            onShow();
            visible = true;
            scrolledDistance = 0;
        }
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public void reset() {
        scrolledDistance = 0;
        visible = true;
    }

    public abstract void onHide();

    public abstract void onShow();
}
