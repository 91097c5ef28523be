/*
 * View binding for the recommendation layout: a LinearLayout root that holds a RecyclerView list
 * and a title TextView. bind looks up both children and throws when either is missing; inflate
 * creates the layout and then delegates to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

public final class RecommendBinding {
    private final LinearLayout rootView;
    public final RecyclerView recommendList;
    public final TextView recommendTitle;

    private RecommendBinding(LinearLayout linearLayout, RecyclerView recyclerView, TextView textView) {
        this.rootView = linearLayout;
        this.recommendList = recyclerView;
        this.recommendTitle = textView;
    }

    public static RecommendBinding bind(View view) {
        // i holds the id of the view being looked up, so the exception names the first missing
        // one. For example, if the list is found but the title is not, the title's id is reported.
        int i = R.id.recyclerView_recommend;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView_recommend);
        if (recyclerView != null) {
            i = R.id.textView_recommend_title;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.textView_recommend_title);
            if (textView != null) {
                // The cast assumes the bound view is a LinearLayout; any other root type throws
                // ClassCastException.
                return new RecommendBinding((LinearLayout) view, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attach false so the returned root is the layout itself; attachToParent adds it to viewGroup
     * afterwards, which then must be non-null.
     */
    public static RecommendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.item_srp_recommend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
