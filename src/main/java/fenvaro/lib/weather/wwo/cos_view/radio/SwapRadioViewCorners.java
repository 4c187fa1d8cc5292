package fenvaro.lib.weather.wwo.cos_view.radio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-segment switch: a rounded track with a rounded thumb over the selected half (index 0 at the
 * start, 1 at the end; any other index shows no thumb). The labels are separate views laid over it.
 */
public class SwapRadioViewCorners extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int selectedColor = 0xFF2582FF;
    private int trackColor = 0xFFEAEAEA;
    private int currentItem = -1;
    /**
     * Thumb position, 0 at the start half and 1 at the end half.
     */
    private float position;
    private ValueAnimator animator;

    public SwapRadioViewCorners(Context context) {
        super(context);
    }

    public SwapRadioViewCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int selectedColor, int trackColor) {
        this.selectedColor = selectedColor;
        this.trackColor = trackColor;
        invalidate();
    }

    /**
     * @param mode 0 moves the thumb at once; any other mode slides it there
     */
    public void setCurrentItem(int index, int mode) {
        if (animator != null) animator.cancel();
        boolean wasShown = currentItem == 0 || currentItem == 1;
        currentItem = index;
        if (index != 0 && index != 1) {
            invalidate();
            return;
        }
        if (mode == 0 || !wasShown) {
            position = index;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(position, index);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.end();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w == 0 || h == 0) return;
        float corner = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, corner, corner, paint);
        if (currentItem != 0 && currentItem != 1) return;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float left = (rtl ? 1 - position : position) * w / 2f;
        rect.set(left, 0, left + w / 2f, h);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, corner, corner, paint);
    }
}
