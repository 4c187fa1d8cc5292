/*
 * Draws a full ring and, over it, an arc from 12 o'clock whose angle is shownValue's share of max
 * in 360 degrees. setValueWithAnim sets the colour, max and ring alpha, then animates shownValue
 * from 0 up to the value over one second, writing the rounded number into the given TextView on
 * each frame. A negative value skips the animation, leaves the arc empty and writes "--". The
 * animator is cancelled on detach.
 */
package com.fenvaro.air.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * AQI as a pie ring: the share value/max of a full circle in the colour of the value's band over
 * a ring in the normal colour. The title view beside it counts up with the ring; -1 shows "--".
 */
public class CirclePieView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int max = 600;
    private int value = -1;
    private float shownValue = 0;
    private ValueAnimator animator;

    public CirclePieView(Context context) {
        this(context, null);
    }

    public CirclePieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.BUTT);
        ringPaint.setColor(0x33FFFFFF);
    }

    public void setRingNormalColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    /**
     * isLight: daytime colours (a darker, thinner ring); color: colour resource of the value's
     * band; title: shows the value as the ring fills.
     */
    public void setValueWithAnim(boolean isLight, int value, int max, @ColorRes int color, TextView title) {
        this.value = value;
        // A max of 0 or less becomes 1, so the sweep in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        valuePaint.setColor(ContextCompat.getColor(getContext(), color));
        // setAlpha replaces only the alpha of the ring colour and keeps its RGB: 0x66 by day, 0x33
        // by night.
        ringPaint.setAlpha(isLight ? 0x66 : 0x33);
        if (animator != null) {
            animator.cancel();
        }
        // The previous animator was cancelled above, so no frame left pending can overwrite "--"
        // afterwards.
        if (value < 0) {
            shownValue = 0;
            if (title != null) {
                title.setText("--");
            }
            invalidate();
            return;
        }
        // Every call counts up again from empty; the cap keeps the arc within one full turn, so
        // value 750 with max 600 fills the ring and the title stops at 600.
        animator = ValueAnimator.ofFloat(0, Math.min(value, this.max));
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            shownValue = (float) animation.getAnimatedValue();
            if (title != null) {
                title.setText(String.valueOf(Math.round(shownValue)));
            }
            invalidate();
        });
        animator.start();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is a sixth of the smaller side and the radius is half the side minus half a
        // stroke, so the stroke's outer edge meets the edge: at 120 px the stroke is 20 and r 50.
        float stroke = size / 6f;
        ringPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        float r = size / 2f - stroke / 2f;
        rect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        canvas.drawOval(rect, ringPaint);
        if (value >= 0 && shownValue > 0) {
            // -90 degrees is 12 o'clock; shownValue 150 of max 600 sweeps 90 degrees clockwise, a
            // quarter ring, and the BUTT cap ends it flat at that exact angle.
            canvas.drawArc(rect, -90, 360f * shownValue / max, false, valuePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
