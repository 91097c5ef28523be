package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The analytics client id: a random id made on first use and kept in the app's preferences, so
 * it stays the same for this install.
 */
public class ClientIdUtils {

    public static String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("feebee", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
