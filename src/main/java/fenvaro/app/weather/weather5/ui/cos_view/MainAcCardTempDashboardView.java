/*
 * Dashboard gauge from the air-quality base view, recoloured white and fed a humidity percentage
 * instead.
 */
package fenvaro.app.weather.weather5.ui.cos_view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import fenvaro.lib.weather.wwo.base_view.air_quality.AirQualityDashboardView;

public class MainAcCardTempDashboardView extends AirQualityDashboardView {
    public MainAcCardTempDashboardView(Context context) {
        super(context);
        init();
    }

    public MainAcCardTempDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcCardTempDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcCardTempDashboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs after the super constructor in every constructor, so this white is set once the base
     * has finished its own setup.
     */
    private void init() {
        colorProgress = Color.WHITE;
    }

    public void setHumidity(int value) {
        // Percent to fraction: 65 gives 0.65. Negatives clamp to 0 but nothing caps the top, so
        // 150 gives 1.5.
        per = value / 100f;
        if (per < 0f) per = 0f;
        invalidate();
    }
}
