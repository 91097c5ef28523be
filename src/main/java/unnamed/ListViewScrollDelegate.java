/*
 * Lets a ListView be driven through the ScrollHelper interface. Vertical scroll ability is worked
 * out from the adapter's item count and the positions of the visible child views. Horizontal
 * scrolling is always refused, and scrollBy passes only the vertical offset on to
 * ListView.scrollListBy.
 */
package unnamed;

import android.widget.ListView;

public class ListViewScrollDelegate extends ScrollHelper {
    private final ListView listView;

    public ListViewScrollDelegate(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        ListView listView = this.listView;
        int itemCount = listView.getCount();
        // An empty list cannot scroll either way.
        if (itemCount == 0) {
            return false;
        } else {
            int childCount = listView.getChildCount();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // One past the last visible position: 5 children from position 10 give 15, and with 15
            // items that means the last item is on screen.
            int lastVisiblePosition = firstVisiblePosition + childCount;
            if (direction > 0) {
                // Downward scrolling stops only when the last item is showing and its bottom edge
                // sits inside the list's height.
                if (lastVisiblePosition >= itemCount && (childCount == 0 || listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight())) {
                    return false;
                }
            } else {
                // A direction of 0 asks about neither way and returns false.
                if (direction >= 0) {
                    return false;
                }

                // Upward scrolling stops only when the first item is showing with its top edge not
                // above the list's top.
                if (firstVisiblePosition <= 0 && (childCount == 0 || listView.getChildAt(0).getTop() >= 0)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public void scrollBy(int x, int y) {
        // The horizontal offset is dropped, in keeping with canScrollHorizontally always returning
        // false.
        this.listView.scrollListBy(y);
    }
}
