/*
 * Serves every path from a JDK HttpServer on loopback and points the api.server property at it, so
 * requests to any of the app's API hosts land there. The handler records each request's method and
 * URI in requests, and the callback puts either the parsed body or the exception into results; the
 * tests read both queues with five-second timeouts. Path and query must survive the redirect, JSON
 * answers go to onSuccess, and other answers go to onFailure as an ApiError with the HTTP status.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.network.exception.ApiError;

/** ApiClient sends the API hosts to the api.server loopback server; ApiCallback sorts the answers. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private HttpServer server;
    /**
     * Capacity 10; add throws if a queue is full, far beyond what a test sends.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(10);
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(10);

    /**
     * Both outcomes go to the one queue, so next() returns whichever arrives and the test casts it
     * to the expected kind.
     */
    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(JsonObject body) {
            results.add(body);
        }

        @Override
        public void onFailure(Exception e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // /down answers "down" with 503, /bad answers "<html>" with 200, and any other path
            // answers a JSON object with track_id t1.
            String body = path.equals("/down") ? "down" : path.equals("/bad") ? "<html>" : "{\"track_id\":\"t1\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the body is not chunked and ends with the stream.
            exchange.sendResponseHeaders(path.equals("/down") ? 503 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The property is set only after start, once the chosen port can be read.
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("api.server");
        server.stop(0);
    }

    private Object next() throws InterruptedException {
        // Returns null on timeout, so a missing answer fails on the cast or get instead of
        // blocking.
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void jsonGoesToOnSuccessAndOtherAnswersToOnFailureWithTheirCode() throws Exception {
        // The host is replaced but the path and query are kept, as the recorded request line
        // shows.
        ApiClient.getInstance().getWithCallback("https://api.shop.example/v2/user?package=p1", callback);
        assertEquals("t1", ((JsonObject) next()).get("track_id").getAsString());
        assertEquals("GET /v2/user?package=p1", requests.poll(5, TimeUnit.SECONDS));

        ApiClient.getInstance().getWithCallback("https://one.shop.example/down", callback);
        // A non-2xx status becomes an ApiError carrying that status.
        assertEquals(503, ((ApiError) next()).getErrorCode());

        ApiClient.getInstance().getWithCallback("https://api.pricecompare.example/bad", callback);
        // A 200 whose body is not JSON still fails, and the error carries 200.
        assertEquals(200, ((ApiError) next()).getErrorCode());
    }

    @Test
    public void postJsonPostsAndPutJsonPuts() throws Exception {
        // Only the method and path are checked; the first argument and the body are not inspected.
        ApiClient.getInstance().postJson("p1", "https://one.shop.example/app/v3/buyer/my/group/1/bind_fb_token", "{}", callback);
        assertEquals("POST /app/v3/buyer/my/group/1/bind_fb_token", requests.poll(5, TimeUnit.SECONDS));
        ApiClient.getInstance().putJson("p1", "https://api.pricecompare.example/v2/event_log", "{}", callback);
        assertEquals("PUT /v2/event_log", requests.poll(5, TimeUnit.SECONDS));
    }
}
