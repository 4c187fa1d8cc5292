/*
 * Gives any plain View the same id-keyed child cache and click forwarding as BaseViewHolder2, plus
 * free tag, payload and extraData slots. findView fills the SparseArray lazily, and setListener
 * installs or removes the shared clickHandler on itemView.
 */
package app.ui.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * 视图持有辅助类
 * <p>
 * 提供视图缓存与通用数据存储。
 */
public class ViewHolderHelper {
    public SparseArray<View> views = new SparseArray<View>();
    public HolderClickListener listener;
    public Object tag;
    public Object payload;
    public Object extraData;
    public final View itemView;

    public final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike BaseViewHolder2 there is no adapter-position check: every click is forwarded
            // while a listener is set.
            if (listener != null) {
                listener.onItemClick(ViewHolderHelper.this);
            }
        }
    };

    public ViewHolderHelper(View itemView) {
        this.itemView = itemView;
    }

    /**
     * 根据资源ID获取或缓存子视图
     *
     * @param id 视图资源ID
     * @param <T> 视图类型
     * @return 缓存的视图，若不存在返回 null
     */
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view != null) {
            return (T) view;
        }
        // A null result is returned to the caller but never cached, so later calls repeat the
        // lookup.
        view = itemView.findViewById(id);
        if (view != null) {
            views.put(id, view);
        }
        return (T) view;
    }

    public void setListener(HolderClickListener listener) {
        this.listener = listener;
        if (listener == null) {
            // A null listener also removes the click listener, so the item view stops consuming
            // taps.
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(clickHandler);
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface HolderClickListener {
        /**
         * 条目点击时触发
         *
         * @param viewHolder 当前被点击的 ViewHolderHelper
         */
        void onItemClick(ViewHolderHelper viewHolder);
    }
}
