/*
 * Draws a rounded track and over it a reached part whose width is progress/max of the track. With
 * floating text on, the track is shortened by the text's width plus 4 dp so the label, prefix then
 * progress, fits after the reached end, centred vertically. The setters keep max at least 1 and
 * progress within 0..max, then redraw.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.air.util.AirUtils;

/**
 * A horizontal bar: a rounded track, its reached part progress/max in the reached colour and,
 * when floating text is on, prefix + progress written just after the reached end.
 */
public class ProgressLineBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private boolean isFloat = true;
    private String prefix = "";
    private float roundRectR = 0;
    private int max = 100;
    private int progress = 0;

    public ProgressLineBar(Context context) {
        this(context, null);
    }

    public ProgressLineBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33FFFFFF);
        reachedPaint.setColor(0xFF4CAF50);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(AirUtils.dpToPx(11));
    }

    public void setFloat(boolean isFloat) {
        this.isFloat = isFloat;
        invalidate();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        invalidate();
    }

    public void setRoundRectR(float r) {
        this.roundRectR = r;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress is clamped against the max at the time of the call and setMax does not revisit
        // it, so set max first.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = prefix + progress;
        // The label is measured on every draw, so the track shortens as the text grows, for
        // example from "9" to "10".
        float textWidth = isFloat ? textPaint.measureText(text) + AirUtils.dpToPx(4) : 0;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, roundRectR, roundRectR, trackPaint);
        // A 200 px track with progress 30 of max 100 has a reached part 60 px wide.
        float reached = width * progress / max;
        if (reached > 0) {
            rect.set(left, top, left + reached, top + height);
            canvas.drawRoundRect(rect, roundRectR, roundRectR, reachedPaint);
        }
        if (isFloat) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on the bar's middle;
            // starting 2 dp after the reached end leaves, at full progress, the other 2 dp of the
            // reserve after the text.
            canvas.drawText(text, left + reached + AirUtils.dpToPx(2), top + height / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
