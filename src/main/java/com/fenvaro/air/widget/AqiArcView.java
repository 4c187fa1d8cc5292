/*
 * Draws an AQI gauge: a track arc and a value arc on the same rectangle, with the number, "AQI"
 * and optional min and max labels inside it. setValuesWithAnim stores the range and the target
 * value, then a ValueAnimator moves shownValue from whatever is on screen to the target and
 * invalidates on each frame. onDraw takes the arc length, colour and number from shownValue, and
 * uses value only to choose between a reading and "--". The animator is cancelled on detach so it
 * stops driving a view that is gone.
 */
package com.fenvaro.air.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.air.util.AirUtils;

/**
 * AQI gauge: a 270 degree arc from min to max, filled up to the value in the colour of its band,
 * with the value and "AQI" in the middle. A value of -1 means no reading: an empty arc and "--".
 */
public class AqiArcView extends View {
    /**
     * Angles are in degrees, clockwise from 3 o'clock: starting at 135 and sweeping 270 leaves a
     * 90 degree gap at the bottom, centred on 6 o'clock.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int min = 0;
    private int max = 600;
    /**
     * value is the target reading, -1 for none; shownValue is the animated value actually drawn,
     * and it starts at 0 so the first animation grows from an empty arc.
     */
    private int value = -1;
    private float shownValue = 0;
    private boolean showScale = true;
    private ValueAnimator animator;

    public AqiArcView(Context context) {
        this(context, null);
    }

    public AqiArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqiArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        // Default look: the track at alpha 0x33 over white, the subtitle opaque white, and the
        // scale shown.
        setPaintParams(0x33FFFFFF, 0xFFFFFFFF, true);
    }

    /**
     * normalColor: the empty track and the value text; subtitleColor: "AQI" and the scale ends;
     * showScale: whether min and max are written at the ends of the arc.
     */
    public void setPaintParams(int normalColor, int subtitleColor, boolean showScale) {
        trackPaint.setColor(normalColor);
        // OR-ing in 0xFF000000 forces full alpha, so the value text is opaque even over a
        // translucent track colour: the default 0x33FFFFFF becomes 0xFFFFFFFF.
        textPaint.setColor(normalColor | 0xFF000000);
        subtitlePaint.setColor(subtitleColor);
        this.showScale = showScale;
        invalidate();
    }

    /**
     * Moves the arc from what it shows now to value over durationMs.
     */
    public void setValuesWithAnim(int min, int max, int value, int durationMs) {
        this.min = min;
        // Keeps the division in onDraw away from zero: a max not above min becomes min + 1, so min
        // 0 and max 0 give a range of 1.
        this.max = max > min ? max : min + 1;
        this.value = value;
        // Only one animator may write shownValue at a time; the new one starts from where the old
        // one stopped, so the arc moves on from there instead of jumping.
        if (animator != null) {
            animator.cancel();
        }
        // With no reading the arc animates down to 0, while value stays -1 so onDraw shows "--"
        // and skips the value arc.
        float target = value < 0 ? 0 : value;
        animator = ValueAnimator.ofFloat(shownValue, target);
        animator.setDuration(Math.max(0, durationMs));
        animator.addUpdateListener(animation -> {
            shownValue = (float) animation.getAnimatedValue();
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
        // The gauge is square, its side the smaller of the padded width and height, centred in the
        // padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 14f;
        trackPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke straddles the path, so pulling the radius in by a whole stroke keeps the
        // stroke and its round caps inside the square.
        float r = size / 2f - stroke;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        if (value >= 0) {
            // The colour comes from the animated value, so it passes through the bands as the arc
            // grows.
            valuePaint.setColor(ContextCompat.getColor(getContext(), AirUtils.getAirColor((int) shownValue)));
            // The sweep is the shown value's share of min..max, capped at max: min 0, max 600,
            // shownValue 150 gives 270 * 150 / 600 = 67.5 degrees; a value below min gives a
            // negative sweep, which is skipped.
            float sweep = SWEEP_ANGLE * (Math.min(shownValue, max) - min) / (max - min);
            if (sweep > 0) {
                canvas.drawArc(arcRect, START_ANGLE, sweep, false, valuePaint);
            }
        }

        textPaint.setTextSize(r * 0.6f);
        canvas.drawText(value < 0 ? "--" : String.valueOf(Math.round(shownValue)), cx, cy + r * 0.2f, textPaint);
        subtitlePaint.setTextSize(r * 0.22f);
        canvas.drawText("AQI", cx, cy - r * 0.45f, subtitlePaint);
        if (showScale) {
            // The scale labels sit below the centre, to the left and right, near the two open ends
            // of the arc.
            float y = cy + r * 0.85f;
            canvas.drawText(String.valueOf(min), cx - r * 0.62f, y, subtitlePaint);
            canvas.drawText(String.valueOf(max), cx + r * 0.62f, y, subtitlePaint);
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
