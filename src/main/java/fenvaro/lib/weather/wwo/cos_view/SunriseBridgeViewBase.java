package fenvaro.lib.weather.wwo.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.weather.model.DailyWeatherEntity;

/**
 * Base of the sun (type 0) or moon arc: per is the share of the time from rise to set that has
 * passed, textRise and textFall the formatted times. Subclasses draw per scaled by animSch, which
 * startAnim runs from 0 to 1.
 */
public class SunriseBridgeViewBase extends View {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    public float per;
    public float animSch = 1f;
    public String textRise;
    public String textFall;
    public boolean useSunIcon = true;
    private int type;
    private ValueAnimator animator;

    public SunriseBridgeViewBase(Context context) {
        super(context);
    }

    public SunriseBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SunriseBridgeViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SunriseBridgeViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param type 0 follows the sun; any other value the moon
     */
    public void setType(int type) {
        this.type = type;
        useSunIcon = type == 0;
        invalidate();
    }

    public void setDailyWeather(DailyWeatherEntity daily, SimpleDateFormat format) {
        long rise = type == 0 ? daily.getSunriseTimeStamp() : daily.getMoonriseTimeStamp();
        long set = type == 0 ? daily.getSunsetTimeStamp() : daily.getMoonsetTimeStamp();
        // A zero timestamp means no such event that day.
        textRise = rise == 0 ? "--" : format.format(new Date(rise));
        textFall = set == 0 ? "--" : format.format(new Date(set));
        if (rise == 0 || set == 0) {
            per = 0f;
        } else {
            // The moon can set before it rises on the same date; it then sets the next day.
            if (set <= rise) set += DAY_MS;
            float p = (System.currentTimeMillis() - rise) / (float) (set - rise);
            per = Math.max(0f, Math.min(1f, p));
        }
        startAnim();
    }

    public void startAnim() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            animSch = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.end();
    }
}
