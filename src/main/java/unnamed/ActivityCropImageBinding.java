/*
 * Holds the crop screen's root LinearLayout and its back, cancel, confirm and CropImageView
 * children. Both inflate methods end in bind, which looks up each child by id in order. bind
 * either builds the holder or throws NullPointerException naming the first id it did not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tw.com.selrimex.R;

/**
 * Binding for R.layout.activity_crop_image.
 */
public final class ActivityCropImageBinding {
    private final LinearLayout rootView;
    public final ImageButton backButton;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final CropImageView cropImageView;

    private ActivityCropImageBinding(LinearLayout rootView, ImageButton backButton, TextView cancelButton,
                                     TextView confirmButton, CropImageView cropImageView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.cropImageView = cropImageView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view by hand makes the method return the layout root
        // rather than the parent. The parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
        // A true attachToParent with a null parent throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityCropImageBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a failed lookup it still names the missing
        // view for the message.
        int id = R.id.back_button;
        ImageButton backButton = (ImageButton) ViewFinder.findChild(view, id);
        if (backButton != null) {
            id = R.id.cancel_button;
            TextView cancelButton = (TextView) ViewFinder.findChild(view, id);
            if (cancelButton != null) {
                id = R.id.confirm_button;
                TextView confirmButton = (TextView) ViewFinder.findChild(view, id);
                if (confirmButton != null) {
                    id = R.id.crop_image_view;
                    CropImageView cropImageView = (CropImageView) ViewFinder.findChild(view, id);
                    if (cropImageView != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // LinearLayout.
                        return new ActivityCropImageBinding((LinearLayout) view, backButton, cancelButton, confirmButton, cropImageView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
