/*
 * Draws fixed twinkling stars in the upper half of the screen at night. The particles never move.
 * Each uses its y value as a phase, so stars peak at different moments of the cycle. Most are
 * points that fade in and out, and the rest are small spinning crosses.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

public class SparkleEffect extends RandomParticleEffect {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float strokeWidth;
    public final float topOffset;

    public SparkleEffect(Context context) {
        super(context);
        setDuration(10000);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
        // Stars start below the system status bar. If that dimension cannot be found, 25dp is used
        // instead.
        int statusBarHeightResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId > 0) {
            topOffset = context.getResources().getDimensionPixelSize(statusBarHeightResId);
        } else {
            topOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xffffffff);
        for (int i = 0; i < 300; i++) {
            // Squaring each y fraction pushes stars toward the top, since 0.5 becomes 0.25.
            particles[i * 3 + 1] *= particles[i * 3 + 1];
        }
    }

    @Override
    public void onDraw(Canvas canvas, float progress) {
        long start = System.nanoTime();
        int particleCount = Math.min(particles.length / 3, 60);
        float strokeWidth = this.strokeWidth;
        for (int i = 0; i < particleCount; i++) {
            float x = particles[i * 3] * canvas.getWidth();
            float y = particles[i * 3 + 1] * canvas.getHeight() / 2 + topOffset;
            // Wrapping keeps p within the cycle, so a progress of 0.8 plus a phase of 0.5 gives
            // 0.3.
            float p = progress + particles[i * 3 + 1];
            if (p > 1) {
                p -= 1;
            }
            // The first three quarters, 45 of 60, fade as p(1-p)·3, which is zero at the ends and
            // peaks at about 191 when p is 0.5.
            if (i < particleCount * 3 / 4) {
                paint.setAlpha((int) (p * (1 - p) * 3 * 255));
                canvas.drawPoint(x, y, paint);
            } else {
                paint.setAlpha(0xb0);
                int count = canvas.save();
                // The remaining 15 crosses keep a fixed alpha and turn two full rotations per
                // cycle.
                canvas.rotate(p * 720, x, y);
                canvas.drawLine(x - strokeWidth, y, x + strokeWidth, y, paint);
                canvas.drawLine(x, y - strokeWidth, x, y + strokeWidth, paint);
                canvas.restoreToCount(count);
            }
        }
        String useTimeMessage = "onDraw.useTime=" + ((System.nanoTime() - start) / 1000000f);
    }

    @Override
    public boolean applyWeather(int weatherCode, boolean isDay) {
        // night
        if (isDay) return false;

        return weatherCode == 113
                || weatherCode == 116
                || weatherCode == 143
                || weatherCode == 248
                || weatherCode == 260;
    }
}
