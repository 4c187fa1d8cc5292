package fenvaro.lib.weather.wwo.cos_view.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background of the popup dialogs: a blurred, dimmed picture of the activity window behind them.
 * The window content is drawn into a bitmap at 1/8 of its size and stretched back with filtering,
 * which blurs it.
 */
public class BlurBgDialogBackgroundView extends View {

    private static final int SCALE = 8;
    private static final int DIM_COLOR = 0x66000000;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect dst = new Rect();
    private final int[] location = new int[2];
    private final int[] windowLocation = new int[2];
    private Activity activity;
    private Bitmap blurred;
    private float blurAlpha = 1f;
    private ValueAnimator fadeAnimator;

    public BlurBgDialogBackgroundView(Context context) {
        super(context);
    }

    public BlurBgDialogBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param captureNow true captures the window at once; otherwise it is captured at the first
     *                   draw
     */
    public void setActivity(Activity activity, boolean captureNow) {
        this.activity = activity;
        if (captureNow) {
            capture();
        }
    }

    /**
     * Captures the activity window again, so the background shows its current content.
     *
     * @param animate true fades the new picture in
     */
    public void startRefresh(boolean animate) {
        capture();
        if (fadeAnimator != null) fadeAnimator.cancel();
        if (animate) {
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeAnimator.setDuration(300);
            fadeAnimator.addUpdateListener(animation -> {
                blurAlpha = (float) animation.getAnimatedValue();
                invalidate();
            });
            fadeAnimator.start();
        } else {
            blurAlpha = 1f;
        }
        invalidate();
    }

    private void capture() {
        if (activity == null || activity.getWindow() == null) return;
        View content = activity.getWindow().getDecorView();
        int w = content.getWidth() / SCALE;
        int h = content.getHeight() / SCALE;
        if (w <= 0 || h <= 0) return;
        if (blurred == null || blurred.getWidth() != w || blurred.getHeight() != h) {
            blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        blurred.eraseColor(0);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(1f / SCALE, 1f / SCALE);
        content.draw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fadeAnimator != null) fadeAnimator.cancel();
        blurAlpha = 1f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (blurred == null) capture();
        if (blurred != null) {
            // Drawn where the activity window is on screen, so the picture lines up with it.
            getLocationOnScreen(location);
            activity.getWindow().getDecorView().getLocationOnScreen(windowLocation);
            int left = windowLocation[0] - location[0];
            int top = windowLocation[1] - location[1];
            dst.set(left, top, left + blurred.getWidth() * SCALE, top + blurred.getHeight() * SCALE);
            bitmapPaint.setAlpha((int) (blurAlpha * 255));
            canvas.drawBitmap(blurred, null, dst, bitmapPaint);
        }
        canvas.drawColor(DIM_COLOR);
    }
}
