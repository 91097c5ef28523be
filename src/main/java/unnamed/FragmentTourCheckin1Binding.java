/*
 * Binds the fragment_tour_checkin_1 layout's welcome image, error text and login text to typed
 * fields. inflate builds the view tree and hands it to bind. bind finds each child by id and
 * throws with the resource name of the first one that is absent, so a mismatched layout fails at
 * bind time.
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

import tw.com.selrimex.R;

public final class FragmentTourCheckin1Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewCheckinWelcome;

  @NonNull
  public final TextView textViewErrorContent;

  @NonNull
  public final TextView textViewLogin;

  private FragmentTourCheckin1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewCheckinWelcome, @NonNull TextView textViewErrorContent,
      @NonNull TextView textViewLogin) {
    this.rootView = rootView;
    this.imageViewCheckinWelcome = imageViewCheckinWelcome;
    this.textViewErrorContent = textViewErrorContent;
    this.textViewLogin = textViewLogin;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourCheckin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind works on the layout root itself. The root is
    // added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_tour_checkin_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourCheckin1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the missing view's
    // id for the message below.
    missingId: {
      id = R.id.imageView_checkin_welcome;
      ImageView imageViewCheckinWelcome = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageViewCheckinWelcome == null) {
        break missingId;
      }

      id = R.id.textView_error_content;
      TextView textViewErrorContent = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textViewErrorContent == null) {
        break missingId;
      }

      id = R.id.textView_login;
      TextView textViewLogin = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (textViewLogin == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new FragmentTourCheckin1Binding((ConstraintLayout) rootView, imageViewCheckinWelcome,
          textViewErrorContent, textViewLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
