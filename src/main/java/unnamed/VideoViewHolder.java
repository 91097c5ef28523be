/*
 * Row holder for a shopping-feed VideoData: bind shows its title and thumbnail and keeps the
 * video, and a tap logs the video's analytics and opens VideoDialogFragment with it.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.shop.VideoData;

/**
 * The shopping feed's video row: thumbnail and title; a tap plays the video in the video dialog
 * with its recommended items.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    private final ItemVideoBinding binding;
    private VideoData video;

    public VideoViewHolder(ItemVideoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps before the first bind and outside a FragmentActivity, whose
                // fragment manager shows the dialog.
                if (video == null || !(v.getContext() instanceof FragmentActivity)) {
                    return;
                }
                Analytics.getInstance().logEvent(video.analytics);
                // The dialog's query comes from the video's own query field, where VideoAdapter
                // passes its page tag instead.
                VideoDialogFragment.newInstance(video.videoId, video.title, video.query, video.imageUrl)
                        .show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), VideoDialogFragment.TAG);
            }
        });
    }

    public void bind(VideoData video) {
        this.video = video;
        binding.title.setText(video.title);
        ImageLoader.load(video.imageUrl, binding.image);
    }
}
