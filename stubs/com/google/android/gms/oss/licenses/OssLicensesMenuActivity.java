package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stands in for Google Play services' OssLicensesMenuActivity, the screen listing the open-source
 * licences of the libraries in the app. The real one reads a list the Gradle plugin generates; there
 * is none here, so it says so.
 */
public class OssLicensesMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No licence list was generated for this build.");
        setContentView(text);
    }
}
