/*
 * Ties the views of one message row's layout to typed fields. inflate builds the layout and, when
 * asked, adds it to the parent, then passes the root to bind. bind looks up each child by id in a
 * fixed order and returns the binding only when all five are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for message_item.
 */
public final class MessageItemBinding {
  /**
   * The layout's root, returned by getRoot for the list or parent to display.
   */
  private final LinearLayout rootView;

  public final View priceChangeMark;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView messageText;

  public final TextView timeText;

  /**
   * Private so that instances come only from bind, which has already found every child.
   */
  private MessageItemBinding(LinearLayout rootView, View priceChangeMark, ImageView imageView,
      TextView titleText, TextView messageText, TextView timeText) {
    this.rootView = rootView;
    this.priceChangeMark = priceChangeMark;
    this.imageView = imageView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.timeText = timeText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static MessageItemBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found. For example, if the title lookup fails, id is still textView_message_title when the
    // error message is built.
    int id;
    missingId: {
      id = R.id.view_price_change_mark;
      View priceChangeMark = ViewFinder.findChildViewById(rootView, id);
      if (priceChangeMark == null) {
        break missingId;
      }

      id = R.id.imageView_message;
      ImageView imageView = ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView_message_title;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView_message_content;
      TextView messageText = ViewFinder.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.textView_message_time;
      TextView timeText = ViewFinder.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new MessageItemBinding((LinearLayout) rootView, priceChangeMark, imageView, titleText,
          messageText, timeText);
    }
    // Reached only by a break out of the block above; getResourceName gives the full
    // package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
