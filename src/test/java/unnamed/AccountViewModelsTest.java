/*
 * Drives the account, profile, check-in, collection, history, settings, password, report, coupon
 * and push-setting view models against the local API server. Each call posts a Resource to a
 * LiveData, and await idles the main looper until a value other than status 4 arrives. A status of
 * 3 carries an ApiError whose code is compared with an HTTP status, and several lists are expected
 * to end with status 5. Some tests first fill the server through the same workers the app uses, so
 * a view model reads back what a worker wrote. The static cached token is cleared before each
 * test, and signIn adds an account with a token.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Data;
import androidx.work.Worker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import tw.com.selrimex.data.CollectData;
import tw.com.selrimex.data.CouponDiscountData;
import tw.com.selrimex.data.InviteData;
import tw.com.selrimex.data.PopupData;
import tw.com.selrimex.data.UserData;
import tw.com.selrimex.network.exception.ApiError;
import tw.com.selrimex.worker.CollectWorker;
import tw.com.selrimex.worker.HistoryWorker;
import tw.com.selrimex.worker.WorkerTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AccountViewModelsTest extends WorkerTestSupport {

    @Before
    public void noCachedToken() {
        // The static cache would otherwise carry a token from one test into the next.
        AccountUtils.authToken = null;
    }

    /**
     * Adds the account first and then sets its token, so the token belongs to that account.
     */
    private void signIn(String token) {
        AccountUtils.addAccount(context, "demo@mail.example", "", "Demo", 3);
        AccountUtils.setAuthToken(context, token);
    }

    /** The first value after loading, with the main looper run so posted values land. */
    private static <T> Resource<T> await(ResultLiveData<T> live) {
        // Polls every 10 ms for up to 5 s; a null value or status 4 keeps the loop going, any
        // other status is returned at once, and running out of time fails the test rather than
        // hanging it.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Running the main looper is what delivers values posted from background threads to
            // the LiveData.
            shadowOf(Looper.getMainLooper()).idle();
            Resource<T> r = live.getValue();
            if (r != null && r.getStatus() != 4) return r;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no result in 5 s");
    }

    private UserData user() {
        // A fresh view model per call, so each read fetches the current profile from the server.
        UserProfileViewModel vm = new UserProfileViewModel();
        vm.fetchUser(context);
        return (UserData) await(vm.getUserResult()).getData();
    }

    /**
     * Asserts status 3 before casting, so a success fails here with a clear message rather than a
     * cast error on a null error.
     */
    private static int code(Resource<?> r) {
        assertEquals(3, r.getStatus());
        return ((ApiError) r.getError()).getErrorCode();
    }

    private void run(Class<? extends Worker> type, String... kv) {
        Data.Builder input = new Data.Builder();
        // Key, value pairs as in the worker tests: an odd number of strings throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) input.putString(kv[i], kv[i + 1]);
        worker(type, input.build()).doWork();
    }

    @Test
    public void splashMakesAGuestAndConvertsAnOlderToken() {
        SplashViewModel vm = new SplashViewModel();
        // With no account present, the splash creates a guest: the token counts as a V2 token, yet
        // isLoggedIn stays false and the profile nick is Guest.
        vm.initAccount(context);
        assertEquals(2, await(vm.getInitAccountResult()).getStatus());
        assertTrue(AccountUtils.isV2Token(context));
        assertFalse(AccountUtils.isLoggedIn(context));
        assertEquals("Guest", user().nick);

        // A token that the test does not treat as V2 is set, and the conversion must replace it
        // with a V2 token belonging to the user of the older token.
        AccountUtils.setAuthToken(context, "legacy-token-1");
        vm.convertV2Package(context);
        assertEquals(2, await(vm.getConvertResult()).getStatus());
        assertTrue(AccountUtils.isV2Token(context));
        assertEquals("old@mail.example", user().email);
    }

    @Test
    public void loginSignsInAsTheUserOfTheEmailOrRegistersOne() {
        AccountUtils.addGuestAccount(context);
        AccountUtils.setAuthToken(context, "v2S-guest-token");
        LoginViewModel vm = new LoginViewModel();
        // Logging in with the email of an existing user replaces the guest token with that user's
        // token, TOKEN's value.
        vm.login(context, 2, "google-id", "demo@mail.example", "", "Demo");
        assertEquals(true, await(vm.getLoginState()).getData());
        assertEquals("v2S-demo-token", AccountUtils.getAuthToken(context));
        assertTrue(AccountUtils.isLoggedIn(context));

        // An email the server does not know registers a new user: the token differs from the demo
        // one and the profile takes the given name and email.
        vm.login(context, 1, "fb-token", "neo@mail.example", "http://graph.facebook.com/7/picture", "Neo");
        assertEquals(true, await(vm.getLoginState()).getData());
        assertNotEquals("v2S-demo-token", AccountUtils.getAuthToken(context));
        assertEquals("facebook", AccountUtils.getLoginTypeNameForAccount(context, AccountUtils.getAccount(context)));
        UserData neo = user();
        assertEquals("Neo", neo.nick);
        assertEquals("neo@mail.example", neo.email);
    }

    @Test
    public void checkinAnswersItsProjectOnceAndMakesAMemberWithPoints() {
        signIn(TOKEN);
        MainViewModel vm = new MainViewModel();
        // The project id is read from the URL's query, project_id=sale-2024, and a successful
        // check-in also makes the user a group member.
        vm.checkin(context, "https://shop.example/buyer/checkin?project_id=sale-2024");
        assertEquals("sale-2024", await(vm.getCheckinResult()).getData().projectId);
        assertTrue(user().isGroupMember());

        vm.checkin(context, "https://shop.example/buyer/checkin?project_id=sale-2024");
        // A second check-in for the same project must fail with 409, so each project can be
        // answered only once.
        assertEquals(409, code(await(vm.getCheckinResult())));

        vm.loadPopups(context);
        ArrayList<PopupData> popups = await(vm.getPopupResult()).getData();
        assertEquals(4, popups.size());
        assertEquals("admob", popups.get(0).type);

        MyViewModel my = new MyViewModel();
        // Page 1 holds one entry whose points make a total of 10; page 2 ends the list with status
        // 5.
        my.loadPoints(context, 1);
        assertEquals(1, await(my.getPointResult()).getData().size());
        assertEquals(10, my.totalPoints);
        my.loadPoints(context, 2);
        assertEquals(5, await(my.getPointResult()).getStatus());
    }

    @Test
    public void collectionsComeInOrderAndStopWithStatus5() {
        signIn(TOKEN);
        // Two items are added through the worker; the lamp, added second, must come first on page
        // 1.
        run(CollectWorker.class, "status", "add", "url_title", "Coffee Grinder", "provider", "shopd");
        run(CollectWorker.class, "status", "add", "url_title", "Desk Lamp LED", "provider", "shopa");
        MyViewModel vm = new MyViewModel();
        ArrayList<CollectData> items = await(vm.loadCollections(context, 1, "cut-price")).getData();
        assertEquals("Desk Lamp LED", items.get(0).title);
        assertEquals(2, items.size());
        assertEquals(5, await(vm.loadCollections(context, 2, "cut-price")).getStatus());
    }

    @Test
    public void historyIsListedWithItsCountAndCleared() {
        signIn(TOKEN);
        // The worker's history entry is what the view model reads back, together with a count of
        // 1.
        run(HistoryWorker.class, "query", "Smart Watch S2", "price", "5990");
        MyViewModel vm = new MyViewModel();
        assertEquals("Smart Watch S2", await(vm.loadHistory(context)).getData().get(0).title);
        assertEquals(1, vm.historyCount);

        // After clearing, loading again ends with status 5 and the count drops to 0.
        vm.clearHistory(context);
        assertEquals(2, await(vm.getClearHistoryResult()).getStatus());
        assertEquals(5, await(vm.loadHistory(context)).getStatus());
        assertEquals(0, vm.historyCount);
    }

    @Test
    public void settingsGiveTheInviteCodeAndLogoutEndsOnlyTheSession() {
        signIn(TOKEN);
        SettingViewModel vm = new SettingViewModel();
        vm.fetchInviteCode(context);
        InviteData invite = await(vm.getInviteLiveData()).getData();
        assertFalse(invite.isEmptyInviteCode());
        assertTrue(invite.isOpen());

        // Logout removes the local account, but restoring the static token alone gives 401, so the
        // session has also ended on the server.
        vm.logout(context);
        assertEquals(2, await(vm.getLogoutLiveData()).getStatus());
        assertTrue(AccountUtils.hasNoAccount(context));
        AccountUtils.authToken = TOKEN;
        UserProfileViewModel profile = new UserProfileViewModel();
        profile.fetchUser(context);
        assertEquals(401, code(await(profile.getUserResult())));

        // A guest, as the splash makes after a logout, logs in again: the same user, not a new one
        // made from the name given.
        AccountUtils.addGuestAccount(context);
        LoginViewModel login = new LoginViewModel();
        login.login(context, 2, "google-id", "demo@mail.example", "", "Someone");
        await(login.getLoginState());
        assertEquals(TOKEN, AccountUtils.getAuthToken(context));
        assertEquals("Demo", user().nick);
    }

    @Test
    public void passwordResetChangeAndProfileUpdate() throws Exception {
        signIn(TOKEN);
        ForgetPasswordViewModel forget = new ForgetPasswordViewModel();
        // A known email succeeds; an unknown one fails with 404.
        forget.sendResetEmail(context, "demo@mail.example");
        assertEquals(2, await(forget.getSendResult()).getStatus());
        forget.sendResetEmail(context, "nobody@mail.example");
        assertEquals(404, code(await(forget.getSendResult())));

        ChangePasswordViewModel change = new ChangePasswordViewModel();
        // A wrong current password fails with 403; the right one succeeds.
        change.changePassword(context, "wrong", "new-pass");
        assertEquals(403, code(await(change.getPasswordResult())));
        change.changePassword(context, "demo-pass", "new-pass");
        assertEquals(2, await(change.getPasswordResult()).getStatus());

        // A three-byte temporary file stands in as the picture; the image URL that comes back is
        // built from the file's name.
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        UserProfileViewModel profile = new UserProfileViewModel();
        profile.updateProfile(context, "Dee", picture);
        assertEquals(2, await(profile.getProfileUpdateResult()).getStatus());
        assertEquals("Dee", user().nick);
        assertEquals("https://img.shop.example/u/" + picture.getName(), AccountUtils.getUserData2(context, AccountUtils.getAccount(context), "image_url"));
    }

    @Test
    public void reportIsSentWithImagesAndAnErrorKeepsItsCode() throws Exception {
        signIn(TOKEN);
        HashMap<String, File> images = new HashMap<>();
        // Images are keyed by form field name, here img[0].
        images.put("img[0]", File.createTempFile("upload", ".jpg"));
        ReportViewModel vm = new ReportViewModel();
        vm.sendReport(context, "faq", "demo@mail.example", "0912", "It broke", images);
        assertEquals(2, await(vm.getResult()).getStatus());
        // An empty message with no images must fail with 400, and the error keeps that code.
        vm.sendReport(context, "account", "demo@mail.example", "0912", "", null);
        assertEquals(400, code(await(vm.getResult())));
    }

    @Test
    public void couponsAreFilteredByAKnownShop() {
        CouponViewModel vm = new CouponViewModel();
        // No sign-in here. All shops gives three discounts, and the filter list is built from
        // their shops.
        vm.loadDiscounts(context, 1, "All shops");
        assertEquals(3, await(vm.getDiscounts()).getData().size());
        assertEquals("[Shop A, Shop B, Shop D]", vm.getDiscountFilters().toString());

        // Filtering by one shop name leaves only that shop's coupon.
        vm.loadDiscounts(context, 1, "Shop B");
        ArrayList<CouponDiscountData> page = await(vm.getDiscounts()).getData();
        assertEquals(1, page.size());
        assertEquals("FREESHIP", page.get(0).code);
    }

    @Test
    public void aPushSwitchTurnedOffComesBackOffInThePushList() {
        signIn(TOKEN);
        PushSettings vm = new PushSettings();
        // The topic is switched off on the server, then turned back on locally, so only the
        // fetched push list can set it off again.
        vm.updatePushSwitch(context, "system", false, null);
        assertEquals(2, await(vm.getSwitchCache()).getStatus());
        NetworkUtils.setPushEnabled(context, "system", true);
        vm.fetchPushList(context);
        assertEquals(2, await(vm.getPushListCache()).getStatus());
        assertFalse(NetworkUtils.isTopicEnabled(context, "system"));
        // A topic left alone stays on.
        assertTrue(NetworkUtils.isTopicEnabled(context, "activity"));
    }
}
