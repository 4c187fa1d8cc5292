/*
 * RecyclerView holder that caches child views by id and forwards item-view clicks to a single
 * listener. findView checks the SparseArray first and falls back to findViewById. setListener
 * attaches the shared clickHandler, or clears the click listener when given null.
 */
package app.ui.holder;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder 基类
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public interface ViewHolderClickListener {
        void onItemClick(BaseViewHolder2 vh);
    }

    public SparseArray<View> views;
    public ViewHolderClickListener listener;

    public Object tag;
    public Object payload; // 任意载荷
    public Object extraData;

    public final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A negative adapter position means the holder is not currently bound to an item, so
            // the click is dropped.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemClick(BaseViewHolder2.this);
            }
        }
    };

    public BaseViewHolder2(View root) {
        super(root);
        views = new SparseArray<View>();
    }

    public <T extends View> T findView(int id) {
        View v = views.get(id);
        if (v != null) {
            return (T) v;
        }
        // Only non-null results are stored, so an id that is absent is searched again on every
        // call.
        v = itemView.findViewById(id);
        if (v != null) {
            views.put(id, v);
        }
        return (T) v;
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    public String getString(int id) {
        return getResources().getString(id);
    }

    public void setListener(ViewHolderClickListener listener) {
        this.listener = listener;
        if (listener == null) {
            itemView.setOnClickListener(null);
        } else {
            itemView.setOnClickListener(clickHandler);
        }
    }

}
