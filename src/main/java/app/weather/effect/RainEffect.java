/*
 * Draws slanted rain, sleet or drizzle streaks over the weather background. applyWeather chooses
 * the mode and cycle length from the weather description. onDraw uses that mode to pick the streak
 * count, length, tilt and opacity, and moves each streak down by the progress elapsed since the
 * previous frame. lastFrameTime carries that progress between calls.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Random;

import app.weather.util.WeatherDescriptions;

public class RainEffect extends RandomParticleEffect {
    public float lastFrameTime;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public final float maxLength;
    public final float minLength;
    public boolean lightRain = true;
    public boolean drizzle = false;

    public RainEffect(Context context) {
        super(context);
        float minStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        minLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        maxLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(minStrokeWidth);

    }

    @Override
    public boolean applyWeather(int weatherCode, boolean isDay) {
        paint.setColor(0xfff3f3f3);
        String weatherInfo = WeatherDescriptions.descriptions.get(weatherCode);
        if (!TextUtils.isEmpty(weatherInfo)) {
            if (weatherInfo.contains("RAIN")) {
                lightRain = weatherInfo.contains("LIGHT") || weatherInfo.contains("PATCHY");
                drizzle = false;
                setDuration(1000);
                return true;
            }
            if (weatherInfo.contains("SLEET")) {
                lightRain = true;
                drizzle = false;
                setDuration(1000);
                return true;
            }
            if (weatherInfo.contains("DRIZZLE")) {
                lightRain = false;
                drizzle = true;
                // Drizzle gets a longer 3500 cycle than rain's 1000, so its drops fall more slowly
                // per unit of time.
                setDuration(3500);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas, float progress) {
        long start = System.nanoTime();
        float delay;
        if (progress < lastFrameTime) {
            delay = Math.min(progress + 1 - lastFrameTime, 0.1f);
        } else {
            delay = Math.min(progress - lastFrameTime, 0.1f);
        }
        lastFrameTime = progress;

        int particleCount = Math.min(particles.length / 3, drizzle ? 300 : lightRain ? 90 : 180);
        int count = canvas.save();
        // The whole field is drawn on a canvas rotated about its centre so the streaks slant, at
        // -15 degrees for heavy rain.
        canvas.rotate(lightRain ? -10 : -15, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        for (int i = 0; i < particleCount; i++) {
            float x = particles[i * 3] * canvas.getWidth();
            // Drizzle maps y onto only the top half of the canvas.
            float y = particles[i * 3 + 1] * canvas.getHeight() * (drizzle ? 0.5f : 1f);
            float length = (maxLength - minLength) * i / (particleCount - 1) + minLength;
            // Lengths run from 50dp to 100dp by index. Drizzle divides them by 25, to 2–4dp, and
            // light rain divides them by 2.
            length /= drizzle ? 25 : lightRain ? 2 : 1;
            // This is integer division, so opacity climbs from 127 to 254 before scaling. For rain
            // that gives about 12 to 25, and for drizzle about 38 to 76.
            paint.setAlpha((int)((i * 127 / (particleCount - 1) + 127) * (drizzle ? 0.3f : 0.1f)));
            canvas.drawLine(x, y, x, y - length, paint);
            particles[3 * i + 1] += delay * (1f / 2f * (i + 1) / particleCount + 0.5f);
            // Only y advances. A streak that passes the bottom restarts at the top with a new
            // random x.
            if (particles[3 * i + 1] > 1) {
                particles[3 * i + 1] = 0;
                particles[3 * i] = random.nextFloat();
            }
        }
        canvas.restoreToCount(count);
        String useTimeMessage = "onDraw.useTime=" + ((System.nanoTime() - start) / 1000000f);
    }
}
