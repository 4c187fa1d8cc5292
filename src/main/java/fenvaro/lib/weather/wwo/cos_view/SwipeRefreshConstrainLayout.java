package fenvaro.lib.weather.wwo.cos_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ConstraintLayout with pull-down-to-update: when the target list is at its top, a downward drag
 * pulls the list down and fills a ring at the top. Releasing past the trigger distance calls
 * onTriggerUpdate; either way the list and ring spring back, so the ring hides itself.
 */
public class SwipeRefreshConstrainLayout extends ConstraintLayout {

    public interface OnTriggerUpdateListener {
        void onTriggerUpdate();

        /**
         * @param distance how far the list is pulled, in pixels
         * @param progress distance over the trigger distance; 1 or more updates on release
         */
        void onPull(float distance, float progress);
    }

    /**
     * The list moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    private RecyclerView target;
    private OnTriggerUpdateListener listener;
    private final int touchSlop;
    private final float triggerDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float downY;
    private float startY;
    private boolean pulling;
    private float pullDistance;
    private ValueAnimator releaseAnimator;

    public SwipeRefreshConstrainLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics()));
        paint.setColor(0xffffffff);
        setWillNotDraw(false);
    }

    public void setTargetRecyclerView(RecyclerView recyclerView) {
        target = recyclerView;
    }

    public void setOnTriggerUpdateListener(OnTriggerUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (target == null || !isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartPull(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (target == null || !isEnabled()) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; kept so a drag on an empty area pulls too.
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartPull(ev.getY());
                if (pulling) {
                    setPullDistance(Math.max(0f, (ev.getY() - startY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= triggerDistance && listener != null) {
                        listener.onTriggerUpdate();
                    }
                    release();
                }
                return true;
        }
        return true;
    }

    private void checkStartPull(float y) {
        // Only a downward drag with the list already at its top pulls; otherwise the list scrolls.
        if (!pulling && y - downY > touchSlop && !target.canScrollVertically(-1)) {
            pulling = true;
            startY = downY + touchSlop;
            if (releaseAnimator != null) releaseAnimator.cancel();
        }
    }

    private void setPullDistance(float distance) {
        pullDistance = Math.min(distance, triggerDistance * 1.5f);
        target.setTranslationY(pullDistance);
        if (listener != null) {
            listener.onPull(pullDistance, pullDistance / triggerDistance);
        }
        invalidate();
    }

    private void release() {
        if (releaseAnimator != null) releaseAnimator.cancel();
        releaseAnimator = ValueAnimator.ofFloat(pullDistance, 0f);
        releaseAnimator.setDuration(300);
        releaseAnimator.setInterpolator(new DecelerateInterpolator());
        releaseAnimator.addUpdateListener(animation -> setPullDistance((float) animation.getAnimatedValue()));
        releaseAnimator.start();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullDistance <= 0f) return;
        // The ring closes as the pull nears the trigger distance and sits in the gap above the list.
        float progress = Math.min(1f, pullDistance / triggerDistance);
        float r = triggerDistance / 6f;
        float cx = getWidth() / 2f;
        float cy = target.getTop() + pullDistance / 2f;
        ringRect.set(cx - r, cy - r, cx + r, cy + r);
        paint.setAlpha((int) (progress * 255));
        canvas.drawArc(ringRect, -90f, 360f * progress, false, paint);
    }
}
