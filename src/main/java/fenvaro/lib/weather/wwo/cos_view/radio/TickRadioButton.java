/*
 * Draws one circle centred in the padded area: filled blue with a white stroked tick when checked,
 * a grey ring otherwise. A click never flips the state itself; performClick passes the button to
 * its group, and only setChecked changes what is drawn.
 */
package fenvaro.lib.weather.wwo.cos_view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.ui.radio.TickRadioGroup;

/**
 * A round radio button that shows a tick when checked. A click checks it through its
 * TickRadioGroup, which unchecks the previous button.
 */
public class TickRadioButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final float strokeWidth;
    private boolean checked;
    private TickRadioGroup group;

    public TickRadioButton(Context context) {
        this(context, null);
    }

    public TickRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        // An unchanged value returns early, so no redraw is requested.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
    }

    public void setTickRadioButtonGroup(TickRadioGroup group) {
        this.group = group;
    }

    @Override
    public boolean performClick() {
        if (group != null) {
            group.checkButton(this);
        }
        // The usual click handling, including any OnClickListener, still runs after the group has
        // acted; with no group set, a click leaves the state as it is.
        return super.performClick();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Size is the smaller padded side, e.g. 48x40 with padding 4 gives min(40, 32) = 32.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Strokes are centred on the path, so insetting by a full stroke width keeps the ring's
        // outer edge inside the square, e.g. size 32 and a 3px stroke give r = 13, outer edge 14.5
        // <= 16.
        float r = size / 2f - strokeWidth;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF2582FF);
            canvas.drawCircle(cx, cy, r, paint);
            tickPath.reset();
            // Tick points are fractions of r: with r = 13 they are (cx-5.85, cy), (cx-1.3,
            // cy+4.55), (cx+5.85, cy-3.9).
            tickPath.moveTo(cx - r * 0.45f, cy);
            tickPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tickPath.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            // The same paint just filled the circle, so it must switch back to stroke, or the tick
            // path would be filled.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            canvas.drawPath(tickPath, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF9E9E9E);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
