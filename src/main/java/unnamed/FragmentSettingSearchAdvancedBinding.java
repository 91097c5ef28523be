package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import tw.com.selrimex.R;

/**
 * View binding for fragment_setting_search_advanced.
 */
public final class FragmentSettingSearchAdvancedBinding {
  private final LinearLayout rootView;

  public final ImageButton backButton;

  public final SwitchMaterial outOfStockSwitch;

  private FragmentSettingSearchAdvancedBinding(LinearLayout rootView, ImageButton backButton,
      SwitchMaterial outOfStockSwitch) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.outOfStockSwitch = outOfStockSwitch;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static FragmentSettingSearchAdvancedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_setting_search_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static FragmentSettingSearchAdvancedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageButton_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.switch_out_of_stock;
      SwitchMaterial outOfStockSwitch = ViewFinder.findChildViewById(rootView, id);
      if (outOfStockSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new FragmentSettingSearchAdvancedBinding((LinearLayout) rootView, backButton,
          outOfStockSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
