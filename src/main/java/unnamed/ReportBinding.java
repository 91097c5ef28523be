/*
 * Binds R.layout.report, the problem report form: the same back button, email, phone, comment,
 * error and submit ids as the account report layout, plus an image container and an add-image
 * button. inflate builds the tree with no parent and passes it to bind, which finds the eight
 * views in order and either builds the binding or throws a NullPointerException naming the first
 * absent id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.report.
 */
public final class ReportBinding {
    private final LinearLayout rootView;

    public final ImageButton backButton;

    public final EditText emailInput;

    public final EditText phoneInput;

    public final EditText commentInput;

    /**
     * A LinearLayout, so the layout must declare linearLayout_image_container with that class or
     * the cast in bind fails.
     */
    public final LinearLayout imageContainer;

    public final ImageButton addImageButton;

    public final TextView errorText;

    public final Button submitButton;

    /**
     * Private; bind calls it only once all eight views are found, so each public field is
     * non-null.
     */
    private ReportBinding(LinearLayout rootView, ImageButton backButton, EditText emailInput,
            EditText phoneInput, EditText commentInput, LinearLayout imageContainer,
            ImageButton addImageButton, TextView errorText, Button submitButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.commentInput = commentInput;
        this.imageContainer = imageContainer;
        this.addImageButton = addImageButton;
        this.errorText = errorText;
        this.submitButton = submitButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and its layout params are not resolved
        // against a container.
        View root = inflater.inflate(R.layout.report, null, false);
        return bind(root);
    }

    public static ReportBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageButton_back;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.editText_email;
            EditText emailInput = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.editText_phone;
            EditText phoneInput = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.editText_comment;
            EditText commentInput = (EditText) ViewFinder.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }

            // The two image views are looked up between the comment field and the error text; a
            // layout lacking only these fails here with the earlier four views already found.
            id = R.id.linearLayout_image_container;
            LinearLayout imageContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.imageButton_add_image;
            ImageButton addImageButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (addImageButton == null) {
                break missingId;
            }

            id = R.id.textView_error;
            TextView errorText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.button_submit;
            Button submitButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ReportBinding((LinearLayout) rootView, backButton, emailInput, phoneInput,
                    commentInput, imageContainer, addImageButton, errorText, submitButton);
        }
        // Runs only after a break. Example: with imageButton_add_image absent, id keeps
        // R.id.imageButton_add_image and the message ends with its full resource name; the error
        // text and submit button are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
