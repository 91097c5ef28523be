/*
 * Checks LoginActivity's Google path: the helper taps the Google button, takes the intent the
 * activity started for a result and hands that intent back as the result data with RESULT_OK. The
 * signin.account system property decides the outcome: unset, the activity shows the cancel toast
 * and stays open with no login; set, it finishes and the server's user has that address.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.com.selrimex.R;
import tw.com.selrimex.data.UserData;
import unnamed.AccountUtils;
import unnamed.UserProfileViewModel;
import unnamed.ViewModelTestSupport;

/** The older sign-in screen: Google Sign-In's picker (the stand-in's intent) back to the app's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ViewModelTestSupport {

    /**
     * Each test starts as a guest with a token, so isLoggedIn staying false after a cancel shows
     * the guest state was kept.
     */
    @Before
    public void guest() {
        AccountUtils.removeAccount(context, null);
        AccountUtils.addGuestAccount(context);
        AccountUtils.setAuthToken(context, "v2S-guest-token");
    }

    /**
     * A system property outlives the test, so it is cleared here or it would sign the next test
     * in.
     */
    @After
    public void noAccountSetting() {
        System.clearProperty("signin.account");
    }

    /** Taps Google and hands the picker's intent back as its result, as the account picker would. */
    private Activity pickGoogleAccount() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.button_google).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker's own intent is the result data, so the sign-in code reads back only what the
        // activity put into it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picker);
        return activity;
    }

    @Test
    public void googleSignInSignsInAsTheAccountTheSettingNamesOrIsCancelled() {
        Activity activity = pickGoogleAccount();
        assertEquals(activity.getString(R.string.toast_google_login_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(AccountUtils.isLoggedIn(context));

        // With the property set, the same round trip finishes with RESULT_OK and the fetched user
        // carries the named address.
        System.setProperty("signin.account", "gina@mail.example");
        Activity signedIn = pickGoogleAccount();
        awaitTrue(signedIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signedIn).getResultCode());
        UserProfileViewModel user = new UserProfileViewModel();
        assertEquals("gina@mail.example", ((UserData) await(user.getUserResult(), () -> user.fetchUser(context)).getData()).email);
    }
}
