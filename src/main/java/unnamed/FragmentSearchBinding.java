/*
 * Binds a search bar that has already been inflated, whose RelativeLayout root holds an edit text
 * and clear and voice buttons. There is no inflate method here, so callers pass bind a view they
 * inflated themselves. bind finds the three children in order and either returns the binding or
 * throws a NullPointerException naming the first missing id.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import tw.com.selrimex.R;

/**
 * The search bar, included by the shopping screens, which bind it through bind.
 */
public final class FragmentSearchBinding {
  /**
   * Set from the view passed to bind after the cast to RelativeLayout, and exposed through
   * getRoot.
   */
  private final RelativeLayout rootView;

  public final EditText searchEditText;

  public final ImageButton clearButton;

  public final ImageButton voiceButton;

  private FragmentSearchBinding(RelativeLayout rootView, EditText searchEditText, ImageButton clearButton, ImageButton voiceButton) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.clearButton = clearButton;
    this.voiceButton = voiceButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate creates the tree, so rootView must already be the RelativeLayout root of this bar,
   * or the final cast throws ClassCastException.
   */
  public static FragmentSearchBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // search_edit_text is checked first, then button_clear, then button_voice. If several are
      // missing, only the earliest in this order is named.
      id = R.id.search_edit_text;
      EditText searchEditText = ViewFinder.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.button_clear;
      ImageButton clearButton = ViewFinder.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.button_voice;
      ImageButton voiceButton = ViewFinder.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      return new FragmentSearchBinding((RelativeLayout) rootView, searchEditText, clearButton, voiceButton);
    }
    // Reached only by a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
