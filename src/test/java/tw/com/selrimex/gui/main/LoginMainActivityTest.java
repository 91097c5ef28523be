/*
 * Robolectric tests of LoginMainActivity's buttons and of a check-in link handled by MainActivity.
 * Every test starts from a guest account with a guest token, and the signin.account property is
 * cleared after each one. Google and Facebook sign-in succeed for the account that property names;
 * tap waits until the screen finishes, and serverEmail then asks the server which user the stored
 * token belongs to. Without the property, sign-in is cancelled and the guest remains. The e-mail
 * links start FeebeeMainActivity, and the screen finishes once it resumes with a signed-in
 * account.
 */
package tw.com.selrimex.gui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tw.com.selrimex.R;
import tw.com.selrimex.data.UserData;
import tw.com.selrimex.gui.FeebeeMainActivity;
import tw.com.selrimex.gui.MainActivity;
import tw.com.selrimex.gui.TourCheckinMainActivity;
import unnamed.AccountUtils;
import unnamed.NetworkUtils;
import unnamed.UserProfileViewModel;
import unnamed.ViewModelTestSupport;

/** LoginFragment in its host: the sign-in stand-ins hand the account signin.account names to the app's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityTest extends ViewModelTestSupport {

    @Before
    public void guest() {
        // Removes any account left by an earlier test and installs a guest account and guest
        // token, which success cases must replace.
        AccountUtils.removeAccount(context, null);
        AccountUtils.addGuestAccount(context);
        AccountUtils.setAuthToken(context, "v2S-guest-token");
    }

    @After
    public void noAccountSetting() {
        System.clearProperty("signin.account");
    }

    /** Taps the button and waits (5 s at most) until the screen finishes. */
    private Activity tap(int button) {
        Activity activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        activity.findViewById(button).performClick();
        // Success is seen as the activity finishing; awaitTrue polls until then.
        awaitTrue(activity::isFinishing);
        return activity;
    }

    /** The e-mail the server's /v2/user answers for the stored token. */
    private String serverEmail() {
        UserProfileViewModel user = new UserProfileViewModel();
        // Fetches the user with the stored token and waits for the result; its data is cast to
        // UserData to read the e-mail.
        return ((UserData) await(user.getUserResult(), () -> user.fetchUser(context)).getData()).email;
    }

    @Test
    public void googleAndFacebookSignInAsTheAccountTheSettingNames() {
        System.setProperty("signin.account", "gina@mail.example");
        Activity activity = tap(R.id.button_google);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("gina@mail.example", serverEmail());

        // A second sign-in with a different account checks that Facebook replaces the Google
        // sign-in rather than keeping it.
        System.setProperty("signin.account", "demo@mail.example");
        activity = tap(R.id.button_facebook);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(TOKEN, AccountUtils.getAuthToken(context));
        assertEquals("demo@mail.example", serverEmail());
        // The stored account records Facebook as its login type.
        assertEquals("facebook", AccountUtils.getLoginTypeNameForAccount(context, AccountUtils.getAccount(context)));
    }

    @Test
    public void withoutTheSettingSignInIsCancelledAndTheGuestStays() {
        Activity activity = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        // With no account named, both sign-ins are cancelled; the toast shown last is Google's
        // error with the cancel message.
        activity.findViewById(R.id.button_facebook).performClick();
        activity.findViewById(R.id.button_google).performClick();
        awaitTrue(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_google, "activity is cancelled by the user."),
                ShadowToast.getTextOfLatestToast());
        // The screen stays open and the guest token is unchanged.
        assertFalse(activity.isFinishing());
        assertFalse(AccountUtils.isLoggedIn(context));
        assertEquals("v2S-guest-token", AccountUtils.getAuthToken(context));
    }

    @Test
    public void theEmailLinksOpenFeebeeMainAndComingBackSignedInFinishes() {
        ActivityController<LoginMainActivity> controller = Robolectric.buildActivity(LoginMainActivity.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.button_feebee_login).performClick();
        // getNextStartedActivity hands out started intents in order, so the login intent must be
        // read before the register tap.
        Intent login = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.textView_register).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeebeeMainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("feebee"));
        assertEquals("register", register.getStringExtra("feebee"));

        // Stops the screen, replaces the guest with a signed-in account, then brings it back so it
        // resumes with that account and finishes with RESULT_OK.
        controller.pause().stop();
        AccountUtils.removeAccount(context, null);
        AccountUtils.addAccount(context, "demo@mail.example", "", "Demo", 3);
        controller.restart().start().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCheckinLinkWhileMainRunsOpensTheCheckinTourWithIt() {
        // Sets the same tour setting used when the shopping tab tests build MainActivity.
        NetworkUtils.setTourDismissed(context, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Uri link = Uri.parse("https://shop.example/buyer/checkin?project_id=sale-2024");
        // The link reaches the running MainActivity, which starts the check-in tour with the same
        // URI as its data.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, link));
        Intent tour = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TourCheckinMainActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals(link, tour.getData());
    }
}
