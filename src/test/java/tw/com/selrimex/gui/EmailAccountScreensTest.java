/*
 * Drives the e-mail account screens through Robolectric and checks what each leaves behind. Every
 * test starts from a guest account, fills a form, waits for the screen to finish or show its
 * result, then checks the stored account and a fresh fetch of the user from the server. The submit
 * helper builds FeebeeMainActivity on the page its extra names and requires a RESULT_OK finish, so
 * only successful login and register flows go through it. ForgetActivity is built directly because
 * its test also checks the failure dialog.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.selrimex.R;
import tw.com.selrimex.data.UserData;
import unnamed.AccountUtils;
import unnamed.UserProfileViewModel;
import unnamed.ViewModelTestSupport;

/** The e-mail account screens: FeebeeMainActivity's login and register pages, ForgetActivity, CheckEmailActivity. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountScreensTest extends ViewModelTestSupport {

    /**
     * The old account is removed before the guest is added and given its token, so each test
     * begins from the same guest state rather than the previous test's account.
     */
    @Before
    public void guest() {
        AccountUtils.removeAccount(context, null);
        AccountUtils.addGuestAccount(context);
        AccountUtils.setAuthToken(context, "v2S-guest-token");
    }

    /** FeebeeMainActivity on the page the extra names, the form filled and sent; waits until it finishes. */
    private Activity submit(String page, String email, String password) {
        Activity activity = Robolectric.buildActivity(FeebeeMainActivity.class,
                new Intent(context, FeebeeMainActivity.class).putExtra("feebee", page)).setup().get();
        ((TextView) activity.findViewById(R.id.edit_email)).setText(email);
        ((TextView) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_submit).performClick();
        // Sending completes after the click returns, so the helper waits for the activity to
        // finish before reading its result code; callers rely on RESULT_OK meaning the form was
        // accepted.
        awaitTrue(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return activity;
    }

    /**
     * A new UserProfileViewModel fetches the user afresh; await gets the result LiveData and the
     * call that fills it, and the data is cast to UserData, so assertions see the server's record,
     * not the screen.
     */
    private UserData serverUser() {
        UserProfileViewModel user = new UserProfileViewModel();
        return (UserData) await(user.getUserResult(), () -> user.fetchUser(context)).getData();
    }

    @Test
    public void emailLoginWithTheSeededPasswordSignsIn() {
        submit("login", "demo@mail.example", "demo-pass");
        // The seeded password replaces the guest token with TOKEN and leaves a native account.
        assertEquals(TOKEN, AccountUtils.getAuthToken(context));
        assertTrue(AccountUtils.isNativeAccount(context));
        // the account keeps the picture the server holds for the user
        assertEquals("https://img.shop.example/u-demo.png", AccountUtils.getUserData2(context, AccountUtils.getAccount(context), "image_url"));
        assertEquals("demo@mail.example", serverUser().email);
    }

    @Test
    public void registerMakesANewUserAndShowsItsAddressToCheck() {
        // Register goes through submit too, so it must also finish with RESULT_OK; the nick
        // checked next is the address's part before the @.
        Activity activity = submit("register", "neo@mail.example", "secret1");
        assertEquals("neo", serverUser().nick);
        // Building CheckEmailActivity from the very intent the register page started shows that
        // the address travels in that intent to text_email.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckEmailActivity.class.getName(), next.getComponent().getClassName());

        Activity check = Robolectric.buildActivity(CheckEmailActivity.class, next).setup().get();
        assertEquals("neo@mail.example", ((TextView) check.findViewById(R.id.text_email)).getText().toString());
    }

    @Test
    public void forgetPasswordSendsTheMailOrShowsTheError() {
        // The first address has no password account, so the server's error text becomes the dialog
        // message and the screen stays open; the same screen is then reused for a known address.
        Activity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edit_email)).setText("nobody@mail.example");
        activity.findViewById(R.id.btn_send).performClick();
        awaitTrue(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.forget_send_error), shadowOf(error).getTitle().toString());
        assertEquals("no account with password for nobody@mail.example", shadowOf(error).getMessage().toString());
        assertFalse(activity.isFinishing());

        ((TextView) activity.findViewById(R.id.edit_email)).setText("demo@mail.example");
        activity.findViewById(R.id.btn_send).performClick();
        // Success finishes the activity and confirms with a toast instead of a dialog.
        awaitTrue(activity::isFinishing);
        assertEquals(activity.getString(R.string.forget_send_success), ShadowToast.getTextOfLatestToast());
    }
}
