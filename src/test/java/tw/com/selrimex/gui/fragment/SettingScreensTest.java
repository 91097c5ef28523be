/*
 * Robolectric tests of SettingMainActivity. One test checks the invite code and checks that logout
 * removes the account and starts SplashActivity. One checks that push switches turned off appear
 * in the server's record for TOKEN. The third checks that, with notifications disabled, the push
 * screen offers a button to the system notification settings. Each test builds its own activity,
 * and the push tests reach that screen by clicking its row.
 */
package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.SettingMainActivity;
import tw.com.selrimex.gui.SplashActivity;
import unnamed.AccountUtils;
import unnamed.NetworkUtils;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends ViewModelTestSupport {

    @Test
    public void settingsShowTheInviteCodeAndLogoutRemovesTheAccount() {
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.textView_setting_invite_code);
        // The code is filled in asynchronously; the test waits until it is eight uppercase hex
        // characters.
        awaitTrue(() -> code.getText().toString().matches("[0-9A-F]{8}"));
        // With an account present, the login row reads as logout.
        assertEquals(activity.getString(R.string.setting_logout), ((TextView) activity.findViewById(R.id.textView_setting_login)).getText());

        activity.findViewById(R.id.textView_setting_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTrue(() -> AccountUtils.hasNoAccount(context));
        // peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        awaitTrue(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchesTurnedOffReachTheServer() {
        // Group membership is set before the activity is built, so the screen can read it when it
        // is created.
        NetworkUtils.setGroupMember(context, true);
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // A production build hides this row; its click is the way in all the same.
        activity.findViewById(R.id.textView_setting_push).performClick();
        // switch_system exists only after the push screen has been shown, so the view is checked
        // for null before isChecked.
        awaitTrue(() -> activity.findViewById(R.id.switch_system) != null && ((CompoundButton) activity.findViewById(R.id.switch_system)).isChecked());
        CompoundButton system = activity.findViewById(R.id.switch_system);
        system.performClick();
        assertFalse(system.isChecked());
        // The server records the switched-off system topic as "c".
        awaitTrue(() -> "c".equals(server.pushSwitches(TOKEN).get("system")));
        // Only the tapped switch changes; the activity switch stays on.
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_activity)).isChecked());

        // The PlusOne master switch turns its six topics off with one update.
        ((CompoundButton) activity.findViewById(R.id.switch_push_plusone)).setChecked(false);
        assertFalse(((CompoundButton) activity.findViewById(R.id.checkbox_plusone_payment)).isChecked());
        awaitTrue(() -> "c".equals(server.pushSwitches(TOKEN).get("plusone_payment")));
        // Seven entries: the system topic plus the six PlusOne topics.
        assertEquals(7, server.pushSwitches(TOKEN).size());
    }

    @Test
    public void withNotificationsOffThePushScreenOffersTheirSettings() {
        // Notifications are disabled, and a settings activity is registered for the
        // app-notification action so that the intent resolves; the push screen then shows its
        // settings button.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "NotificationSettings";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS), settings);
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        activity.findViewById(R.id.textView_setting_push).performClick();
        awaitTrue(() -> activity.findViewById(R.id.button) != null);
        TextView button = activity.findViewById(R.id.button);
        assertEquals(activity.getString(R.string.button_notification_setting), button.getText().toString());
        button.performClick();
        // The button starts the app notification settings action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
