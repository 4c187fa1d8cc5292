/*
 * Page indicator that draws one dot per page from the base view's mCount, mPosition and
 * mPositionOffset. Each dot is a point stroked with a round cap, so the stroke width is its
 * diameter, and its colour blends from half to full opacity by how much of that page is showing,
 * so the highlight slides between neighbours during a swipe.
 */
package fenvaro.app.weather.weather5.ui.cos_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import fenvaro.lib.weather.wwo.cos_view.tab_ac.ViewPagerNavigatorView;

import yong.tools.life.weather.R;

public class MainAcNavigatorView extends ViewPagerNavigatorView {
    public MainAcNavigatorView(Context context) {
        super(context);
        init();
    }

    public MainAcNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcNavigatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private Paint paint;
    private int colorFull;
    private int colorHalf;

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        colorFull = getResources().getColor(R.color.text_color_main);
        // same colour at roughly half opacity
        colorHalf = colorFull & 0xffffff | 0x7f000000;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // The dots never overlap, so alpha can be applied without an offscreen layer.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no pages or no size there is nothing to draw, and the size formula below never sees
        // zero pages.
        if (mCount == 0 || getWidth() == 0 || getHeight() == 0) return;
        // Dot diameter is the view height, capped at width / (1.5 * mCount) so the 1.5h spacing
        // fits. For example, width 300, height 20 and 5 pages give h = 20.
        float h = Math.min(getHeight(), getWidth() / (1.5f * mCount));
        paint.setStrokeWidth(h);
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float lastPer = -1f;

        for (int i = 0; i < mCount; i++) {
            float x;
            // Dot centres sit 1.5h apart, starting h/2 + h/4 from the edge: with h = 20, dots 0
            // and 1 are at 15 and 45. RTL anchors the same row against the right edge, the last
            // dot at width - 15.
            if (rtl) {
                x = getWidth() - (((mCount - i - 1) * 1.5f * h) + h / 2f + h / 2f / 2f);
            } else {
                x = ((i * 1.5f * h) + h / 2f + h / 2f / 2f);
            }
            float y = getHeight() / 2f;
            float per;
            // Position 2 with offset 0.3 gives dot 2 a per of 0.7, dot 3 a per of 0.3 and every
            // other dot 0.
            if (mPosition == i) {
                per = 1f - mPositionOffset;
            } else if (mPosition == i - 1) {
                per = mPositionOffset;
            } else {
                per = 0f;
            }
            // The blend is recomputed only when per differs from the previous dot's, so runs of
            // inactive dots reuse the colour.
            if (lastPer != per) {
                paint.setColor(androidx.core.graphics.ColorUtils.blendARGB(colorHalf, colorFull, per));
                lastPer = per;
            }
            canvas.drawPoint(x, y, paint);
        }
    }
}
