/*
 * Each test runs one background worker synchronously through doWork with string input, then checks
 * what reached the local API server (history, favourites, price alerts, push tokens, event logs)
 * or what the worker stored on the device. JUnit runs the superclass @Before first, so the server,
 * the api.server property and the context already exist when login adds the account whose TOKEN
 * every worker's request carries. Results returned by doWork are ignored; only these side effects
 * are asserted.
 */
package tw.com.selrimex.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import androidx.work.Data;
import androidx.work.Worker;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AccountUtils;
import unnamed.NetworkUtils;
import unnamed.PushSettings;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest extends WorkerTestSupport {

    /** Logs in as the app does: an account, then its token. */
    @Before
    public void login() {
        // authToken is a static field, so it is reset before each test rather than carried over
        // from an earlier one.
        AccountUtils.authToken = null;
        AccountUtils.addAccount(context, "ann@mail.example", "", "Ann", 3);
        AccountUtils.setAuthToken(context, TOKEN);
    }

    /**
     * Arguments are read as key, value pairs: ("query", "Phone X", "price", "100") becomes
     * query=Phone X and price=100. An odd count makes keyValues[i + 1] run past the array and
     * throw.
     */
    private void run(Class<? extends Worker> type, String... keyValues) {
        Data.Builder input = new Data.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            input.putString(keyValues[i], keyValues[i + 1]);
        }
        worker(type, input.build()).doWork();
    }

    @Test
    public void historyIsPosted() {
        // Exactly one entry must be stored under TOKEN, so the worker posts once and under the
        // signed-in account.
        run(HistoryWorker.class, "query", "Phone X", "price", "100", "log_component", "srp");
        List<JsonObject> history = server.history(TOKEN);
        assertEquals(1, history.size());
        assertEquals("Phone X", history.get(0).get("query").getAsString());
    }

    @Test
    public void collectionIsAddedAndRemoved() {
        // The title holds an ampersand, so the assertion also shows it reaches the server intact
        // rather than split as a query separator.
        run(CollectWorker.class, "status", "add", "url_title", "Phone X & Case", "provider", "shop");
        assertEquals("Phone X & Case", server.favourites(TOKEN).get(0).get("query").getAsString());
        // Removal passes only the title, no provider, and still empties the list.
        run(CollectWorker.class, "status", "remove_1", "url_title", "Phone X & Case");
        assertTrue(server.favourites(TOKEN).isEmpty());
    }

    @Test
    public void priceAlertIsSwitchedOnAndOff() {
        run(PriceAlertWorker.class, "status", "add", "url_title", "Phone X");
        assertEquals(1, server.alerts(TOKEN).size());
        run(PriceAlertWorker.class, "status", "remove", "url_title", "Phone X");
        assertTrue(server.alerts(TOKEN).isEmpty());
    }

    @Test
    public void trackIdIsSaved() {
        // TOKEN is passed as app_package here; only the presence of a stored track id is checked,
        // not its value.
        run(TrackIdWorker.class, "app_package", TOKEN);
        assertNotNull(NetworkUtils.getTrackId(context));
    }

    @Test
    public void pushTokenIsSent() {
        run(PushTokenWorker.class, "push_token", "fcm-1", "token_update_type", "token_version");
        // pushTokens() is a map; the first value is taken, which is enough while a single token
        // has been sent.
        JsonObject sent = server.pushTokens().values().iterator().next();
        assertEquals("fcm-1", sent.get("push_token").getAsString());
        assertEquals(TOKEN, sent.get("package").getAsString());
        // After a successful send the pending flag must be cleared, or the token would be sent
        // again.
        assertFalse(PushSettings.isPushTokenPending(context));
    }

    @Test
    public void notificationChannelsAreMade() {
        // The static method is called directly, without a worker, and only the number of channels
        // is checked.
        InitAppWorker.createNotificationChannels(context);
        assertEquals(14, context.getSystemService(NotificationManager.class).getNotificationChannels().size());
    }

    @Test
    public void adLogIsPosted() {
        run(AdLogWorker.class, "app_package", TOKEN, "event", "ad_load_fail", "message", "no fill");
        assertEquals("ad_load_fail", server.eventLogs().get(0).get("event").getAsString());
    }
}
