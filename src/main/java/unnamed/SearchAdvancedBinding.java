/*
 * Binds R.layout.search_advanced, the advanced search form: a back button, a scroll area, a
 * product-only section, item type and inventory radio groups, low and high price fields, store,
 * extra-option and pay-type sections, an exclude field with its chip group, and reset and confirm
 * buttons. inflate creates the tree with no parent and gives it to bind, which looks up fifteen
 * views in a fixed order and builds the binding only when all are present. The first absent id
 * stops the lookup and becomes the message of a NullPointerException; the root must be a
 * LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.android.material.chip.ChipGroup;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.search_advanced.
 */
public final class SearchAdvancedBinding {
    private final LinearLayout rootView;

    /**
     * An ImageButton, while reset and confirm are plain Buttons; bind casts each id to the class
     * declared here.
     */
    public final ImageButton buttonBack;

    public final ScrollView scrollContent;

    public final LinearLayout layoutProductOnly;

    public final RadioGroup radioGroupItemType;

    /**
     * The two price fields are separate EditTexts; this binding only holds them and does not read
     * or compare their text.
     */
    public final EditText editPriceLow;

    public final EditText editPriceHigh;

    public final LinearLayout layoutMatchStores;

    public final LinearLayout layoutExtraOptions;

    public final RadioGroup radioGroupInventory;

    /**
     * sectionPayType and layoutPayTypes are two distinct LinearLayout ids, and bind requires both.
     */
    public final LinearLayout sectionPayType;

    public final LinearLayout layoutPayTypes;

    public final EditText editExclude;

    /**
     * A ChipGroup from the Material components library, so the layout must use that class under
     * chipGroup_exclude.
     */
    public final ChipGroup chipGroupExclude;

    public final Button buttonReset;

    public final Button buttonConfirm;

    /**
     * Private; only bind calls it, with all fifteen views found, so every public field is
     * non-null.
     */
    private SearchAdvancedBinding(LinearLayout rootView, ImageButton buttonBack,
            ScrollView scrollContent, LinearLayout layoutProductOnly, RadioGroup radioGroupItemType,
            EditText editPriceLow, EditText editPriceHigh, LinearLayout layoutMatchStores,
            LinearLayout layoutExtraOptions, RadioGroup radioGroupInventory,
            LinearLayout sectionPayType, LinearLayout layoutPayTypes, EditText editExclude,
            ChipGroup chipGroupExclude, Button buttonReset, Button buttonConfirm) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.scrollContent = scrollContent;
        this.layoutProductOnly = layoutProductOnly;
        this.radioGroupItemType = radioGroupItemType;
        this.editPriceLow = editPriceLow;
        this.editPriceHigh = editPriceHigh;
        this.layoutMatchStores = layoutMatchStores;
        this.layoutExtraOptions = layoutExtraOptions;
        this.radioGroupInventory = radioGroupInventory;
        this.sectionPayType = sectionPayType;
        this.layoutPayTypes = layoutPayTypes;
        this.editExclude = editExclude;
        this.chipGroupExclude = chipGroupExclude;
        this.buttonReset = buttonReset;
        this.buttonConfirm = buttonConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchAdvancedBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller adds getRoot() to its screen.
        View root = inflater.inflate(R.layout.search_advanced, null, false);
        return bind(root);
    }

    public static SearchAdvancedBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // The back button's id here is R.id.button_back, not the R.id.imageButton_back used by
            // the report layouts.
            id = R.id.button_back;
            ImageButton buttonBack = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            // A view present under an id but of another class fails its cast with
            // ClassCastException before the null check, so only a truly absent view leads to the
            // NullPointerException below.
            ScrollView scrollContent = (ScrollView) ViewFinder.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.layout_product_only;
            LinearLayout layoutProductOnly = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutProductOnly == null) {
                break missingId;
            }

            id = R.id.radioGroup_item_type;
            RadioGroup radioGroupItemType = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
            if (radioGroupItemType == null) {
                break missingId;
            }

            id = R.id.edit_price_low;
            EditText editPriceLow = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (editPriceLow == null) {
                break missingId;
            }

            id = R.id.edit_price_high;
            EditText editPriceHigh = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (editPriceHigh == null) {
                break missingId;
            }

            id = R.id.layout_match_stores;
            LinearLayout layoutMatchStores = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutMatchStores == null) {
                break missingId;
            }

            id = R.id.layout_extra_options;
            LinearLayout layoutExtraOptions = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutExtraOptions == null) {
                break missingId;
            }

            id = R.id.radioGroup_inventory;
            RadioGroup radioGroupInventory = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
            if (radioGroupInventory == null) {
                break missingId;
            }

            id = R.id.section_pay_type;
            LinearLayout sectionPayType = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (sectionPayType == null) {
                break missingId;
            }

            id = R.id.layout_pay_types;
            LinearLayout layoutPayTypes = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutPayTypes == null) {
                break missingId;
            }

            id = R.id.edit_exclude;
            EditText editExclude = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (editExclude == null) {
                break missingId;
            }

            id = R.id.chipGroup_exclude;
            ChipGroup chipGroupExclude = (ChipGroup) ViewFinder.findChildViewById(rootView, id);
            if (chipGroupExclude == null) {
                break missingId;
            }

            id = R.id.button_reset;
            Button buttonReset = (Button) ViewFinder.findChildViewById(rootView, id);
            if (buttonReset == null) {
                break missingId;
            }

            id = R.id.button_confirm;
            Button buttonConfirm = (Button) ViewFinder.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new SearchAdvancedBinding((LinearLayout) rootView, buttonBack, scrollContent,
                    layoutProductOnly, radioGroupItemType, editPriceLow, editPriceHigh,
                    layoutMatchStores, layoutExtraOptions, radioGroupInventory, sectionPayType,
                    layoutPayTypes, editExclude, chipGroupExclude, buttonReset, buttonConfirm);
        }
        // Reached only by a break. Example: if section_pay_type is absent, the first nine views
        // are found, id is left at R.id.section_pay_type, and the remaining five are not looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
