package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The debug screen (opened from the settings' version text in builds with the debug tools): shows
 * the user agent, the API server and the version switch.
 */
public class DebugActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("User-Agent: " + ApiClient.getUserAgent()
                + "\napi.server: " + System.getProperty("api.server")
                + "\nversion: " + DebugPreferences.isVersionEnabled(this));
        setContentView(text);
    }
}
