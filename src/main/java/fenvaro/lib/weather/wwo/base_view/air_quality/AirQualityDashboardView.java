/*
 * Draws a ring gauge: a faint track arc and, over it, a progress arc covering the fraction per of
 * the same 270-degree sweep. setAqi turns an index into per by dividing by 500 and clamping, takes
 * the arc colour from AirUtils, and invalidates. Callers may also write per and colorProgress
 * directly and then invalidate. Both arcs share one stroke paint, so onDraw sets its colour before
 * each arc.
 */
package fenvaro.lib.weather.wwo.base_view.air_quality;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.air.util.AirUtils;

/**
 * A 270-degree gauge open at the bottom: a faint track and, from its start, a progress arc of per
 * (0 to 1) in colorProgress. setAqi fills it on the 0-500 AQI scale in the AQI level's colour.
 */
public class AirQualityDashboardView extends View {

    /**
     * Android measures angles clockwise from 3 o'clock, so starting at 135 degrees and sweeping
     * 270 ends at 45, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int MAX_AQI = 500;

    public float per;
    public int colorProgress = Color.WHITE;
    private final int colorTrack = 0x33ffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public AirQualityDashboardView(Context context) {
        super(context);
        init();
    }

    public AirQualityDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AirQualityDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AirQualityDashboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
    }

    public void setAqi(int aqi) {
        // For example, aqi 150 gives 150 / 500 = 0.3, so the arc sweeps 81 degrees; a negative aqi
        // gives 0, and anything over 500 gives 1.
        per = Math.max(0f, Math.min(1f, aqi / (float) MAX_AQI));
        colorProgress = ContextCompat.getColor(getContext(), AirUtils.getAirColor(aqi));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The radius is inset by half the stroke so the round-capped stroke stays inside the
        // padded square; a size no larger than the stroke is skipped because the radius would be
        // zero or negative.
        if (size <= stroke) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2f;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(colorTrack);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, paint);
        // A fraction above 1 (e.g. humidity over 100 %) fills the gauge and no more.
        float p = Math.max(0f, Math.min(1f, per));
        if (p > 0f) {
            paint.setColor(colorProgress);
            canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * p, false, paint);
        }
    }
}
