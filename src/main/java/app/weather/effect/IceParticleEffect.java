/*
 * Draws drifting, spinning square ice flecks when the weather description mentions ice.
 * applyWeather sets light or heavy mode. onDraw then moves the particles shared from the base
 * class by the time since the last frame and respawns any fleck that leaves the screen.
 * lastFrameTime carries progress from one frame to the next, so calls must follow one another
 * through a cycle.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Random;

import app.weather.util.WeatherDescriptions;

public class IceParticleEffect extends RandomParticleEffect {
    public float lastFrameTime;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public boolean lightMode = true;

    public final float minStrokeWidth;
    public final float maxStrokeWidth;

    public IceParticleEffect(Context context) {
        super(context);
        setDuration(2000);

        minStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        maxStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setColor(0x4dffffff);
    }

    @Override
    public boolean applyWeather(int weatherCode, boolean isDay) {
        String weatherInfo = WeatherDescriptions.descriptions.get(weatherCode);
        if (!TextUtils.isEmpty(weatherInfo) && weatherInfo.contains("ICE")) {
            lightMode = weatherInfo.contains("LIGHT") || weatherInfo.contains("PATCHY");
            return true;

        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas, float progress) {
        long start = System.nanoTime();
        float delay;
        int ratio = lightMode ? 1 : 2;
        // A drop in progress means the cycle wrapped past 1: a last value of 0.95 and a current
        // 0.02 give 0.07. The 0.1 cap stops a stall from throwing flecks across the screen.
        if (progress < lastFrameTime) {
            delay = Math.min(progress + 1 - lastFrameTime, 0.1f) * ratio;
        } else {
            delay = Math.min(progress - lastFrameTime, 0.1f)  * ratio;
        }
        lastFrameTime = progress;

        int particleCount = Math.min(particles.length / 3, lightMode ? 10 : 20);
        for (int i = 0; i < particleCount; i++) {
            float x = particles[i * 3] * canvas.getWidth();
            float y = particles[i * 3 + 1] * canvas.getHeight();
            float r = progress + particles[i * 3 + 2];


            // Stroke width grows with index from 8dp to 16dp, and the square cap turns each point
            // into a square that the rotation spins.
            float offsetWidth = (maxStrokeWidth - minStrokeWidth) * i / (particleCount - 1);
            int count = canvas.save();
            canvas.rotate(360f * r, x, y);
            paint.setStrokeWidth(minStrokeWidth + offsetWidth);
            canvas.drawPoint(x, y, paint);
            canvas.restoreToCount(count);
            particles[3 * i + 1] += delay * (1f / 2f * (i + 1) / particleCount + 0.5f);
            particles[3 * i] += delay / 2 * (1f / 4f * (particleCount - i) / particleCount + 0.25f);

            // Respawn x falls in [-0.25, 1). A negative x re-enters from the left edge at that
            // depth, so -0.1 becomes x 0, y 0.1; otherwise the fleck starts at the top.
            if (particles[3 * i + 1] > 1 || particles[3 * i] > 1) {
                particles[3 * i] = 1.25f * random.nextFloat() - 0.25f;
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
