/*
 * A full-screen, focusable PopupWindow whose dismiss is redirected to a listener when one is set.
 * dismissSilently is the route that actually closes the window.
 */
package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 对话框弹出窗口，支持 dismiss 事件拦截。
 */
public class DialogPopup extends PopupWindow {

    public DismissListener dismissListener;

    public DialogPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setClippingEnabled(false);
        // Unclipped and without a window background, so the content view draws across the whole
        // screen.
        setBackgroundDrawable(null);
    }

    /**
     * 直接关闭窗口并忽略异常
     */
    public void dismissSilently() {
        try {
            super.dismiss();
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 设置 dismiss 监听器
     * <p>
     * 当 dismiss 被调用时，将优先调用监听器而不是直接关闭窗口
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Dismiss 事件监听接口
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * 重写原始 dismiss，使自定义逻辑生效
     */
    @Override
    @Deprecated
    public void dismiss() {
        // With a listener set, this does not close the window. The listener decides whether and
        // when to close it.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        } else {
            super.dismiss();
        }
    }
}
