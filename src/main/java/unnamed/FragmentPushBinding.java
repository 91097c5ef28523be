/*
 * Binds the views of the fragment_push layout to typed final fields. inflate creates the layout
 * without attaching it, optionally adds it to the parent, and passes the root to bind. bind looks
 * up each required child by ID in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that ID's resource. Only when every lookup succeeds does bind
 * call the private constructor, so an instance never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import tw.com.selrimex.R;

public final class FragmentPushBinding {
    /**
     * Set from checkbox_plusone_checkin; the other checkbox fields follow the same pattern
     * (dispatch, other, payment, pickup, post).
     */
    public final MaterialCheckBox togglePlusOneCheckin;

    public final MaterialCheckBox togglePlusOneDispatch;

    public final MaterialCheckBox togglePlusOneOther;

    public final MaterialCheckBox togglePlusOnePayment;

    public final MaterialCheckBox togglePlusOnePickup;

    public final MaterialCheckBox togglePlusOnePost;

    public final ImageButton backButton;

    /**
     * Not a child lookup: bind passes the root view itself, so this field and getRootView return
     * the same object.
     */
    public final LinearLayout contentLayout;

    /**
     * Found under linearLayout_header although it is cast to RelativeLayout; a different widget
     * type at that ID fails the cast in bind.
     */
    public final RelativeLayout headerLayout;

    public final SwitchMaterial toggleActivity;

    public final SwitchMaterial toggleCustomPromo;

    public final SwitchMaterial toggleGiftPointExpire;

    public final SwitchMaterial toggleMissionPoint;

    public final SwitchMaterial toggleProductPromo;

    /**
     * Set from switch_push_plusone; the other switches come from switch_<name> IDs matching their
     * field names.
     */
    public final SwitchMaterial togglePlusOneAll;

    public final SwitchMaterial toggleSystem;

    /**
     * Set from textView_plusone; the other titles come from textView_push_..._title IDs, and
     * descriptionText and titleText come from textView_push_description and textView_push_title.
     */
    public final TextView plusOneTitle;

    public final TextView activityTitleText;

    public final TextView descriptionText;

    public final TextView giftPointExpireTitle;

    public final TextView missionPointTitle;

    public final TextView productPromoTitle;

    public final TextView systemTitle;

    public final TextView titleText;

    /**
     * line1 and line2 come from view_line_1 and view_line_2.
     */
    public final View line1;

    public final View line2;

    /**
     * The three plus-one dividers come from view_line_3, view_line_4 and view_line_5, in that
     * order.
     */
    public final View plusOneDividerTop;

    public final View plusOneDividerMiddle;

    public final View plusOneDividerBottom;

    /**
     * Arguments are positional and many share a type, so swapping two of the same type compiles
     * but binds the wrong views; bind is the only caller and passes them in this order.
     */
    private FragmentPushBinding(LinearLayout rootView,
                               MaterialCheckBox checkboxCheckin,
                               MaterialCheckBox checkboxDispatch,
                               MaterialCheckBox checkboxOther,
                               MaterialCheckBox checkboxPayment,
                               MaterialCheckBox checkboxPickup,
                               MaterialCheckBox checkboxPost,
                               ImageButton backButton,
                               LinearLayout contentLayout,
                               RelativeLayout headerLayout,
                               SwitchMaterial activitySwitch,
                               SwitchMaterial customPromoSwitch,
                               SwitchMaterial giftPointExpireSwitch,
                               SwitchMaterial missionPointSwitch,
                               SwitchMaterial productPromoSwitch,
                               SwitchMaterial pushPlusoneSwitch,
                               SwitchMaterial systemSwitch,
                               TextView plusoneText,
                               TextView activityTitleText,
                               TextView descriptionText,
                               TextView giftPointExpireTitle,
                               TextView missionPointTitle,
                               TextView productPromoTitle,
                               TextView systemTitle,
                               TextView titleText,
                               View line1,
                               View line2,
                               View line3,
                               View line4,
                               View line5) {
        // bind has already checked every argument for null before this runs.
        this.rootView = rootView;
        this.togglePlusOneCheckin = checkboxCheckin;
        this.togglePlusOneDispatch = checkboxDispatch;
        this.togglePlusOneOther = checkboxOther;
        this.togglePlusOnePayment = checkboxPayment;
        this.togglePlusOnePickup = checkboxPickup;
        this.togglePlusOnePost = checkboxPost;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.toggleActivity = activitySwitch;
        this.toggleCustomPromo = customPromoSwitch;
        this.toggleGiftPointExpire = giftPointExpireSwitch;
        this.toggleMissionPoint = missionPointSwitch;
        this.toggleProductPromo = productPromoSwitch;
        this.togglePlusOneAll = pushPlusoneSwitch;
        this.toggleSystem = systemSwitch;
        this.plusOneTitle = plusoneText;
        this.activityTitleText = activityTitleText;
        this.descriptionText = descriptionText;
        this.giftPointExpireTitle = giftPointExpireTitle;
        this.missionPointTitle = missionPointTitle;
        this.productPromoTitle = productPromoTitle;
        this.systemTitle = systemTitle;
        this.titleText = titleText;
        this.line1 = line1;
        this.line2 = line2;
        this.plusOneDividerTop = line3;
        this.plusOneDividerMiddle = line4;
        this.plusOneDividerBottom = line5;
    }

    /**
     * Returns the layout's root LinearLayout, the same view that was passed to bind.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    private final LinearLayout rootView;

    /**
     * Requires the root to be a LinearLayout whose subtree holds every listed ID. A missing view
     * raises NullPointerException, and a view of another type raises ClassCastException at its
     * cast.
     */
    public static FragmentPushBinding bind(View rootView) {
        int id;
        // Each step stores the ID before searching, so on a break, id names exactly the view that
        // was not found; the code after this labeled block runs only on a break.
        missingId: {
            // IDs are checked in alphabetical order, which is also the constructor's parameter
            // order; when several views are missing, the error names the first one in that order.
            id = R.id.checkbox_plusone_checkin;
            MaterialCheckBox checkboxPushPlusoneCheckin = (MaterialCheckBox) ViewFinder.findChildViewById(rootView, id);
            if (checkboxPushPlusoneCheckin == null) {
                break missingId;
            }

            id = R.id.checkbox_plusone_dispatch;
            MaterialCheckBox checkboxPushPlusoneDispatch = (MaterialCheckBox) ViewFinder.findChildViewById(rootView, id);
            if (checkboxPushPlusoneDispatch == null) {
                break missingId;
            }

            id = R.id.checkbox_plusone_other;
            MaterialCheckBox checkboxPushPlusoneOther = (MaterialCheckBox) ViewFinder.findChildViewById(rootView, id);
            if (checkboxPushPlusoneOther == null) {
                break missingId;
            }

            id = R.id.checkbox_plusone_payment;
            MaterialCheckBox checkboxPushPlusonePayment = (MaterialCheckBox) ViewFinder.findChildViewById(rootView, id);
            if (checkboxPushPlusonePayment == null) {
                break missingId;
            }

            id = R.id.checkbox_plusone_pickup;
            MaterialCheckBox checkboxPushPlusonePickup = (MaterialCheckBox) ViewFinder.findChildViewById(rootView, id);
            if (checkboxPushPlusonePickup == null) {
                break missingId;
            }

            id = R.id.checkbox_plusone_post;
            MaterialCheckBox checkboxPushPlusonePost = (MaterialCheckBox) ViewFinder.findChildViewById(rootView, id);
            if (checkboxPushPlusonePost == null) {
                break missingId;
            }

            id = R.id.imageButton_back;
            ImageButton imageButtonBack = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (imageButtonBack == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up, so a root that is not a LinearLayout
            // fails here with ClassCastException before the remaining lookups run.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = R.id.linearLayout_header;
            RelativeLayout linearLayoutHeader = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayoutHeader == null) {
                break missingId;
            }

            id = R.id.switch_activity;
            SwitchMaterial switchActivity = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchActivity == null) {
                break missingId;
            }

            id = R.id.switch_custom_promo;
            SwitchMaterial switchPushCustomPromo = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchPushCustomPromo == null) {
                break missingId;
            }

            id = R.id.switch_gift_point_expire;
            SwitchMaterial switchPushGiftPointExpire = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchPushGiftPointExpire == null) {
                break missingId;
            }

            id = R.id.switch_mission_point;
            SwitchMaterial switchPushMissionPoint = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchPushMissionPoint == null) {
                break missingId;
            }

            id = R.id.switch_product_promo;
            SwitchMaterial switchPushProductPromo = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchPushProductPromo == null) {
                break missingId;
            }

            id = R.id.switch_push_plusone;
            SwitchMaterial switchPushPlusone = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchPushPlusone == null) {
                break missingId;
            }

            id = R.id.switch_system;
            SwitchMaterial switchPushSystem = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchPushSystem == null) {
                break missingId;
            }

            // This title's ID lacks the push_ segment that the other title IDs carry, so renaming
            // by pattern would miss it.
            id = R.id.textView_plusone;
            TextView textViewPushPlusone = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushPlusone == null) {
                break missingId;
            }

            id = R.id.textView_push_activity_title;
            TextView textViewPushActivityTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushActivityTitle == null) {
                break missingId;
            }

            id = R.id.textView_push_description;
            TextView textViewPushDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushDescription == null) {
                break missingId;
            }

            id = R.id.textView_push_gift_point_expire_title;
            TextView textViewPushGiftPointExpireTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushGiftPointExpireTitle == null) {
                break missingId;
            }

            id = R.id.textView_push_mission_point_title;
            TextView textViewPushMissionPointTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushMissionPointTitle == null) {
                break missingId;
            }

            id = R.id.textView_push_product_promo_title;
            TextView textViewPushProductPromoTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushProductPromoTitle == null) {
                break missingId;
            }

            id = R.id.textView_push_system_title;
            TextView textViewPushSystemTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushSystemTitle == null) {
                break missingId;
            }

            id = R.id.textView_push_title;
            TextView textViewPushTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPushTitle == null) {
                break missingId;
            }

            // Plain View lookups need no cast; only a null result counts as missing.
            id = R.id.view_line_1;
            View viewLine1 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line_2;
            View viewLine2 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = R.id.view_line_3;
            View viewLine3 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine3 == null) {
                break missingId;
            }

            id = R.id.view_line_4;
            View viewLine4 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine4 == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all 28 child views were
            // found.
            id = R.id.view_line_5;
            View viewLine5 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine5 == null) {
                break missingId;
            }

            // rootView2 fills the contentLayout slot, so the root appears twice among the
            // arguments.
            return new FragmentPushBinding((LinearLayout) rootView, checkboxPushPlusoneCheckin,
                    checkboxPushPlusoneDispatch, checkboxPushPlusoneOther,
                    checkboxPushPlusonePayment, checkboxPushPlusonePickup, checkboxPushPlusonePost,
                    imageButtonBack, rootView2, linearLayoutHeader, switchActivity,
                    switchPushCustomPromo, switchPushGiftPointExpire, switchPushMissionPoint,
                    switchPushProductPromo, switchPushPlusone, switchPushSystem, textViewPushPlusone,
                    textViewPushActivityTitle, textViewPushDescription,
                    textViewPushGiftPointExpireTitle, textViewPushMissionPointTitle,
                    textViewPushProductPromoTitle, textViewPushSystemTitle, textViewPushTitle,
                    viewLine1, viewLine2, viewLine3, viewLine4, viewLine5);
        }
        // Resolves the ID to its full resource name for the message, e.g.
        // <package>:id/switch_system when the system switch is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Creates a fresh view tree on every call; the binding keeps no reference to the inflater or
     * the parent.
     */
    public static FragmentPushBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root rather than the parent, which is
        // what bind needs; passing the parent still applies its layout params to the root.
        View root = inflater.inflate(R.layout.fragment_push, parent, false);
        // Attaching by hand keeps bind working on the inflated root; parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
