/*
 * Adapter for a list of VideoData rows taken from an ItemPageData's recommendVideo list. setData
 * replaces the rows and stores a page tag, and onCreateViewHolder sizes each cell to two thirds of
 * the screen width. Each VideoHolder keeps its bound video, so a tap can log the video's analytics
 * and open VideoDialogFragment with the stored tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.VideoData;
import tw.com.selrimex.data.shop.ItemPageData;

/**
 * The item page's horizontal list of recommended videos. A tap plays the video in the video
 * dialog, with the page's tag as its query.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    private final ArrayList<VideoData> videos = new ArrayList<>();
    /**
     * Shared by every holder and read at tap time, so after setData the existing rows open the
     * dialog with the new tag.
     */
    private String pageTag;

    class VideoHolder extends RecyclerView.ViewHolder {
        private final ItemVideoBinding binding;
        private VideoData video;

        VideoHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before bind, or from a context that is not a FragmentActivity, does
                    // nothing, since showing the dialog needs that activity's fragment manager.
                    if (video == null || !(v.getContext() instanceof FragmentActivity)) {
                        return;
                    }
                    Analytics.getInstance().logEvent(video.analytics);
                    VideoDialogFragment.newInstance(video.videoId, video.title, pageTag, video.imageUrl)
                            .show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), VideoDialogFragment.TAG);
                }
            });
        }

        void bind(VideoData video) {
            this.video = video;
            binding.title.setText(video.title);
            ImageLoader.load(video.imageUrl, binding.image);
        }
    }

    /**
     * data must not be null; a null recommendVideo leaves the list empty, and notifyDataSetChanged
     * redraws all rows.
     */
    public void setData(ItemPageData data, String pageTag) {
        this.pageTag = pageTag;
        videos.clear();
        if (data.recommendVideo != null) {
            videos.addAll(data.recommendVideo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The width below multiplies before dividing, so a 1080-pixel-wide screen gives 720 and a
        // 1000-pixel one gives 666.
        ItemVideoBinding binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Cells of the horizontal list are a fixed share of the screen width, not the full row.
        binding.getRoot().getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        return new VideoHolder(binding);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        holder.bind(videos.get(position));
    }
}
