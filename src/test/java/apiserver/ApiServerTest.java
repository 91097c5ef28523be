package apiserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiServerTest {
    private static final String TOKEN = "v2S-demo-token";
    private ApiServer server;

    @Before
    public void setUp() throws IOException {
        server = new ApiServer().start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** GET path+query with a Package header; returns the HTTP code and puts the body in out[0]. */
    private int get(String pathAndQuery, String token, JsonObject[] out) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
        if (token != null) c.setRequestProperty("Package", token);
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            out[0] = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return code;
    }

    @Test
    public void favouriteAddThenDelete() throws IOException {
        JsonObject[] body = new JsonObject[1];
        get("/v1/collection_add.php?package=" + TOKEN + "&query=Coffee%20Grinder&pg_id=p9", null, body);
        get("/v1/collection_add.php?package=" + TOKEN + "&query=Desk%20Lamp%20LED", null, body);
        assertEquals(2, server.favourites(TOKEN).size());
        assertEquals("p9", server.favourites(TOKEN).get(0).get("product_id").getAsString());

        get("/v1/collection_del.php?package=" + TOKEN + "&query=Coffee%20Grinder", null, body);
        String hash = server.favourites(TOKEN).get(0).get("query_hash").getAsString();
        get("/v2/collection_del.php?query_hash=" + hash + "&package=" + TOKEN, null, body);
        assertEquals(0, body[0].getAsJsonObject("data").get("total").getAsInt());
        assertEquals(0, server.favourites(TOKEN).size());
    }

    @Test
    public void inboxNewTotalCountsOnlyUndelivered() throws IOException {
        JsonObject[] body = new JsonObject[1];
        get("/v2/feebee_inbox_view?inbox=feebee&n=100", TOKEN, body);
        assertEquals(3, body[0].getAsJsonObject("data").get("new_total").getAsInt());
        assertEquals("sys-3", body[0].getAsJsonObject("data").getAsJsonArray("items")
                .get(0).getAsJsonObject().get("message_id").getAsString());

        get("/v2/feebee_inbox_view?inbox=feebee&n=100", TOKEN, body);
        assertEquals(0, body[0].getAsJsonObject("data").get("new_total").getAsInt());
        assertEquals(3, body[0].getAsJsonObject("data").getAsJsonArray("items").size());
    }

    @Test
    public void userNeedsKnownToken() throws IOException {
        JsonObject[] body = new JsonObject[1];
        assertEquals(401, get("/v2/user?package=nobody", null, body));
        assertEquals(200, get("/v2/user?package=" + TOKEN, null, body));
        assertEquals(ApiServer.md5(TOKEN).substring(0, 16), body[0].get("track_id").getAsString());
    }
}
