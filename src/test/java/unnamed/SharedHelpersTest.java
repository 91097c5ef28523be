/*
 * Checks two helpers. ErrorHandler writes an ApiError as its message followed by its code in
 * parentheses: showError puts it in an alert dialog on an activity, and handle puts it in a toast.
 * AccountUtils.needsSplash is true at first and stays true with a token lacking the v2S- prefix,
 * then turns false once the token has it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.selrimex.network.exception.ApiError;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void anApiErrorShowsItsMessageAndCode() {
        // setup() takes the activity through create, start and resume, so a dialog can be shown on
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorHandler.showError(activity, new ApiError(404, "no such item"));
        assertEquals("no such item (404)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ErrorHandler.handle(RuntimeEnvironment.getApplication(), new ApiError(500, "failed"));
        assertEquals("failed (500)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashIsNeededUntilTheAccountHasAV2Token() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(AccountUtils.needsSplash(ctx));
        AccountUtils.addGuestAccount(ctx);
        AccountUtils.setAuthToken(ctx, "old-token");
        assertTrue(AccountUtils.needsSplash(ctx));
        AccountUtils.setAuthToken(ctx, "v2S-token");
        assertFalse(AccountUtils.needsSplash(ctx));
    }
}
