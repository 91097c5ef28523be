/*
 * Shows a YouTube video in a dialog above a two-column grid filled from the view model's
 * recommendation result. The caller sets the video fields through newInstance, and onCreateView
 * dismisses the dialog when the ID or title is missing. onViewCreated wires the grid, starts the
 * player, registers fullscreen handling and asks the view model for results. The fullscreen flag
 * and player reference, written by player callbacks, let the dialog's key listener turn Back into
 * leaving fullscreen. The activity's orientation is switched to sensor in fullscreen and set back
 * to portrait on exit and on destroy.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import kotlin.jvm.functions.Function0;

import tw.com.selrimex.R;

public class VideoDialogFragment extends BaseDialogFragment {
    public static final String TAG = Logger.makeTag(VideoDialogFragment.class);

    /**
     * Non-null only between onCreateView and onDestroyView; the key listener checks it before
     * using player state.
     */
    private VideoDialogBinding binding;
    private VideoListAdapter adapter;
    private VideoRecommendViewModel viewModel;
    /**
     * Set in onReady; it stays null until the player is ready, so Back cannot toggle fullscreen
     * before then.
     */
    private YouTubePlayer youTubePlayer;

    /**
     * These four values are held in fields only, never in the arguments bundle, and must be set
     * before the view is created.
     */
    private String videoId;
    private String videoTitle;
    private String videoDescription;
    private String videoThumbnail;

    /**
     * Written by the fullscreen listener and read by the key listener.
     */
    private boolean fullscreen = false;

    public static VideoDialogFragment newInstance(
            String videoId,
            String videoTitle,
            String videoDescription,
            String videoThumbnail) {
        // The arguments bundle stays empty; the video data goes through the setters below.
        Bundle args = new Bundle(0);
        VideoDialogFragment fragment = new VideoDialogFragment();
        fragment.setArguments(args);
        fragment.setVideoId(videoId);
        fragment.setVideoTitle(videoTitle);
        fragment.setVideoDescription(videoDescription);
        fragment.setVideoThumbnail(videoThumbnail);
        fragment.setCancelOnTouchOutside(false);
        fragment.setDimBehind(false);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(VideoRecommendViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.VideoDialog);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back leaves fullscreen playback instead of closing the dialog
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (binding != null && fullscreen && youTubePlayer != null) {
                        youTubePlayer.toggleFullscreen();
                        return true;
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an ID or title there is nothing to play, so the dialog dismisses itself and
        // returns no view; onViewCreated is then not called.
        if (videoId == null || videoTitle == null) {
            dismissAllowingStateLoss();
            return null;
        }

        binding = VideoDialogBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        // Forces portrait in case the dialog closes while fullscreen had set sensor orientation.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().trackScreen(getClass(), "item video");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid has two columns: items whose view type is 1 span both, and all others take one.
        // For example, a type-1 item followed by four others lays out as one full row and then two
        // rows of two.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // adapter is read lazily; it is assigned just below, before the layout manager
                // asks for span sizes.
                if (adapter.getItemViewType(position) != 1)
                    return 1;

                return 2;
            }
        });

        binding.recyclerView.setLayoutManager(manager);
        adapter = new VideoListAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        // Registering the player view as a lifecycle observer ties it to the fragment's view
        // lifecycle rather than to the fragment's own.
        getViewLifecycleOwner().getLifecycle().addObserver(binding.playerView);

        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .controls(1)
                .rel(1)
                .build();

        binding.playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                VideoDialogFragment.this.youTubePlayer = youTubePlayer;
                // Loads the video from the start; off Wi-Fi, the next call cues the video instead,
                // so it waits for the user to press play.
                youTubePlayer.loadVideo(videoId, 0);

                if (!NetworkUtils.isWifiConnected(getContext())) {
                    youTubePlayer.cueVideo(videoId, 3);
                }
            }
        }, playerOptions);

        binding.playerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
                // Undoes onEnterFullscreen step for step: it restores the inline player and grid,
                // hides and empties the container, and returns to portrait.
                fullscreen = false;

                binding.playerView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);

                binding.fullscreenContainer.setVisibility(View.GONE);
                // Removing the fullscreen view lets the next onEnterFullscreen add it again. addView throws
                // IllegalStateException for a view that still has a parent.
                binding.fullscreenContainer.removeAllViews();

                if (getActivity() != null)
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onEnterFullscreen(View view, Function0 action) {
                fullscreen = true;

                binding.playerView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);

                binding.fullscreenContainer.setVisibility(View.VISIBLE);
                binding.fullscreenContainer.addView(view);

                // Sensor orientation lets the fullscreen player rotate freely; onExitFullscreen sets
                // portrait again.
                if (getActivity() != null)
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        });

        // Observed with the view lifecycle owner so that results stop arriving once the view is
        // destroyed and binding is null.
        viewModel.getRecommendResult().observe(getViewLifecycleOwner(), new ResultObserver() {
            public void onResult(Resource resource) {
                // status 2 delivers the list, status 3 an error
                switch (resource.getStatus()) {
                    case 2:
                        // The data is taken to be an ArrayList; any other status is ignored.
                        adapter.setItems((ArrayList) resource.getData());
                        break;

                    case 3:
                        ErrorHandler.showError(getContext(), resource.getError());
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });

        // Requested last, once the adapter and observer are in place to receive the result.
        viewModel.fetchRecommendations(getContext(), videoId, videoTitle, videoDescription, videoThumbnail);
    }

    /**
     * Call this before the dialog's view is created; later changes are not picked up by
     * onViewCreated.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
