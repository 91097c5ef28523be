package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.video_list.
 */
public final class VideoListBinding {
    private final LinearLayout rootView;

    public final TextView videoTitle;

    public final TextView moreButton;

    public final RecyclerView videoList;

    private VideoListBinding(LinearLayout rootView, TextView videoTitle, TextView moreButton,
            RecyclerView videoList) {
        this.rootView = rootView;
        this.videoTitle = videoTitle;
        this.moreButton = moreButton;
        this.videoList = videoList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static VideoListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoListBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.textView_video_title;
            TextView videoTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (videoTitle == null) {
                break missingId;
            }

            id = R.id.textView_more;
            TextView moreButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.recyclerView_recommend_video;
            RecyclerView videoList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (videoList == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new VideoListBinding((LinearLayout) rootView, videoTitle, moreButton, videoList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
