/*
 * Inflates or binds the user_profile layout and resolves its fifteen child views by id into public
 * final fields, all of them required. bind looks them up one by one through ViewFinder, which
 * searches only below the root, and either builds the binding with every view found or throws
 * naming the first missing id. inflate goes through bind, so both paths enforce the same checks.
 * Callers get the root from getRoot and reach the child views through the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.user_profile.
 */
public final class UserProfileBinding {
    private final LinearLayout rootView;

    /**
     * The field types match the casts in bind; a view in the layout with a different widget class
     * makes bind throw ClassCastException.
     */
    public final ImageButton backButton;

    public final TextView saveButton;

    public final ImageView avatarImage;

    public final ImageView editImageButton;

    public final LinearLayout nickLayout;

    public final TextView nickText;

    public final TextView emailText;

    public final TextView emailVerifiedView;

    public final TextView resendEmailButton;

    public final TextView phoneText;

    public final TextView phoneVerifiedView;

    public final TextView verifyPhoneButton;

    public final TextView changePasswordButton;

    /**
     * Held as a plain View, so bind needs no cast for it and any widget class with this id is
     * accepted.
     */
    public final View changePasswordDivider;

    public final TextView reportAccountButton;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null in a built
     * binding.
     */
    private UserProfileBinding(LinearLayout rootView, ImageButton backButton, TextView saveButton,
            ImageView avatarImage, ImageView editImageButton, LinearLayout nickLayout,
            TextView nickText, TextView emailText, TextView emailVerifiedView,
            TextView resendEmailButton, TextView phoneText, TextView phoneVerifiedView,
            TextView verifyPhoneButton, TextView changePasswordButton, View changePasswordDivider,
            TextView reportAccountButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.avatarImage = avatarImage;
        this.editImageButton = editImageButton;
        this.nickLayout = nickLayout;
        this.nickText = nickText;
        this.emailText = emailText;
        this.emailVerifiedView = emailVerifiedView;
        this.resendEmailButton = resendEmailButton;
        this.phoneText = phoneText;
        this.phoneVerifiedView = phoneVerifiedView;
        this.verifyPhoneButton = verifyPhoneButton;
        this.changePasswordButton = changePasswordButton;
        this.changePasswordDivider = changePasswordDivider;
        this.reportAccountButton = reportAccountButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent drops the root's layout_ attributes; the container it is later
     * added to gives it default layout params.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.user_profile, null, false);
        return bind(root);
    }

    public static UserProfileBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // Lookups run in this fixed order and stop at the first null, so when several ids are
            // missing only the earliest in the sequence is reported.
            id = R.id.imageButton_back;
            // ViewFinder never checks the root itself, so an id set on the root LinearLayout would
            // count as missing.
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // Second in the sequence: a layout lacking both imageButton_back and textView_save
            // reports only imageButton_back.
            id = R.id.textView_save;
            TextView saveButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.imageView_avatar;
            ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.imageView_edit_image;
            ImageView editImageButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (editImageButton == null) {
                break missingId;
            }

            id = R.id.linearLayout_nick;
            LinearLayout nickLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (nickLayout == null) {
                break missingId;
            }

            id = R.id.textView_nick;
            TextView nickText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (nickText == null) {
                break missingId;
            }

            id = R.id.textView_email;
            TextView emailText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.textView_email_verified;
            TextView emailVerifiedView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (emailVerifiedView == null) {
                break missingId;
            }

            id = R.id.textView_resend_email;
            TextView resendEmailButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (resendEmailButton == null) {
                break missingId;
            }

            id = R.id.textView_phone;
            TextView phoneText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.textView_phone_verified;
            TextView phoneVerifiedView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (phoneVerifiedView == null) {
                break missingId;
            }

            id = R.id.textView_verify_phone;
            TextView verifyPhoneButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (verifyPhoneButton == null) {
                break missingId;
            }

            id = R.id.textView_change_password;
            TextView changePasswordButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (changePasswordButton == null) {
                break missingId;
            }

            id = R.id.view_change_password_divider;
            // No cast here, so this step can only fail by the id not being found.
            View changePasswordDivider = ViewFinder.findChildViewById(rootView, id);
            if (changePasswordDivider == null) {
                break missingId;
            }

            id = R.id.textView_report_account;
            TextView reportAccountButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (reportAccountButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new UserProfileBinding((LinearLayout) rootView, backButton, saveButton,
                    avatarImage, editImageButton, nickLayout, nickText, emailText, emailVerifiedView,
                    resendEmailButton, phoneText, phoneVerifiedView, verifyPhoneButton,
                    changePasswordButton, changePasswordDivider, reportAccountButton);
        }
        // Reached only through a break. A null rootView also ends here, since ViewFinder returns
        // null for it, and this call then throws a plain NullPointerException without the message.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package-qualified name, such as
        // "tw.com.selrimex:id/textView_save", so the message points at the layout entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
