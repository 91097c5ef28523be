/*
 * Wraps one inflated item_plus_store layout and exposes its five child views as public fields.
 * inflate creates and optionally attaches the layout. bind then looks up each id in field order
 * and builds the object only if all five are found.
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
 * View binding for item_plus_store (a row of StoreListAdapter).
 */
public final class ItemPlusStoreBinding {
  private final LinearLayout rootView;

  public final ImageView imageStoreIcon;

  public final TextView textStoreName;

  public final TextView textStoreGroups;

  /**
   * Looked up by R.id.textView_store_new; the field name and the id name differ.
   */
  public final TextView textNew;

  /**
   * Despite its name this is a TextView, found by R.id.textView_store_checkin, so only TextView
   * methods are available on it.
   */
  public final TextView buttonCheckin;

  private ItemPlusStoreBinding(LinearLayout rootView, ImageView imageStoreIcon, TextView textStoreName, TextView textStoreGroups, TextView textNew, TextView buttonCheckin) {
    this.rootView = rootView;
    this.imageStoreIcon = imageStoreIcon;
    this.textStoreName = textStoreName;
    this.textStoreGroups = textStoreGroups;
    this.textNew = textNew;
    this.buttonCheckin = buttonCheckin;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPlusStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind is handed the layout root. With attachToParent true,
    // parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.item_plus_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusStoreBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageView_store_icon;
      ImageView imageStoreIcon = ViewFinder.findChildViewById(rootView, id);
      if (imageStoreIcon == null) {
        break missingId;
      }

      id = R.id.textView_store_name;
      TextView textStoreName = ViewFinder.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      id = R.id.textView_store_groups;
      TextView textStoreGroups = ViewFinder.findChildViewById(rootView, id);
      if (textStoreGroups == null) {
        break missingId;
      }

      id = R.id.textView_store_new;
      TextView textNew = ViewFinder.findChildViewById(rootView, id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textView_store_checkin;
      TextView buttonCheckin = ViewFinder.findChildViewById(rootView, id);
      if (buttonCheckin == null) {
        break missingId;
      }

      // bind accepts any View, but only a LinearLayout root passes this cast; any other type
      // throws ClassCastException.
      return new ItemPlusStoreBinding((LinearLayout) rootView, imageStoreIcon, textStoreName, textStoreGroups, textNew, buttonCheckin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
