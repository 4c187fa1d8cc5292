/*
 * Shows a full-screen popup with a blurred backdrop and a card that slides up and fades in over
 * 500 ms. show keeps retrying every 8 ms until the activity has window focus, then opens the popup
 * and runs the animator forward. dismiss plays the animator in reverse and closes the window 500
 * ms later through dismissTask. The back key, backdrop taps (when cancelable) and calls to the
 * popup's own dismiss all go through tryDismiss, so a subclass can veto closing with
 * isDismissBlocked. The visible flag makes repeated show or dismiss calls no-ops.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;

import fenvaro.lib.weather.wwo.cos_view.dialog.BlurBgDialogBackgroundView;

/**
 * 动画背景对话框基类
 * <p>
 * 提供带有模糊背景、卡片进入/退出动画的模态对话框。
 */
public class BaseAnimatedDialog {

    public final DialogPopup popup;
    public final BlurBgDialogBackgroundView background;
    public final CardView card;
    public final ValueAnimator animator;
    public final Activity activity;

    public final View contentView;

    /**
     * Bound to the main looper, so show retries and the delayed close run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True from a successful show until the next dismiss, even while the exit animation is still
     * playing.
     */
    public boolean visible = false;

    public boolean cancelable = true;

    public final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // dismissSilently closes the window through PopupWindow's own dismiss and skips the
            // listener, which would otherwise call back into tryDismiss and loop.
            popup.dismissSilently();
        }
    };

    public static final int SHOW_WRAP = 1;

    /**
     * 构造对话框
     *
     * @param activity 所属Activity
     * @param style    布局样式：SHOW_WRAP 为自适应高度，其他值为按比例高度
     */
    public BaseAnimatedDialog(Activity activity, int style) {
        this.activity = activity;
        // SHOW_WRAP selects the wrap-height layout, and any other style selects the percent-height
        // layout.
        this.contentView = activity.getLayoutInflater().inflate((style == SHOW_WRAP) ? LayoutIds.base_view_blur_bg_dialog_wrap_height : LayoutIds.base_view_blur_bg_dialog_percent_height, null, false);

        background = contentView.findViewById(ResId.pwd_iv_background);
        card = contentView.findViewById(ResId.pwd_CardView);
        background.setActivity(activity, false); // 绑定Activity用于模糊

        animator = ValueAnimator.ofFloat(0.0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = animation.getAnimatedFraction();
                // At progress 0 the card is pushed down by half the root height plus half its own
                // height. For example, a 2000 px root and a 600 px card give 1300, so it sits 650
                // px low at progress 0.5. Reverse plays the same curve back toward 0.
                float offset = contentView.getHeight() / 2.0f + card.getHeight() / 2.0f;
                card.setTranslationY((1.0f - progress) * offset);
                contentView.setAlpha(progress);
            }
        });

        popup = new DialogPopup(contentView);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popup.setDismissListener(new DialogPopup.DismissListener() {
            @Override
            public void onDismiss() {
                tryDismiss();
            }
        });

        // The back key is consumed on both down and up, but only the up event dismisses, so one
        // press closes the dialog once.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 拦截返回键，关闭对话框
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        tryDismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // 点击遮罩区域是否关闭，默认可关闭
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    tryDismiss();
                }
            }
        });
    }

    /**
     * 关闭前的校验
     *
     * @return true 表示阻止自动关闭
     */
    public boolean isDismissBlocked() {
        // Returns false by default. Subclasses return true to keep the dialog open on back
        // presses, backdrop taps and popup dismiss calls.
        return false;
    }

    /**
     * 尝试关闭，若未被阻止则执行关闭
     */
    public final void tryDismiss() {
        if (!isDismissBlocked()) {
            dismiss();
        }
    }

    /**
     * 获取背景模糊视图
     */
    public BlurBgDialogBackgroundView getBackground() {
        return background;
    }

    public final CardView getCard() {
        return card;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 打开对话框
     */
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        // Removing any pending retry before posting keeps at most one delayed show queued while
        // the activity waits for focus.
        if (!activity.hasWindowFocus()) {
            handler.removeCallbacks(showTask);
            handler.postDelayed(showTask, 8);
            return;
        }
        if (visible) {
            return;
        }
        visible = true;
        // The popup can still be showing during an exit animation. In that case it is reused, and
        // the pending close is cancelled below.
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        animator.start();
        handler.removeCallbacks(dismissTask);
        onShown();
    }

    /**
     * 关闭对话框（带退出动画）
     */
    public void dismiss() {
        // 必须移除未执行的显示任务，避免恢复
        handler.removeCallbacks(showTask);
        // Already hidden: the window is closed at once without animation.
        if (!visible) {
            dismissTask.run();
            return;
        }
        visible = false;
        animator.reverse();
        handler.removeCallbacks(dismissTask);
        // This delay equals the animator duration, so the window closes once the reversed
        // animation has finished.
        handler.postDelayed(dismissTask, 500);
        onDismissed();
    }

    public void onShown() {
        // 子类可重写
    }

    public void onDismissed() {
        // 子类可重写
    }

}
