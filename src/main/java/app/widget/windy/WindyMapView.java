/*
 * Shows a wind map in a WebView, built from an HTML template stored in the app's assets.
 * fillTemplate reads the template on a background executor and substitutes the API key, location,
 * city name, hour format and units. It then stores the result in html and posts loadPage to the
 * main thread, which loads the page as inline data. The page script calls renderFinish through the
 * "android" JavaScript bridge, which posts revealRunnable to shrink and hide the progress bar.
 * Network errors replace the progress bar with refresh controls, and tapping the refresh icon
 * restarts the same read, fill and load path through showLoading.
 */
package app.widget.windy;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;
import app.resource.strings.WeatherApp;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class WindyMapView {
    public static final String TAG = "a";
    public final String apiKey;
    public final Context context;
    public final WebView webView;
    public final WeatherUpdater weatherState;
    /**
     * Written from the executor thread in fillTemplate and read on the main thread by loadPage. It
     * is null until the first fill finishes, and again after a failed asset read.
     */
    public String html;
    public final View progressBar;
    public final AppCompatImageView refreshIcon;
    public final AppCompatTextView refreshText;
    /**
     * Main-looper handler that moves bridge callbacks off the WebView's JavaScript thread and onto
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Animator revealAnimator;
    /**
     * Checked by loadPage, showLoadingIfNeeded, the post in fillTemplate and revealRunnable; each
     * does its work only while this is false.
     */
    public boolean loaded = false;

    @SuppressLint("SetJavaScriptEnabled")
    public WindyMapView(ViewGroup root, WeatherUpdater weatherState, String apiKey) {
        this.weatherState = weatherState;
        this.apiKey = apiKey;
        this.context = root.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.base_layout_windy_map, root, false);
        root.addView(view);
        webView = (WebView) view.findViewById(ResId.ac_windy_map_WebView);
        progressBar = view.findViewById(ResId.ac_windy_map_div_ProgressBar);
        refreshIcon = view.findViewById(ResId.ac_windy_map_iv_refresh);
        refreshText = view.findViewById(ResId.ac_windy_map_tv_refresh);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                String logMsg = "onPageFinished: " + url;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getErrorCode and getDescription need API 23 (M), so older
                // devices skip this handling and keep the progress bar showing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String logMsg = "onReceivedError: " + error.getDescription();
                    logMsg = "onReceivedError: " + error.getErrorCode();
                    // Only timeout, connection and host-lookup failures switch to the retry
                    // controls. Other error codes leave the loading state unchanged.
                    if (error.getErrorCode() == ERROR_TIMEOUT ||
                            error.getErrorCode() == ERROR_CONNECT ||
                            error.getErrorCode() == ERROR_HOST_LOOKUP) {
                        refreshIcon.setVisibility(View.VISIBLE);
                        refreshText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from following any link or redirect, so the map
                // page stays in place.
                return true;

            }
        });
        // Exposes this object's @JavascriptInterface methods, here renderFinish, to page script
        // under the name android.
        webView.addJavascriptInterface(this, "android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying rebuilds the page from the asset instead of reloading the WebView.
                showLoading();
            }
        });
    }

    public final void showLoading() {
        // Clears the error state first, then starts a new asynchronous fill. The page loads only
        // once fillTemplate posts loadPage.
        refreshIcon.setVisibility(View.GONE);
        refreshText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        fillTemplate();
    }

    public final void loadPage() {
        // There is nothing to load until fillTemplate has produced text. A failed asset read
        // leaves html null, and this returns without doing anything.
        if (html == null) return;
        if (!loaded) {
            // Stops any load still in progress, such as one from an earlier retry, before loading
            // the new page.
            webView.stopLoading();
            WeatherApp.AppReporter.logEvent("WindyMap", "LoadWindyDataStart", "LoadWindyDataStart");
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    public void showLoadingIfNeeded() {
        if (!loaded) {
            showLoading();
        }
    }

    /**
     * Synchronized, so overlapping fills, for example from repeated refresh taps, read the asset
     * one at a time. Lines are appended without separators, so the returned text has no line
     * breaks, and an IOException returns null. Both readers are closed in finally, and errors on
     * close are ignored.
     */
    public final synchronized String readTemplate() {
        InputStream is = null;
        BufferedReader br = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open("web/windy.html");
            StringBuilder template = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(is));
            String s;
            while ((s = br.readLine()) != null) {
                template.append(s);
            }
            return template.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignore) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    @JavascriptInterface
    public void renderFinish() {
        // Bridge calls arrive on a WebView background thread, so the view work is posted to the
        // main handler instead of running here.
        handler.post(revealRunnable);
    }

    /**
     * A single shared instance, so its pending flag persists across every renderFinish call for
     * this view.
     */
    public final Runnable revealRunnable = new Runnable() {
        // Only the first render finish plays the reveal animation
        public boolean pending = true;

        @Override
        public void run() {
            if (loaded) {
                return;
            }
            // A circular reveal needs an attached view. When the bar is detached, or on any render
            // finish after the first, the progress bar is simply hidden without animation.
            if (pending && progressBar.isAttachedToWindow()) {
                pending = false;
                WeatherApp.AppReporter.logEvent("WindyMap", "LoadWindyDataFinish", "LoadWindyDataFinish");
                // Collapses a circle centred on the progress bar, starting at half its larger side
                // and ending at zero. For a 200 by 100 bar the centre is (100, 50) and the
                // starting radius is 100.
                revealAnimator = ViewAnimationUtils.createCircularReveal(
                        progressBar,
                        progressBar.getWidth() / 2,
                        progressBar.getHeight() / 2,
                        Math.max(progressBar.getWidth(), progressBar.getHeight()) / 2f,
                        0);
                revealAnimator.setDuration(350);
                revealAnimator.setInterpolator(new DecelerateInterpolator());
                revealAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The bar is hidden on both end and cancel, so it never stays visible
                        // after an interrupted animation.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                revealAnimator.start();
                // Runs alongside the reveal for the same 350 ms and shrinks the bar's scale from 1
                // to 0.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0F);
                valueAnimator.setDuration(350);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progressBar.setScaleX(1 - animation.getAnimatedFraction());
                        progressBar.setScaleY(1 - animation.getAnimatedFraction());
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Scale is put back to 1 so that a later showLoading displays the bar at
                        // full size.
                        progressBar.setScaleX(1);
                        progressBar.setScaleY(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        progressBar.setScaleX(1);
                        progressBar.setScaleY(1);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                valueAnimator.start();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    // Reads the bundled page template off the main thread and fills in its placeholders
    public final void fillTemplate() {
        // Each placeholder is replaced literally by String.replace, so every occurrence of a token
        // is filled, and a token missing from the template is ignored.
        WeatherApp.executor.execute(new Runnable() {
            @Override
            public void run() {
                String html = readTemplate();

                if (html != null) {
                    html = html.replace("[activity_api_key]", apiKey);
                    // Latitude and longitude go in through string concatenation, which uses the
                    // default double text form, so 51.5 becomes "51.5".
                    html = html.replace("[activity_lat]", weatherState.getLocation().getLat() + "");
                    html = html.replace("[activity_lon]", weatherState.getLocation().getLon() + "");
                    html = html.replace("[activity_city_name]", String.format(Locale.US, "%s", weatherState.getLocation().getDisplayName()));
                    html = html.replace("[activity_hour_format]", SettingsStore.TimeSettings.is24HourFormat() ? "24h" : "12h");
                    String strUnitWind;
                    // Speed setting codes 1 to 4 map to mph, m/s, kt and bft. Code 0, or any other
                    // value, falls back to km/h.
                    switch (SettingsStore.UnitSettings.getSpeedUnit()) {
                        case 1:
                            strUnitWind = "mph";
                            break;
                        case 2:
                            strUnitWind = "m/s";
                            break;
                        case 3:
                            strUnitWind = "kt";
                            break;
                        case 4:
                            strUnitWind = "bft";
                            break;
                        default:
                            strUnitWind = "km/h";
                            break;
                    }
                    html = html.replace("[activity_unit_wind]", strUnitWind);
                    // The rain unit is always millimetres, whatever the settings hold.
                    String strUnitRain = "mm";
                    html = html.replace("[activity_unit_rain]", strUnitRain);
                    // When isCustomUnits() returns true the page gets °C, otherwise °F.
                    String strUnitTemperature = SettingsStore.UnitSettings.isCustomUnits() ? "°C" : "°F";
                    html = html.replace("[activity_unit_temp]", strUnitTemperature);
                }

                // Assigned even when the read failed, so html becomes null and loadPage does
                // nothing.
                WindyMapView.this.html = html;

                if (!loaded) {
                    // loadPage touches the WebView, so it is posted to the main looper, and
                    // loadPage checks loaded again there.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadPage();
                        }
                    });
                }
            }
        });
    }
}
