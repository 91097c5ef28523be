/*
 * View binding for the item_point layout. bind looks up five required TextViews under a
 * ConstraintLayout root and holds them in one immutable object, and inflate creates the layout and
 * then binds it. Callers reach the row views through the public final fields and the root through
 * getRootView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ItemPointBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView idTitle;

    @NonNull
    public final TextView point;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private ItemPointBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date, @NonNull TextView idTitle, @NonNull TextView point, @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.date = date;
        this.idTitle = idTitle;
        this.point = point;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    @NonNull
    public static ItemPointBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when a lookup returns null the exception names
        // that first missing view; for example, a missing textView_point reports that ID's
        // resource name.
        int i;
        i = R.id.textView_date;
        TextView dateView = (TextView) ViewFinder.findChild(view, R.id.textView_date);

        if (dateView != null) {
            i = R.id.textView_id_title;
            TextView idTitleView = (TextView) ViewFinder.findChild(view, R.id.textView_id_title);

            if (idTitleView != null) {
                i = R.id.textView_point;
                TextView pointView = (TextView) ViewFinder.findChild(view, R.id.textView_point);

                if (pointView != null) {
                    i = R.id.textView_sub_title;
                    TextView subTitleView = (TextView) ViewFinder.findChild(view, R.id.textView_sub_title);

                    if (subTitleView != null) {
                        i = R.id.textView_title;
                        TextView titleView = (TextView) ViewFinder.findChild(view, R.id.textView_title);

                        if (titleView != null) {
                            // The root is cast to ConstraintLayout, so binding a view of any other
                            // type throws ClassCastException.
                            return new ItemPointBinding((ConstraintLayout) view, dateView, idTitleView, pointView, subTitleView, titleView);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root itself. It is added
        // to parent afterwards only when requested, which needs a non-null parent.
        View view = inflater.inflate(R.layout.item_point, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return ItemPointBinding.bind(view);
    }
}
