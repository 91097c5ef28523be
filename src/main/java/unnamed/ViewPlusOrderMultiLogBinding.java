/*
 * Holds typed references to the six child views of the view_plus_order_multi_log layout, whose
 * root is a ConstraintLayout. inflate creates the layout unattached, adds it to the parent only
 * when attachToParent is true, and returns bind's result. bind looks the IDs up in a fixed order
 * and throws a NullPointerException naming the first one not found, so a layout missing any of
 * them can't produce a binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ViewPlusOrderMultiLogBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout linearLayoutOrder;

  public final LinearLayout linearLayoutShip;

  public final TextView textViewShipId;

  public final TextView textViewShipIdTitle;

  public final TextView textViewShipTitle;

  public final View viewLine1;

  private ViewPlusOrderMultiLogBinding(ConstraintLayout rootView,
      LinearLayout linearLayoutOrder, LinearLayout linearLayoutShip,
      TextView textViewShipId, TextView textViewShipIdTitle,
      TextView textViewShipTitle, View viewLine1) {
    this.rootView = rootView;
    this.linearLayoutOrder = linearLayoutOrder;
    this.linearLayoutShip = linearLayoutShip;
    this.textViewShipId = textViewShipId;
    this.textViewShipIdTitle = textViewShipIdTitle;
    this.textViewShipTitle = textViewShipTitle;
    this.viewLine1 = viewLine1;
  }

  public static ViewPlusOrderMultiLogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root here; with attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_plus_order_multi_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPlusOrderMultiLogBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID, which is the value the
    // message below is built from.
    missingId: {
      id = R.id.linearLayout_order;
      LinearLayout linearLayoutOrder = ViewFinder.findChildViewById(rootView, id);
      if (linearLayoutOrder == null) {
        break missingId;
      }

      id = R.id.linearLayout_ship;
      LinearLayout linearLayoutShip = ViewFinder.findChildViewById(rootView, id);
      if (linearLayoutShip == null) {
        break missingId;
      }

      id = R.id.textView_ship_id;
      TextView textViewShipId = ViewFinder.findChildViewById(rootView, id);
      if (textViewShipId == null) {
        break missingId;
      }

      id = R.id.textView_ship_id_title;
      TextView textViewShipIdTitle = ViewFinder.findChildViewById(rootView, id);
      if (textViewShipIdTitle == null) {
        break missingId;
      }

      id = R.id.textView_ship_title;
      TextView textViewShipTitle = ViewFinder.findChildViewById(rootView, id);
      if (textViewShipTitle == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      // viewLine1 is looked up as a plain View, so a view of any type with this ID satisfies it.
      View viewLine1 = ViewFinder.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException.
      return new ViewPlusOrderMultiLogBinding((ConstraintLayout) rootView, linearLayoutOrder,
          linearLayoutShip, textViewShipId, textViewShipIdTitle, textViewShipTitle, viewLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
