/*
 * Lists MessageData rows through a ListAdapter that diffs by messageId for identity and by the
 * shown fields for content. Each row shows the title, body, relative time, image and a
 * price-change mark, with a yellow background while the message is new. A tap enqueues work for
 * the message, marks it read locally, rebinds the row and starts MainActivity with the message. A
 * long press shares the link when there is one. The activity given to the constructor serves both
 * the worker call and the launch intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.gui.MainActivity;
import tw.com.selrimex.worker.MessageWorker;

public class MessageAdapter extends ListAdapter {

    private static final String TAG = Logger.makeTag(MessageAdapter.class);

    private Activity activity;

    /**
     * areContentsTheSame is true only when title, message, url, image and isNew all match;
     * areItemsTheSame is true when messageIds match. The old item's compared fields must be
     * non-null.
     */
    private static final DiffUtil.ItemCallback<MessageData> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageData>() {
        @Override
        public boolean areContentsTheSame(MessageData oldItem, MessageData newItem) {
            return oldItem.title.equals(newItem.title)
                    && oldItem.message.equals(newItem.message)
                    && oldItem.url.equals(newItem.url)
                    && oldItem.image.equals(newItem.image)
                    && oldItem.isNew == newItem.isNew;
        }

        @Override
        public boolean areItemsTheSame(MessageData oldItem, MessageData newItem) {
            return oldItem.messageId.equals(newItem.messageId);
        }
    };

    public MessageAdapter(Activity activity) {
        // ListAdapter uses DIFF_CALLBACK to work out row changes whenever a new list is submitted.
        super(DIFF_CALLBACK);

        this.activity = activity;
    }

    /**
     * The cast holds because onCreateViewHolder only creates MessageViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageViewHolder) holder).bind((MessageData) getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind. The listeners are attached once in the constructor and read this
         * field, so a recycled holder acts on the message it currently shows.
         */
        private MessageData message;

        private MessageItemBinding binding;

        public MessageViewHolder(MessageItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Only messages with a URL are shared. A shared message consumes the long
                    // press, so the release does not also open it as a click.
                    if (!TextUtils.isEmpty(message.url)) {
                        DeviceIds.shareLink(v.getContext(), message.title, message.url);
                    }

                    return !TextUtils.isEmpty(message.url);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageWorker.enqueueMessage(activity, 2, message.messageId);
                    // The read flag is cleared on the list's own object and the row is rebound, so
                    // bind drops the yellow background.
                    message.isNew = false;
                    notifyItemChanged(getAbsoluteAdapterPosition());

                    // 開啟訊息，進入訊息的內文
                    Intent targetIntent = new Intent(activity, MainActivity.class);
                    // This action and the two extras below carry the message to MainActivity.
                    // from_inbox is set to true for launches from this list.
                    targetIntent.setAction("feebee.intent.message");

                    Bundle bundle = new Bundle(2);
                    bundle.putParcelable("message_data", message);
                    bundle.putBoolean("from_inbox", true);
                    targetIntent.putExtras(bundle);

                    activity.startActivity(targetIntent);
                }
            });
        }

        public void bind(MessageData message) {
            this.message = message;

            // Only messages whose channelId is "price_change" get the mark.
            if ("price_change".equals(message.channelId)) {
                binding.priceChangeMark.setVisibility(View.VISIBLE);
            } else {
                binding.priceChangeMark.setVisibility(View.GONE);
            }

            // Both branches set the background because holders are reused, and a row would
            // otherwise keep the previous message's yellow.
            if (this.message.isNew) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.yellow_light));
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            binding.titleText.setText(message.title);
            binding.messageText.setText(message.message);
            binding.timeText.setText(TimeFormatUtil.relativeTime(message.timestamp));
            ImageLoader.load(message.image, binding.imageView, 2131230853);
        }
    }
}
