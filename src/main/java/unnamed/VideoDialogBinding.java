package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.video_dialog.
 */
public final class VideoDialogBinding {
    private final FrameLayout rootView;

    public final YouTubePlayerView playerView;

    public final RecyclerView recyclerView;

    public final FrameLayout fullscreenContainer;

    private VideoDialogBinding(FrameLayout rootView, YouTubePlayerView playerView,
            RecyclerView recyclerView, FrameLayout fullscreenContainer) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.recyclerView = recyclerView;
        this.fullscreenContainer = fullscreenContainer;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static VideoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.video_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoDialogBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.youtubePlayerView;
            YouTubePlayerView playerView = (YouTubePlayerView) ViewFinder.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.frameLayout_fullscreen;
            FrameLayout fullscreenContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (fullscreenContainer == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new VideoDialogBinding((FrameLayout) rootView, playerView, recyclerView,
                    fullscreenContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
