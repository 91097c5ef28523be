/*
 * Shows and edits the signed-in user's profile. onCreate wires all listeners and observers through
 * setupListeners, then asks the view model for the user. Each of the three view model results
 * drives the loading indicator and then fills the screen, reports success or shows an error. Only
 * password accounts get the avatar, nickname and password controls. Their edits are held locally
 * in imageFile and the nick text, and flagged by edited until Save sends them. The edited flag
 * makes both back paths ask before discarding changes, and onResume closes the screen whenever the
 * user is not logged in.
 */
package tw.com.selrimex.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;

import tw.com.selrimex.R;
import tw.com.selrimex.data.UserData;

import androidx.appcompat.app.AlertDialog;
import unnamed.AccountUtils;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.ImageFiles;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.IntentLauncher;
import unnamed.Logger;
import unnamed.ResultObserver;
import unnamed.Resource;
import unnamed.UserProfileBinding;
import unnamed.UserProfileViewModel;

public class UserProfileActivity extends BaseActivity {

    private static final String TAG = Logger.tagFor(UserProfileActivity.class);
    private UserProfileBinding binding;
    private UserProfileViewModel viewModel;
    private Context context;
    /**
     * Cropped avatar waiting to be uploaded. It is null until a crop succeeds and is cleared after
     * a successful save, so a save with no new picture passes null.
     */
    private File imageFile;
    private InputMethodManager inputMethodManager;
    /**
     * True once a nickname or avatar change is made but not saved. Set by the nickname dialog and
     * by a successful crop; cleared only by a successful profile update.
     */
    private boolean edited = false;

    /**
     * Asks before discarding unsaved edits. The exit button finishes without saving, while the
     * cancel button only closes the dialog. setCancelable(false) and
     * setCanceledOnTouchOutside(false) stop back presses and outside taps from closing it, so one
     * of the two buttons must be chosen.
     */
    private void showExitDialog() {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.user_edit_exit_title)
                .setPositiveButton(R.string.user_edit_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.user_edit_exit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        binding = UserProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
        // Listeners and observers are in place before fetchUser, so the first user result has a
        // receiver.
        setupListeners();
        viewModel.fetchUser(context);

    }

