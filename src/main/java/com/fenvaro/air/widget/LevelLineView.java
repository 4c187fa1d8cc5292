/*
 * Draws a horizontal scale of equal-width coloured bands, one for each pair of consecutive
 * thresholds, the thresholds written under the band boundaries and a triangle pointer above.
 * valuePosition finds the band holding value and interpolates linearly inside it, giving 0 to 1;
 * onDraw multiplies that by offset, so animating setOffset from 0 to 1 slides the pointer from the
 * left end to the value. setData and setUVData store the same fields the same way. onMeasure can
 * narrow the width to the one given by setScaleWidth.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.air.util.AirUtils;
import app.resource.AirColors;

/**
 * The level scale of a pollutant dialog: one coloured segment per band between consecutive
 * thresholds (levels), the thresholds written under it, and a pointer that slides to the value
 * as setOffset goes from 0 to 1. setData takes the seven thresholds of an AQI-like scale (six
 * bands), setUVData the six of the UV index (five bands).
 */
public class LevelLineView extends View {
    /**
     * Colours in band order; a scale with more than six bands reuses the last colour for the extra
     * ones.
     */
    private static final int[] BAND_COLORS = {AirColors.color_air_1, AirColors.color_air_2, AirColors.color_air_3,
            AirColors.color_air_4, AirColors.color_air_5, AirColors.color_air_6};

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();

    /**
     * 0 means no width was set, and onMeasure keeps the offered size.
     */
    private int scaleWidth;
    private int type;
    private int value;
    private int[] levels;
    private float offset;

    public LevelLineView(Context context) {
        this(context, null);
    }

    public LevelLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AirUtils.dpToPx(10));
        pointerPaint.setColor(0xFF333333);
    }

    /**
     * Width of the dialog the scale sits in, in px; the scale keeps a margin inside it.
     */
    public void setScaleWidth(int scaleWidth) {
        this.scaleWidth = scaleWidth;
        requestLayout();
    }

    public void setData(int type, int value, int[] levels) {
        this.type = type;
        this.value = value;
        this.levels = levels;
        invalidate();
    }

    public void setUVData(int type, int value, int[] levels) {
        setData(type, value, levels);
    }

    public void setOffset(float offset) {
        this.offset = Math.max(0f, Math.min(1f, offset));
        invalidate();
    }

    public int getType() {
        return type;
    }

    /**
     * Where value falls on the scale, 0 (left end) to 1 (right end): bands take equal widths.
     */
    public float valuePosition() {
        // With fewer than two thresholds there is no band: the pointer sits at the left and onDraw
        // draws nothing.
        if (levels == null || levels.length < 2) {
            return 0;
        }
        int bands = levels.length - 1;
        // Example with levels {0, 50, 100, 150, 200, 300, 500} and value 120: there are 6 bands,
        // 120 first falls below levels[3], so i is 2 and the result is (2 + 20/50) / 6 = 0.4; a
        // value at or past the last threshold gives 1.
        if (value <= levels[0]) {
            return 0;
        }
        for (int i = 0; i < bands; i++) {
            if (value < levels[i + 1]) {
                return (i + (value - levels[i]) / (float) (levels[i + 1] - levels[i])) / bands;
            }
        }
        return 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // scaleWidth wins when the parent sets no limit or when it is narrower than the width
        // offered; the height asks for 48 dp, subject to the parent's spec.
        if (scaleWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || scaleWidth < width)) {
            width = scaleWidth;
        }
        int height = (int) AirUtils.dpToPx(48);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (levels == null || levels.length < 2) {
            return;
        }
        // A 16 dp margin on each side leaves room for the first and last labels, which are centred
        // on the ends.
        float margin = AirUtils.dpToPx(16);
        float width = getWidth() - 2 * margin;
        if (width <= 0) {
            return;
        }
        int bands = levels.length - 1;
        float bandWidth = width / bands;
        float lineTop = AirUtils.dpToPx(14);
        float lineHeight = AirUtils.dpToPx(6);
        for (int i = 0; i < bands; i++) {
            bandPaint.setColor(ContextCompat.getColor(getContext(), BAND_COLORS[Math.min(i, BAND_COLORS.length - 1)]));
            canvas.drawRect(margin + i * bandWidth, lineTop, margin + (i + 1) * bandWidth, lineTop + lineHeight, bandPaint);
        }
        float textY = lineTop + lineHeight + textPaint.getTextSize() * 1.4f;
        // There is one label more than there are bands, one on each boundary.
        for (int i = 0; i <= bands; i++) {
            canvas.drawText(String.valueOf(levels[i]), margin + i * bandWidth, textY, textPaint);
        }
        // Example: a 300 px scale, valuePosition 0.4 and offset 0.5 put the pointer 60 px past the
        // left margin.
        float x = margin + width * valuePosition() * offset;
        float size = AirUtils.dpToPx(6);
        pointer.reset();
        // The apex sits 1 dp above the band line and the base 1.6 times the size above that, so
        // the triangle points down at the line.
        pointer.moveTo(x, lineTop - AirUtils.dpToPx(1));
        pointer.lineTo(x - size, lineTop - size * 1.6f);
        pointer.lineTo(x + size, lineTop - size * 1.6f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
