/*
 * Adds a fixed pixel gap before every item after the first in a RecyclerView: on top for vertical
 * lists, on the left otherwise. setSpacing changes the gap for later layout passes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the rows of a list (orientation VERTICAL) or its columns (HORIZONTAL), in pixels;
 * the first item gets none.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.orientation = DividerItemDecoration.VERTICAL;
        this.spacing = spacing;
    }

    /**
     * The context is not used, and spacing stays 0 until setSpacing is called.
     */
    public SpacingItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap. So does NO_POSITION (-1), which a view being removed can report.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.top = spacing;
        } else {
            outRect.left = spacing;
        }
    }
}
