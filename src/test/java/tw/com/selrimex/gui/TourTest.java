/*
 * Runs the check-in tour for a signed-in user: one tap on finish must record the tour as seen and
 * hand over to MainActivity. The tap helper idles the main looper after each click so posted work,
 * such as starting the next activity, has run before the assertions.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import unnamed.AccountUtils;
import unnamed.NetworkUtils;
import unnamed.ViewModelTestSupport;

/** The check-in tour walks to its end, marks itself seen and goes on to MainActivity (AppStartTest walks the first-launch tour). */
@RunWith(RobolectricTestRunner.class)
public class TourTest extends ViewModelTestSupport {

    /**
     * Grants POST_NOTIFICATIONS before each test, so the tour runs with notifications already
     * allowed.
     */
    @Before
    public void notificationsAllowed() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertMainStarted(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCheckinTourSkipsLoginForAMemberAndMarksItselfSeen() {
        // The test relies on the shared setup leaving a signed-in user and checks that first,
        // since login is skipped only for a member.
        assertTrue(AccountUtils.isLoggedIn(context));
        Activity activity = Robolectric.buildActivity(TourCheckinMainActivity.class).setup().get();
        tap(activity, R.id.button_finish);
        assertTrue(AccountUtils.hasSeenCheckinTour(context));
        assertMainStarted(activity);
    }
}
