/*
 * Shows the privacy policy page bundled with the app in a web view, under a toolbar whose back
 * icon closes the screen.
 */
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import yong.tools.life.weather.R;

/** Shows the privacy policy shipped with the app (an asset page). */
public class PrivacyActivity extends AppCompatActivity {

    /**
     * The android_asset path reads from the APK's assets folder, so the page loads without a
     * network request.
     */
    public static final String POLICY_URL = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.toolbar_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that opened this one.
                finish();
            }
        });
        WebView webView = findViewById(R.id.privacy_WebView);
        webView.loadUrl(POLICY_URL);
    }
}
