/*
 * Holds typed references to the views of the item_list_2 layout, a RelativeLayout root with image,
 * switch and text children. inflate builds the layout and hands its root to bind. bind looks up
 * each required child by id in a fixed order and, if every one is found, returns a binding. The
 * first id that is not found stops the lookup and turns into a NullPointerException that names
 * that id, so a binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * Instances can only come from bind or inflate, and all view fields are final, so a binding always
 * refers to the views it was built with.
 */
public final class ListItem2Binding {
    /**
     * Private, and exposed only through getRoot, so callers get the RelativeLayout type without a
     * cast.
     */
    private final RelativeLayout rootView;

    public final ImageButton collectButton;

    public final ImageView compareCountImage;

    public final ImageView moreImage;

    public final ImageView ratingImage;

    /**
     * ItemImageView1 is the app's own view type, so the view at this id must be that class or bind
     * fails with ClassCastException.
     */
    public final ItemImageView1 itemImage;

    /**
     * The view under switch_price_alert must be a SwitchMaterial; a plain Switch there makes the
     * cast in bind fail.
     */
    public final SwitchMaterial priceAlertSwitch;

    public final TextView activityText;

    public final TextView comparePromotionText;

    public final TextView diffPriceText;

    public final TextView listNameText;

    public final TextView listPriceText;

    public final TextView listRatingText;

    public final TextView listStoreText;

    public final TextView promotionTitleText;

    public final TextView startPriceText;

    public final TextView switchText;

    /**
     * Private, so the only way to get a fully bound instance is through bind.
     */
    private ListItem2Binding(RelativeLayout rootView, ImageButton collectButton,
            ImageView compareCountImage, ImageView moreImage,
            ImageView ratingImage, ItemImageView1 itemImage,
            SwitchMaterial priceAlertSwitch, TextView activityText,
            TextView comparePromotionText, TextView diffPriceText,
            TextView listNameText, TextView listPriceText,
            TextView listRatingText, TextView listStoreText,
            TextView promotionTitleText, TextView startPriceText,
            TextView switchText) {
        this.rootView = rootView;
        this.collectButton = collectButton;
        this.compareCountImage = compareCountImage;
        this.moreImage = moreImage;
        this.ratingImage = ratingImage;
        this.itemImage = itemImage;
        this.priceAlertSwitch = priceAlertSwitch;
        this.activityText = activityText;
        this.comparePromotionText = comparePromotionText;
        this.diffPriceText = diffPriceText;
        this.listNameText = listNameText;
        this.listPriceText = listPriceText;
        this.listRatingText = listRatingText;
        this.listStoreText = listStoreText;
        this.promotionTitleText = promotionTitleText;
        this.startPriceText = startPriceText;
        this.switchText = switchText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListItem2Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the call return the new root rather than the
        // parent, so bind always receives the item's own root; attaching is then done by hand
        // below. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.item_list_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be the layout's RelativeLayout and contain all sixteen ids; each lookup result
     * is cast to the view type the field expects.
     */
    public static ListItem2Binding bind(View rootView) {
        int id;
        // Every failed lookup breaks out of this block to the error path below, skipping the
        // constructor, so no partial binding can be built.
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that was
            // missing.
            id = R.id.imageButton_list_collect;
            ImageButton collectButton = (ImageButton) GF0.a(rootView, id);
            if (collectButton == null) {
                break missingId;
            }

            id = R.id.imageView_list_compare_count;
            ImageView compareCountImage = (ImageView) GF0.a(rootView, id);
            if (compareCountImage == null) {
                break missingId;
            }

            id = R.id.imageView_list_more;
            ImageView moreImage = (ImageView) GF0.a(rootView, id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.imageView_list_rating;
            ImageView ratingImage = (ImageView) GF0.a(rootView, id);
            if (ratingImage == null) {
                break missingId;
            }

            id = R.id.itemImageView_list_image;
            ItemImageView1 itemImage = (ItemImageView1) GF0.a(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.switch_price_alert;
            SwitchMaterial priceAlertSwitch = (SwitchMaterial) GF0.a(rootView, id);
            if (priceAlertSwitch == null) {
                break missingId;
            }

            id = R.id.textView_activity_text;
            TextView activityText = (TextView) GF0.a(rootView, id);
            if (activityText == null) {
                break missingId;
            }

            id = R.id.textView_compare_promotion;
            TextView comparePromotionText = (TextView) GF0.a(rootView, id);
            if (comparePromotionText == null) {
                break missingId;
            }

            id = R.id.textView_diff_price;
            TextView diffPriceText = (TextView) GF0.a(rootView, id);
            if (diffPriceText == null) {
                break missingId;
            }

            id = R.id.textView_list_name;
            TextView listNameText = (TextView) GF0.a(rootView, id);
            if (listNameText == null) {
                break missingId;
            }

            id = R.id.textView_list_price;
            TextView listPriceText = (TextView) GF0.a(rootView, id);
            if (listPriceText == null) {
                break missingId;
            }

            id = R.id.textView_list_rating;
            TextView listRatingText = (TextView) GF0.a(rootView, id);
            if (listRatingText == null) {
                break missingId;
            }

            id = R.id.textView_list_store;
            TextView listStoreText = (TextView) GF0.a(rootView, id);
            if (listStoreText == null) {
                break missingId;
            }

            id = R.id.textView_promotion_title;
            TextView promotionTitleText = (TextView) GF0.a(rootView, id);
            if (promotionTitleText == null) {
                break missingId;
            }

            id = R.id.textView_start_price;
            TextView startPriceText = (TextView) GF0.a(rootView, id);
            if (startPriceText == null) {
                break missingId;
            }

            id = R.id.textView_switch;
            TextView switchText = (TextView) GF0.a(rootView, id);
            if (switchText == null) {
                break missingId;
            }

            // The cast of rootView fails with ClassCastException if a root of another type is
            // passed in.
            return new ListItem2Binding((RelativeLayout) rootView, collectButton, compareCountImage,
                    moreImage, ratingImage, itemImage, priceAlertSwitch, activityText,
                    comparePromotionText, diffPriceText, listNameText, listPriceText, listRatingText,
                    listStoreText, promotionTitleText, startPriceText, switchText);
        }
        // getResourceName gives the full package:type/entry form; a missing textView_list_price,
        // for example, produces a message that ends with id/textView_list_price.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is a hard failure, never a null return, so callers need no null checks on
        // the fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
