package fenvaro.app.weather.weather5.ui.cos_view.weather_bg;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.weather.effect.IceParticleEffect;
import app.weather.effect.RainEffect;
import app.weather.effect.SnowEffect;
import app.weather.effect.SparkleEffect;
import app.weather.effect.SunEffect;
import app.weather.effect.ThunderEffect;
import app.weather.effect.WeatherImageEffect;

/**
 * Animated weather layer drawn over the page background. Every effect is asked about the weather on
 * setWeather, and each one that accepts it is drawn, back to front in the order of {@link #effects}.
 * While animation is on, each active effect gets its own looping progress (0 to 1 over its duration)
 * and the view redraws every frame; otherwise one still frame is drawn through drawPreview.
 */
public class WeatherEffectView extends View {

    /**
     * One layer of the weather animation.
     */
    public abstract static class Effect {
        /**
         * Length of one progress cycle from 0 to 1.
         */
        private int duration = 1000;

        public Effect(Context context) {
        }

        public void setDuration(int ms) {
            duration = ms;
        }

        /**
         * @return whether this effect is drawn for the weather
         */
        public abstract boolean applyWeather(int code, boolean day);

        public abstract void onDraw(Canvas canvas, float progress);

        /**
         * Still frame used when animation is off; mid-cycle by default.
         */
        public void drawPreview(Canvas canvas) {
            onDraw(canvas, 0.5f);
        }
    }

    private static boolean isAnimated = true;

    public static void setIsAnimated(boolean animated) {
        isAnimated = animated;
    }

    /**
     * Drawing order: night sky and sun at the back, the bolt behind the clouds, precipitation in
     * front.
     */
    public final Effect[] effects;
    public final List<Effect> activeEffects = new ArrayList<>();
    private final long startTime = SystemClock.uptimeMillis();

    public WeatherEffectView(Context context) {
        this(context, null);
    }

    public WeatherEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        effects = new Effect[]{
                new SparkleEffect(context),
                new SunEffect(context),
                new ThunderEffect(context),
                new WeatherImageEffect(context),
                new RainEffect(context),
                new SnowEffect(context),
                new IceParticleEffect(context),
        };
    }

    public void setWeather(int code, boolean day) {
        activeEffects.clear();
        // Every effect is asked, since applyWeather also loads or drops what the effect draws.
        for (Effect effect : effects) {
            if (effect.applyWeather(code, day)) {
                activeEffects.add(effect);
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (activeEffects.isEmpty()) return;
        if (!isAnimated) {
            for (Effect effect : activeEffects) {
                effect.drawPreview(canvas);
            }
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (Effect effect : activeEffects) {
            int duration = Math.max(effect.duration, 1);
            effect.onDraw(canvas, (elapsed % duration) / (float) duration);
        }
        // The loop runs only while the view can be seen; becoming visible again draws and so
        // restarts it.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
