/*
 * Binds the views of the fragment_dialog_zoom_image layout to typed fields: a close image, four
 * text views and an image ViewPager2. inflate creates the view tree and delegates to bind. bind
 * looks up each child by id and fails fast with the resource name of the first missing one. A
 * layout that drops or renames a view therefore fails at bind time rather than through a later
 * null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import tw.com.selrimex.R;

public final class DialogZoomImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewClose;

  @NonNull
  public final TextView textViewBuy;

  @NonNull
  public final TextView textViewStore;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final ViewPager2 viewPager2Image;

  private DialogZoomImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewClose, @NonNull TextView textViewBuy,
      @NonNull TextView textViewStore, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTotal, @NonNull ViewPager2 viewPager2Image) {
    this.rootView = rootView;
    this.imageViewClose = imageViewClose;
    this.textViewBuy = textViewBuy;
    this.textViewStore = textViewStore;
    this.textViewTitle = textViewTitle;
    this.textViewTotal = textViewTotal;
    this.viewPager2Image = viewPager2Image;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, then added by hand when attachToParent is true. In
    // that case parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZoomImageBinding bind(@NonNull View rootView) {
    // Always holds the last id looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.imageView_close;
      ImageView imageViewClose = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.textView_buy;
      TextView textViewBuy = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textViewBuy == null) {
        break missingId;
      }

      id = R.id.textView_store;
      TextView textViewStore = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textViewStore == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textView_total;
      TextView textViewTotal = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.viewPager2_image;
      ViewPager2 viewPager2Image = (ViewPager2) ViewLookup.findChildViewById(rootView, id);
      if (viewPager2Image == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new DialogZoomImageBinding((ConstraintLayout) rootView, imageViewClose, textViewBuy,
          textViewStore, textViewTitle, textViewTotal, viewPager2Image);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
