/*
 * Draws six-armed snowflakes that spin and drift down and to the right. applyWeather sets light or
 * heavy mode from the weather description. onDraw then moves the base-class particles by the time
 * since the previous frame, using lastFrameTime as the memory of the last progress value. Heavy
 * snow doubles both the flake count and the speed. Flakes that leave the screen respawn along the
 * top or the left edge.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Random;

import app.weather.util.WeatherDescriptions;

public class SnowEffect extends RandomParticleEffect {
    public float lastFrameTime;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();

    public final float minRadius;
    public final float maxRadius;
    public final float baseStrokeWidth;
    public boolean lightSnow = true;

    public SnowEffect(Context context) {
        super(context);
        setDuration(12000);
        baseStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        maxRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(baseStrokeWidth);
        paint.setColor(0xffffffff);
    }

    @Override
    public boolean applyWeather(int weatherCode, boolean isDay) {
        String weatherInfo = WeatherDescriptions.descriptions.get(weatherCode);
        if (!TextUtils.isEmpty(weatherInfo)) {
            if (weatherInfo.contains("SNOW")) {
                lightSnow = weatherInfo.contains("LIGHT") || weatherInfo.contains("PATCHY");
                return true;
            }
            if (weatherInfo.contains("BLIZZARD")) {
                lightSnow = false;
                return true;
            }
            if (weatherInfo.contains("SLEET")) {
                lightSnow = true;
                return true;

            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas, float progress) {
        long start = System.nanoTime();
        float delay;
        int ratio = lightSnow ? 1 : 2;
        // A backwards step means progress wrapped past 1. For example, 0.95 then 0.02 gives 0.07,
        // which heavy snow doubles to 0.14. The 0.1 cap is applied before that doubling.
        if (progress < lastFrameTime) {
            delay = Math.min(progress + 1 - lastFrameTime, 0.1f) * ratio;
        } else {
            delay = Math.min(progress - lastFrameTime, 0.1f)  * ratio;
        }
        lastFrameTime = progress;

        int particleCount = Math.min(particles.length / 3, lightSnow ?  30 : 60);
        for (int i = 0; i < particleCount; i++) {
            float x = particles[i * 3] * canvas.getWidth();
            float y = particles[i * 3 + 1] * canvas.getHeight();
            float r = (progress + particles[i * 3 + 2]) * 360f;

            int count = canvas.save();
            canvas.rotate(r, x, y);

            // Size, opacity and stroke width all grow with index, so later flakes look nearer.
            // Index 0 gets a 1dp radius, alpha 12 and 0.3 of the base stroke; the last gets 3dp,
            // alpha 38 and the full stroke.
            float radius = (maxRadius - minRadius) * i / (particleCount - 1f) + minRadius;

            paint.setAlpha((int)((0.05f + i * 0.1f / (particleCount - 1f)) * 255));
            paint.setStrokeWidth(baseStrokeWidth * (0.3f + i * 0.7f / (particleCount - 1f)));
            canvas.drawLine(x + radius, y, x - radius, y, paint);

            // Three strokes set 60 degrees apart make six arms, all centred on the flake.
            canvas.rotate(60, x, y);
            canvas.drawLine(x + radius, y, x - radius, y, paint);

            canvas.rotate(60, x, y);
            canvas.drawLine(x + radius, y, x - radius, y, paint);

            canvas.restoreToCount(count);
            // The vertical step runs from about half of delay for index 0 up to the full delay for
            // the last index. The sideways step is under a quarter of that, so flakes drift gently
            // right.
            particles[3 * i + 1] += delay * (1f / 2f * (i + 1) / particleCount + 0.5f);
            particles[3 * i] += delay * (1f / 4f * (particleCount - i) / particleCount + 0.25f) / 4f;

            if (particles[3 * i + 1] > 1 || particles[3 * i] > 1) {
                // x lands in [-0.2, 1). A negative value re-enters from the left edge at that
                // depth, so a random 0.1 gives -0.08, which becomes x 0, y 0.08; otherwise the
                // flake starts at the top.
                particles[3 * i] = 1.2f * random.nextFloat() - 0.2f;
                if (particles[3 * i] < 0) {
                    particles[3 * i + 1] = -particles[3 * i];
                    particles[3 * i] = 0;
                } else {
                    particles[3 * i + 1] = 0;
                }
            }
        }
        String useTimeMessage = "onDraw.useTime=" + ((System.nanoTime() - start) / 1000000f);
    }
}
