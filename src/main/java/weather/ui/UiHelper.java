/*
 * Holds app-wide UI state as static fields, plus helpers that activities call directly.
 * setWeatherState derives the shared background and accent color from a weather code and day flag
 * through WeatherResources, and initToolbar later paints that background onto an activity's root
 * view. A listener set sends unit-change events to registered listeners, a shared timestamp
 * throttles repeated taps, and a launch counter decides when an interstitial ad is tried before an
 * activity starts.
 */
package weather.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.ads.nativead.LoadCompletionCallback;

import java.util.HashSet;

import net.fenvaro.android.xmlparser.ads.AdHelper;

import yong.tools.life.weather.R;

public class UiHelper {
    public static int backgroundRes = R.mipmap.bg_main_sunny;
    public static int accentColor = 0xFF3475CF;

    /**
     * Starting at 113 in daytime matches the default backgroundRes, because getBackgroundRes(113,
     * true) yields bg_main_sunny.
     */
    public static int weatherCode = 113;
    public static boolean isDay = true;

    /**
     * Time of the last accepted tap in milliseconds; rejected taps leave it unchanged.
     */
    public static long lastTapTime = 0;

    /**
     * Being a set, it registers a listener added twice only once; callbacks must not add or remove
     * listeners during notifyUnitChange, because the HashSet iterator would then throw
     * ConcurrentModificationException.
     */
    public static final HashSet<UnitChangeListener> listeners=new HashSet<>();

    /**
     * Starting above the threshold of 4 makes the first startActivityWithAd call try an
     * interstitial.
     */
    public static int adShowCount=100;

    public static int setAdShowCount(int adShowCount_) {
         adShowCount = adShowCount_;
         return adShowCount;
    }

    public interface UnitChangeListener {
        void onUnitChange();
    }

    public static void addUnitChangeListener(UnitChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeUnitChangeListener(UnitChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public static void notifyUnitChange() {
        for (UnitChangeListener listener : listeners) {
            listener.onUnitChange();
        }
    }

    /**
     * Synchronized so the four fields change together, and the background and color are recomputed
     * only when the code or the day flag differs from the stored values.
     */
    public static synchronized void setWeatherState(int code, boolean day) {
        if (code != weatherCode || isDay != day) {
            weatherCode = code;
            isDay = day;
            backgroundRes = WeatherResources.getBackgroundRes(code, day);
            accentColor = WeatherResources.getBlendedColor(backgroundRes);
        }
    }

    public static Drawable loadDrawable(Resources res, int id) {
        return res.getDrawable(id, null);
    }

    public static boolean isRapidTap() {
        return isRapidTapWithin(250);
    }

    /**
     * The window runs from the last accepted tap; with ms 250, taps at 1000, 1200 and 1300 give
     * 1000 accepted, 1200 rejected (delta 200) and 1300 accepted (delta 300); a zero or negative
     * delta counts as accepted.
     */
    public static boolean isRapidTapWithin(int ms) {
        long nowTime = System.currentTimeMillis();
        long deltaTap = nowTime - lastTapTime;//两个点击的时间差
        if (deltaTap < ms && deltaTap > 0) { //如果时间差小于ms，忽略这次点击
            //点击无反应
            return true;

        } else {
            //记录这次点击的时间
            lastTapTime = nowTime;
            return false;
        }
    }

    public static void initToolbar(Activity activity, String title) {
        View root = activity.findViewById(R.id.ac_root_view);
        if (root != null) {
            root.setBackground(loadDrawable(activity.getResources(), backgroundRes));
            // Clearing the window background leaves the root view's drawable as the only one drawn
            // behind the content.
            activity.getWindow().setBackgroundDrawable(null);
        }

        View v = activity.findViewById(R.id.toolbar_iv_back);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

        // A null or empty title leaves the existing toolbar text untouched.
        if (!TextUtils.isEmpty(title)) {
            AppCompatTextView tvTitle = activity.findViewById(R.id.toolbar_tv_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    // After enough launches, let the ad start the activity once it completes.
    public static void startActivityWithAd(AppCompatActivity activity, Intent intent) {
        // When showInterstitial returns true, the intent is started only from onCompleted, which
        // resets the counter; otherwise it starts at once and the counter grows, so after a reset
        // four direct launches raise it from 0 to 4 and the fifth call tries the ad again.
        if ((adShowCount>=4 && AdHelper.getInstance().showInterstitial(new LoadCompletionCallback() {
            @Override
            public void onCompleted() {
                intent.removeExtra("startAcTime");
                activity.startActivity(intent);
                UiHelper.setAdShowCount(0);
            }
        })) ) {
        } else {
            activity.startActivity(intent);
            adShowCount++;
        }
    }

}