    private void setupListeners() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edited) {
                    showExitDialog();
                } else finish();
            }
        });

        binding.changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().trackEvent("profile", "change password", "change password");
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        binding.reportAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(context, ReportAccountActivity.class);
                startActivity(intent);
            }
        });

        binding.resendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().trackEvent("profile", "resend authentication", "email authentication");
                viewModel.verifyEmail(context);
            }
        });

        binding.verifyPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openEventUrl(UserProfileActivity.this, "https://shop.example/sms");
            }
        });

        // Sends the current nickname text and the pending image file, which is null when no new
        // avatar was cropped.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.updateProfile(context, binding.nickText.getText().toString(), imageFile);
            }
        });

        // Password accounts can change their avatar, nickname and password. For other accounts
        // these controls are hidden and their click listeners removed, so tapping the avatar or
        // nickname row does nothing.
        if (AccountUtils.isPasswordAccount(context)) {
            binding.saveButton.setVisibility(View.VISIBLE);
            binding.editImageButton.setVisibility(View.VISIBLE);
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Analytics.getInstance().trackEvent("profile", "change display image", "change display image");
                    Intent intent = new Intent(context, CropImageActivity.class);
                    // Request code 7001 brings the crop result back to onActivityResult.
                    startActivityForResult(intent, 7001);
                }
            };
            binding.avatarImage.setOnClickListener(clickListener);
            binding.editImageButton.setOnClickListener(clickListener);

            binding.changePasswordButton.setVisibility(View.VISIBLE);
            binding.changePasswordDivider.setVisibility(View.VISIBLE);
            binding.nickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Analytics.getInstance().trackEvent("profile", "change nickname", "change nickname");
                    // A new view and dialog are built on each tap, and the OK and cancel listeners
                    // are bound to that instance.
                    final View nickView = View.inflate(context, R.layout.view_edit_nick, null);
                    final AlertDialog dialog = new AlertDialog.Builder(context)
                            .setCancelable(false).setView(nickView).create();
                    dialog.setCanceledOnTouchOutside(false);
                    final EditText nickEdit = (EditText) nickView.findViewById(R.id.editText_nick);
                    nickView.findViewById(R.id.textView_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Hides the keyboard before dismissing, so the soft keyboard opened
                            // for the dialog's field closes with it.
                            DimensionUtils.hideKeyboard(inputMethodManager, nickView);
                            dialog.dismiss();
                        }
                    });
                    nickView.findViewById(R.id.textView_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // A blank or whitespace-only entry is ignored, leaving the nickname
                            // and the edited flag as they were, though the dialog still closes.
                            // The untrimmed text is what gets stored, so an entry of "  Amy "
                            // keeps its spaces.
                            if (nickEdit.getText().toString().trim().length() != 0) {
                                binding.nickText.setText(nickEdit.getText());
                                edited = true;
                            }
                            DimensionUtils.hideKeyboard(inputMethodManager, nickView);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            binding.saveButton.setVisibility(View.GONE);
            binding.editImageButton.setVisibility(View.GONE);
            binding.avatarImage.setOnClickListener(null);
            binding.editImageButton.setOnClickListener(null);

            binding.changePasswordButton.setVisibility(View.GONE);
            binding.changePasswordDivider.setVisibility(View.GONE);
            binding.nickLayout.setOnClickListener(null);
        }

        // Status 2 fills the avatar, nickname, email and phone from the UserData payload, and
        // swaps each verify button for its verified mark. Status 3 shows the error message and
        // status 4 shows loading. Every fetch, including the one after request code 21, overwrites
        // the nickname text and with it any unsaved nickname edit.
        viewModel.getUserResult().observe(this, new ResultObserver() {
            public void onResult(final Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        UserData user = (UserData) resource.getData();
                        ImageLoader.load(user.picture, binding.avatarImage);
                        binding.nickText.setText(user.nick);
                        binding.emailText.setText(user.email);
                        binding.phoneText.setText(user.phoneNumber);

                        if (user.isEmailVerify()) {
                            binding.resendEmailButton.setVisibility(View.GONE);
                            binding.emailVerifiedView.setVisibility(View.VISIBLE);
                        } else {
                            binding.resendEmailButton.setVisibility(View.VISIBLE);
                            binding.emailVerifiedView.setVisibility(View.GONE);
                        }
                        if (user.isPhoneNumberVerify()) {
                            binding.verifyPhoneButton.setVisibility(View.GONE);
                            binding.phoneVerifiedView.setVisibility(View.VISIBLE);
                        } else {
                            binding.verifyPhoneButton.setVisibility(View.VISIBLE);
                            binding.phoneVerifiedView.setVisibility(View.GONE);
                        }

                        hideLoading();
                        break;
                    case 3:
                        hideLoading();
                        ErrorHandler.showErrorMessage(context, resource.getMessage());
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });

        // Status 2 resets edited and imageFile, so back no longer asks and the next save does not
        // resend the picture. RESULT_OK tells the caller the profile changed.
        viewModel.getProfileUpdateResult().observe(this, new ResultObserver() {
            public void onResult(final Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        Toast.makeText(context.getApplicationContext(), R.string.user_edit_success, Toast.LENGTH_LONG).show();
                        edited = false;
                        imageFile = null;
                        setResult(RESULT_OK);
                        hideLoading();
                        break;
                    case 3:
                        hideLoading();
                        ErrorHandler.showErrorWithTitle(context, R.string.user_edit_error, resource.getMessage());
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });

        // Status 2 confirms with a toast that the verification email was sent; status 3 shows the
        // error under its own title.
        viewModel.getVerifyEmailResult().observe(this, new ResultObserver() {
            public void onResult(final Resource resource) {
                switch (resource.getStatus()) {
                    case 2:
                        Toast.makeText(context, R.string.check_email_send_success,
                                Toast.LENGTH_LONG).show();
                        hideLoading();
                        break;
                    case 3:
                        hideLoading();
                        ErrorHandler.showErrorWithTitle(context, R.string.user_profile_send_error, resource.getMessage());
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two request codes. 7001 comes from the avatar crop, and 21 refetches the user on
        // an OK result; other codes are ignored.
        switch (requestCode) {
            case 7001:
                if (resultCode == RESULT_OK) {
                    // The crop screen leaves its output in the shared ImageFiles.croppedFile, which must
                    // hold a decodable image at this point.
                    imageFile = ImageFiles.croppedFile;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    // Passes the bitmap's own width as cropCircle's size argument before showing
                    // the result in the avatar view.
                    bitmap = ImageUtils.cropCircle(bitmap, bitmap.getWidth());
                    binding.avatarImage.setImageBitmap(bitmap);
                    // Marks the new picture as unsaved until Save succeeds.
                    edited = true;
                }
                break;

            case 21:
                if (resultCode == RESULT_OK) viewModel.fetchUser(context);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "user");
        // The login check runs on every resume. A session that ends while this screen is in the
        // background closes it, with a toast, when the user returns.
        if (!AccountUtils.isLoggedIn(context)) {
            Toast.makeText(context.getApplicationContext(), R.string.account_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving only when edits are unsaved, the same rule the on-screen back button
        // follows.
        if (edited) showExitDialog();
        else super.onBackPressed();
    }
}
