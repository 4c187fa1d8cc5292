/*
 * Each day's view draws the shared path and points shifted left by position times itemWidth, so
 * within its own bounds it shows its own stretch of the row's curve. Its own point gets a dot with
 * a radius of twice the stroke width and the itemData number above it. The path and points are in
 * the coordinates of the whole row; setLinePaint sets both the stroke and the item width used for
 * the shift. Nothing is drawn while the points are missing or position is outside them.
 */
package com.fenvaro.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.air.util.AirUtils;

import java.util.List;

/**
 * The slot of one day on the daily trend line. Every day's view gets the whole line and all the
 * points, and draws them shifted by its own position times the slot width, so side by side the
 * slots join into one curve; its own point gets a dot and the day's average above it.
 */
public class SingleBezierView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int position;
    private int itemData;
    /**
     * Width of one day's slot in px; left at 0, every view draws the start of the line unshifted.
     */
    private int itemWidth;
    private List<PointF> points;
    private Path linePath;

    public SingleBezierView(Context context) {
        this(context, null);
    }

    public SingleBezierView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleBezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AirUtils.dpToPx(2));
        linePaint.setColor(0xFFFFFFFF);
        dotPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AirUtils.dpToPx(11));
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setItemData(int avg) {
        this.itemData = avg;
        invalidate();
    }

    public void setTextPaintColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setLinePaintColor(int color) {
        linePaint.setColor(color);
        dotPaint.setColor(color);
        invalidate();
    }

    public void setLinePaint(int strokePx, int itemWidth) {
        linePaint.setStrokeWidth(strokePx);
        this.itemWidth = itemWidth;
        invalidate();
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
        invalidate();
    }

    public void setLinePath(Path linePath) {
        this.linePath = linePath;
        invalidate();
    }

    public int getItemData() {
        return itemData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards points.get below against a missing list or a position outside it.
        if (points == null || position < 0 || position >= points.size()) {
            return;
        }
        canvas.save();
        // Example: itemWidth 100 and position 3 shift by -300, so a point at x 350 in row
        // coordinates lands at 50 in this view.
        canvas.translate(-position * (float) itemWidth, 0);
        if (linePath != null) {
            // Without a path only the dot and the number are drawn.
            canvas.drawPath(linePath, linePaint);
        }
        PointF p = points.get(position);
        canvas.drawCircle(p.x, p.y, linePaint.getStrokeWidth() * 2f, dotPaint);
        // The number's baseline sits 0.8 text heights above the point, clear of the dot.
        canvas.drawText(String.valueOf(itemData), p.x, p.y - textPaint.getTextSize() * 0.8f, textPaint);
        canvas.restore();
    }
}
