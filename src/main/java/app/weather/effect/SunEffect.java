/*
 * Draws a large sun image that swings and grows across a long cycle. For one weather code it also
 * draws a cloud strip that scrolls sideways. applyWeather loads or releases the drawables, and
 * onDraw draws nothing while the sun drawable is null. On right-to-left layouts the sun is
 * mirrored to the opposite corner.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import fenvaro.app.weather.weather5.ui.cos_view.weather_bg.WeatherEffectView;

import yong.tools.life.weather.R;

import app.weather.util.CanvasDrawUtil;

public class SunEffect extends WeatherEffectView.Effect {
    public final Context effectContext;
    public final boolean rtl;

    public SunEffect(Context context) {
        super(context);
        this.effectContext = context;
        rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        setDuration(120000);
    }

    public Drawable sunDrawable;
    public Drawable cloudDrawable;

    @Override
    public boolean applyWeather(int weatherCode, boolean isDay) {

        // By day the listed codes show the sun, and only code 113 adds the cloud. Drawables are
        // loaded only when needed and are set to null when they no longer apply.
        boolean showSun = isDay && (weatherCode == 113 || weatherCode == 116 || weatherCode == 143 || weatherCode == 248 || weatherCode == 260);
        if (showSun) {
            if (sunDrawable == null)
                sunDrawable = ContextCompat.getDrawable(effectContext, R.mipmap.fg_main_sunshine);
            if (113 == weatherCode) {
                if (cloudDrawable == null)
                    cloudDrawable = ContextCompat.getDrawable(effectContext, R.mipmap.fg_main_sunshine_cloud);
            } else {
                cloudDrawable = null;
            }
        } else {
            sunDrawable = null;
            cloudDrawable = null;
        }
        return showSun;
    }

    @Override
    public void onDraw(Canvas canvas, float progress) {
        long start = System.nanoTime();
        if (sunDrawable == null) {
            return;
        }
        // r rises from 0 to 1 at progress 0.5 and falls back to 0, so the motion runs out and back
        // within each cycle.
        float r = progress * (1 - progress) * 4;
        int rtlCount = -1;
        if (rtl) {
            // mirror horizontally for right-to-left layouts
            rtlCount = canvas.save();
            canvas.scale(-1, 1, canvas.getWidth() / 2f, 0);
        }
        int count = canvas.save();
        // The swing runs from -60 degrees to 45 degrees around the top-right corner, and the scale
        // runs from two thirds up to full size.
        canvas.rotate(r * 105 - 60, canvas.getWidth(), 0);
        r = 0.666666667f + r / 3f;
        canvas.scale(r, r, canvas.getWidth(), 0);
        // The image is drawn 1.25 times the canvas width, with its height kept in the same
        // proportion. Its centre is offset from the top-right corner by fixed fractions of that
        // size.
        float w = 1.25f * canvas.getWidth();
        float h = w / 720 * 847;
        float x = canvas.getWidth() + (-0.10694444f * w);
        float y = 0 + (0.15053129f * h);
        CanvasDrawUtil.drawCentered(canvas, sunDrawable, x, y, w, h);

        canvas.restoreToCount(count);
        if (rtl) {
            // The mirror save is restored only after the inner save, because the saves must unwind
            // in reverse order.
            canvas.restoreToCount(rtlCount);
        }

        if (cloudDrawable != null) {
            int cw = canvas.getWidth();
            int ch = (int) (cw / (float) cloudDrawable.getIntrinsicWidth() * cloudDrawable.getIntrinsicHeight());
            cloudDrawable.setBounds(0, canvas.getHeight() * 2 / 5, cw, canvas.getHeight() * 2 / 5 + ch);
            count = canvas.save();
            // Two copies one canvas width apart make a seamless loop. On a 1080-wide canvas at
            // progress 0.25, they sit at x 270 and at x -810.
            canvas.translate(cw * progress, 0);
            cloudDrawable.draw(canvas);
            canvas.translate(-cw, 0);
            cloudDrawable.draw(canvas);

            canvas.restoreToCount(count);
        }
        String useTimeMessage = "onDraw.useTime=" + ((System.nanoTime() - start) / 1000000f);
    }
}
