/*
 * Shows a post's images in a full-screen swipeable pager with a page counter and buttons to close
 * the dialog or open the post. newInstance stores the group name, post and start index in fields.
 * onCreateView inflates the binding unless the post is missing. onViewCreated fills the texts,
 * attaches a pager adapter over the post's image URLs, hooks the counter to page changes and jumps
 * to the start index.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Locale;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StorePostData;

/**
 * Full-screen pager over a +1 post's images, opened on the tapped one, with the group's name, the
 * post's title and "n/total". The post button opens the post itself (PlusOrderAdapter.openPost).
 */
public class OrderDialogs extends BaseDialogFragment {
    public static final String TAG = Logger.getTag(OrderDialogs.class);

    private String groupName;
    private StorePostData post;
    private int imageIndex;

    private DialogZoomImageBinding binding;

    public static OrderDialogs newInstance(String groupName, StorePostData post, int imageIndex) {
        OrderDialogs dialog = new OrderDialogs();
        dialog.groupName = groupName;
        dialog.post = post;
        dialog.imageIndex = imageIndex;
        // The arguments stay empty; all data travels in the fields set above.
        dialog.setArguments(new Bundle(0));
        dialog.setFullScreen(true);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applies the zoom style to the window's enter and exit animations.
        dialog.getWindow().setWindowAnimations(R.style.ZoomImageDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The post lives only in a field, so a recreated dialog closes instead.
        if (post == null) {
            dismissAllowingStateLoss();
            return null;
        }
        binding = DialogZoomImageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the fragment keeps no reference to destroyed views.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.textViewStore.setText(groupName);
        binding.textViewTitle.setText(post.title);

        final ImagesAdapter adapter = new ImagesAdapter(post.images);
        binding.viewPager2Image.setAdapter(adapter);
        // Registered before setCurrentItem, so the jump to imageIndex also sets the counter.
        binding.viewPager2Image.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Zero-based: the first of 5 images shows "1/5".
                binding.textViewTotal.setText(String.format(Locale.US, "%d/%d", position + 1, adapter.getItemCount()));
            }
        });
        // Passing false jumps without a scroll animation; ViewPager2 clamps an index outside 0 to
        // count-1 into that range.
        binding.viewPager2Image.setCurrentItem(imageIndex, false);

        binding.imageViewClose.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.textViewBuy.setOnClickListener(v -> PlusOrderAdapter.openPost(v.getContext(), post));
    }

    private static class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<String> images;

        ImagesAdapter(ArrayList<String> images) {
            // A null list is replaced by an empty one, so getItemCount returns 0 instead of
            // failing.
            this.images = images == null ? new ArrayList<>() : images;
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewPager2 pages must fill the pager.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder wraps the ImageView built in onCreateViewHolder;
            // fetching and showing the URL is left to ImageLoader.
            ImageLoader.load(images.get(position), (ImageView) holder.itemView);
        }
    }
}
