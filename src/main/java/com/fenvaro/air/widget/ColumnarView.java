/*
 * Draws one column: a rounded bar standing on the bottom of the view and a number above it.
 * setAllPer sets the value, type, max, position and colours; setSch scales both the bar's height
 * and the number written, so rising fractions grow the column and count its number up. position is
 * only stored and returned.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.air.util.AirUtils;
import app.resource.AirColors;

/**
 * One day's column of the daily chart: a bar of height value/max, grown by the fraction given to
 * setSch, in the colour of the value's band, with the value written above it. type is the daily
 * element type (1 PM2.5, 2 PM10, 3 O3, 4 UV index).
 */
public class ColumnarView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    private int value;
    private int type;
    private int max = 1;
    private int position;
    /**
     * With fraction starting at 1, a column drawn before any setSch call shows at full height.
     */
    private float fraction = 1f;

    public ColumnarView(Context context) {
        this(context, null);
    }

    public ColumnarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AirUtils.dpToPx(11));
    }

    public void setAllPer(int textColor, int value, int type, int max, int position) {
        textPaint.setColor(textColor);
        this.value = value;
        this.type = type;
        // A max of 0 or less becomes 1 so the height ratio in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        this.position = position;
        barPaint.setColor(ContextCompat.getColor(getContext(), colorOf(type, value)));
        invalidate();
    }

    /**
     * The share of the final height drawn, 0 to 1.
     */
    public void setSch(float fraction) {
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Types 1 to 3 are AQI values; the UV index follows the bands of its scale (3, 6, 8, 11).
     */
    static int colorOf(int type, int value) {
        // Types other than 4 take the AQI band colours; type 4 walks the UV thresholds, so UV 7
        // gives color_air_3, UV 11 color_air_5 and a negative value color_air_0.
        if (type != 4) {
            return AirUtils.getAirColor(value);
        }
        if (value < 0) {
            return AirColors.color_air_0;
        } else if (value < 3) {
            return AirColors.color_air_1;
        } else if (value < 6) {
            return AirColors.color_air_2;
        } else if (value < 8) {
            return AirColors.color_air_3;
        } else if (value < 11) {
            return AirColors.color_air_4;
        }
        return AirColors.color_air_5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Room of 1.4 text heights is kept above the chart so a full-height bar still has space
        // for its number.
        float textSpace = textPaint.getTextSize() * 1.4f;
        float chartHeight = getHeight() - getPaddingBottom() - textSpace;
        if (chartHeight <= 0 || getWidth() <= 0) {
            return;
        }
        // Height is chart height times value/max, clamped to 0..1, times fraction: chart 140,
        // value 75, max 150 and fraction 0.5 give 35 px; a negative value gives no bar.
        float height = chartHeight * Math.min(1f, Math.max(0, value) / (float) max) * fraction;
        // The bar is half the view wide but at most 12 dp, centred, and a corner radius of half
        // its width rounds its ends.
        float barWidth = Math.min(getWidth() * 0.5f, AirUtils.dpToPx(12));
        float left = (getWidth() - barWidth) / 2f;
        float bottom = getHeight() - getPaddingBottom();
        bar.set(left, bottom - height, left + barWidth, bottom);
        canvas.drawRoundRect(bar, barWidth / 2f, barWidth / 2f, barPaint);
        // The number is value times fraction, rounded, so 75 at fraction 0.5 shows 38, written a
        // little above the bar's top.
        canvas.drawText(String.valueOf(Math.round(value * fraction)), getWidth() / 2f, bottom - height - textPaint.getTextSize() * 0.4f, textPaint);
    }
}
