package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.ActivityData;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.worker.WorkerTestSupport;
import unnamed.AccountUtils;
import unnamed.NetworkUtils;

/**
 * The app's start: SplashActivity, the launcher, goes on to MainActivity in each of its three ways;
 * later launches and a OneLink launch.
 * With -Dstart.png=FILE, the start also prints MainActivity's screen and writes a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStartTest extends WorkerTestSupport {

    private static void waitFor(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + what + " in 10 s");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity starts next, waited for; a finished activity is then destroyed, as on a device. */
    private static Intent next(ActivityController<?> controller, Class<?> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null, expected.getSimpleName());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        if (controller.get().isFinishing()) controller.pause().stop().destroy();
        return next[0];
    }

    private static void click(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null, "button");
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the launcher until MainActivity shows; on the first launch MainActivity hands over to the
     * tour, which is walked through (next, next, skip) back to MainActivity.
     */
    private Activity start() {
        AccountUtils.authToken = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup();
        ActivityController<TourMainActivity> tour = Robolectric.buildActivity(TourMainActivity.class, next(main, TourMainActivity.class)).setup();
        click(tour.get(), R.id.button_next);
        click(tour.get(), R.id.button_next);
        click(tour.get(), R.id.button_skip);
        return Robolectric.buildActivity(MainActivity.class, next(tour, MainActivity.class)).setup().get();
    }

    private Activity startAndShowFeed() {
        Activity main = start();
        waitFor(() -> {
            RecyclerView feed = main.findViewById(R.id.recyclerView);
            return feed != null && feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0;
        }, "shopping feed");
        return main;
    }

    @Test
    public void withNoAccountAGuestAccountAndTokenAreMade() throws IOException {
        Activity main = startAndShowFeed();
        assertTrue(AccountUtils.isV2Token(context));
        assertFalse(NetworkUtils.isTourMode(context));
        String png = System.getProperty("start.png");
        if (png != null) printScreen(main, png);
        // The work App.onCreate queued runs, in the background: the channels are made. Its push-token
        // work found no account yet (the splash makes the guest later), so the guest's token goes
        // with the next launch.
        waitFor(() -> !context.getSystemService(NotificationManager.class).getNotificationChannels().isEmpty(), "notification channels");
        launch();
        waitFor(() -> !server.pushTokens().isEmpty(), "push token");
    }

    @Test
    public void withAV2TokenTheSplashGoesStraightOn() {
        AccountUtils.addAccount(context, "demo@mail.example", "", "Demo", 3);
        AccountUtils.setAuthToken(context, TOKEN);
        startAndShowFeed();
        assertEquals(TOKEN, AccountUtils.getAuthToken(context));
    }

    @Test
    public void anOlderTokenIsConvertedFirst() {
        AccountUtils.addAccount(context, "legacy@mail.example", "", "Legacy", 3);
        AccountUtils.setAuthToken(context, "legacy-token-1");
        startAndShowFeed();
        assertTrue(AccountUtils.isV2Token(context));
    }

    @Test
    public void anOlderTokenTheServerDoesNotKnowStaysAndShowsTheFeed() {
        AccountUtils.addAccount(context, "old@mail.example", "", "Old", 3);
        AccountUtils.setAuthToken(context, "oldpkg-7731-kiwi");
        startAndShowFeed();
        assertEquals("oldpkg-7731-kiwi", AccountUtils.getAuthToken(context));
    }

    @Test
    public void anAccountWithNoTokenSettlesInMainAndShowsTheFeed() {
        AccountUtils.addAccount(context, "new@mail.example", "", "New", 3);
        startAndShowFeed();
    }

    @Test
    public void aPushLaunchWithNoTypeOpensMainWithTheMessage() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(context, SplashActivity.class).putExtra("message_id", "m-1").putExtra("title", "Sale")).setup();
        Intent main = next(splash, MainActivity.class);
        assertEquals("feebee.intent.message", main.getAction());
        assertEquals("m-1", ((MessageData) main.getParcelableExtra("message_data")).messageId);
    }

    /** A later launch from the launcher: the splash goes straight on to MainActivity. */
    private static Activity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(MainActivity.class, next(splash, MainActivity.class)).setup().get();
    }

    @Test
    public void theThirdLaunchGoesOnThroughTheAdPopups() {
        start();
        // The second launch shows the sale popup, which closes when its image can't be had; its
        // project is recorded.
        launch();
        LiveData<ActivityData> record = App.getInstance().getDatabase().getActivityDao().findByProjectId("sale-2024");
        record.observeForever(data -> { });
        waitFor(() -> record.getValue() != null, "sale popup");

        // A day on, the third launch skips the recorded sale popup and tries each ad in turn.
        NetworkUtils.setPopupShownTime(context, 0);
        launch();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Velsavia load fail")), "ads tried");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aOneLinkIsResolvedByAppsFlyer() {
        start();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.onelink.example/sale"))).setup();
        // AppsFlyer finds the link, which names no deep-link value: the app says it can't open it.
        waitFor(() -> context.getString(R.string.appsflyer_error).equals(ShadowToast.getTextOfLatestToast()), "AppsFlyer's answer");
    }

    /** Prints the activity and each visible text with its view id, and writes the screen as a PNG. */
    private static void printScreen(Activity activity, String png) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
