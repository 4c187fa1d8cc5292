/*
 * Draws a UV scale: a bar image across the width, labels 0 to 12 in steps of 2 beneath it, and a
 * cursor image holding the current index, centred on the label row at that value's spot. Every
 * size comes from the width and the text line height, and onMeasure and onDraw repeat the same
 * formulas. setUvIndex stores the value and redraws.
 */
package fenvaro.app.weather.weather5.ui.cos_view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.weather.util.CanvasDrawUtil;

import yong.tools.life.weather.R;

public class MainAcUvIndexView extends View {
    public MainAcUvIndexView(Context context) {
        super(context);
        init();
    }

    public MainAcUvIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainAcUvIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainAcUvIndexView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public int[] uvIndexes = new int[]{0, 2, 4, 6, 8, 10, 12};
    public int[] uvIndexColors = new int[]{
            0xff65bb38,
            0xffecaf28,
            0xfffd8a40,
            0xffee5f3a,
            0xff992b44,
            0xff670e2c};

    private float descent;
    private float ascent;

    private Paint textPaint;

    private float cursorPadding;

    private Drawable barDrawable;
    private Drawable cursorDrawable;

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        descent = textPaint.descent();
        ascent = textPaint.ascent();

        cursorPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        barDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_main_uv_index_bar);
        cursorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_main_uv_index_cursor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewW = MeasureSpec.getSize(widthMeasureSpec);

        // The cursor is two text lines tall and square; the bar is inset by half a cursor on each
        // side so an end cursor stays inside the view, and keeps a 630 by 38 aspect. Width 360 and
        // line height 19 give a 38 cursor and a bar about 322 by 19.4.
        float cursorH = (descent - ascent) * 2f;
        float cursorW = cursorH / 48f * 48f;

        float barW = (viewW - cursorW / 2f * 2f);
        float barH = barW / 630f * 38f;

        // 1 is added so the int cast does not drop the last partial pixel.
        setMeasuredDimension(viewW, (int) ((cursorH + cursorPadding + barH) + 1));
    }

    /**
     * Stays 0 until setUvIndex is called.
     */
    private int uvIndex;

    @Override
    public void onDraw(Canvas canvas) {
        boolean rtl = (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        final float cursorH = (descent - ascent) * 2f;
        final float cursorW = cursorH / 48f * 48f;
        final float padding = cursorW / 2f;
        final float barW = (getWidth() - padding * 2f);
        final float barH = barW / 630f * 38f;

        CanvasDrawUtil.drawDrawableScaled(canvas, barDrawable, padding, 0, padding + barW, barH);

        // Centre of the label row, one cursorPadding below the bar plus half a cursor; labels,
        // cursor and index text all share it.
        float textY = cursorPadding + (cursorH / 2f + barH);

        // Label i sits at i/12 of the bar, so 0 is at its left end and 12 at its right; RTL
        // mirrors the positions.
        for (int i = 0; i <= 12; i += 2) {
            if (rtl) {
                CanvasDrawUtil.drawTextCentered(canvas, i + "", getWidth() - (padding + i * barW / 12), textY, textPaint, false);
            } else {
                CanvasDrawUtil.drawTextCentered(canvas, i + "", padding + i * barW / 12, textY, textPaint, false);
            }
        }

        float uvX;
        if (rtl) {
            // uvIndex is not clamped, so values outside 0 to 12 place the cursor past the bar
            // ends.
            uvX = getWidth() - (padding + barW * uvIndex / 12f);
        } else {
            uvX = padding + barW * uvIndex / 12f;
        }

        CanvasDrawUtil.drawCentered(canvas, cursorDrawable, uvX, textY, cursorW, cursorH);
        // Drawn after the cursor so the number shows on top of it.
        CanvasDrawUtil.drawTextCentered(canvas, uvIndex + "", uvX, textY, textPaint, false);
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
        invalidate();
    }
}
