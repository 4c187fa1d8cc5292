/*
 * Flattens titled groups of WidgetTheme entries into one list of Row objects and shows them in a
 * two-column grid. Title rows span the full width and item rows take one column each. Subclasses
 * supply holder creation, binding and the click hooks. The adapter keeps the attached RecyclerView
 * so it can turn a clicked view back into a position, and it drops taps that come too close
 * together. setData must run to fill rows, and the grid is only set up once the adapter is
 * attached.
 */
package app.theme.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.WidgetTheme;

import java.util.ArrayList;

public abstract class GroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    public abstract RecyclerView.ViewHolder createTitleHolder(@NonNull ViewGroup parent);

    public abstract RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent);

    public abstract void bindItem(@NonNull RecyclerView.ViewHolder holder, WidgetTheme item);

    public abstract void bindTitle(@NonNull RecyclerView.ViewHolder holder, String title);

    public abstract void onItemClick(@NonNull WidgetTheme item);

    public abstract void onItemLongClick(@NonNull View v, int position, @NonNull WidgetTheme item);

    /**
     * A row with a null item is a group title; item rows also carry their group's title.
     */
    public static class Row {
        public final String title;
        public final WidgetTheme item;

        public Row(String title, WidgetTheme item) {
            this.title = title;
            this.item = item;
        }

        public Row(String title) {
            this.title = title;
            this.item = null;
        }
    }

    /**
     * Set on attach and cleared on detach; click handling and findViewHolder do nothing while it
     * is null.
     */
    public RecyclerView recyclerView;
    /**
     * Shared by click and long click, so a tap of either kind debounces the other.
     */
    public long lastClickTime; // 上次点击时间
    public final ArrayList<Row> rows = new ArrayList<>();
    /**
     * With the two-column grid from onAttachedToRecyclerView, title rows take 2 spans (the full
     * width) and item rows take 1.
     */
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return rows.get(position).item == null ? 2 : 1;
        }
    };

    /**
     * Records the current time on both paths, so each tap within 250 ms of the previous one is
     * rejected, even in a chain: taps at 1000, 1200 and 1400 ms give false, true, true. A gap of
     * zero, or a negative gap after a clock change, is not treated as rapid.
     */
    public final boolean isRapidClick() {
        // 如果两次点击事件的时间间隔小于250毫秒，则认为是重复点击
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastClickTime;
        if (duration < 250 && duration > 0) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Searches only item rows and matches the argument against each item's themeId; returns the
     * first match or -1.
     */
    public int indexOfTitle(String title) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.item != null && row.item.themeId.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when detached, or when the position has no laid-out holder, such as a row
     * scrolled off screen.
     */
    public RecyclerView.ViewHolder findViewHolder(int position) {
        if (this.recyclerView == null) {
            return null;
        }
        return this.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Null for title rows.
     */
    public WidgetTheme getItem(int position) {
        return rows.get(position).item;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a title and type 2 an item, the only two cases onCreateViewHolder accepts.
        return rows.get(position).item == null ? 1 : 2;
    }

    /**
     * Pairs titles[i] with items[i] up to the shorter array, and each group gives its title row
     * followed by its item rows. For example, titles {A, B} with items {[x, y], [z]} yield A, x,
     * y, B, z. An empty group still adds its title, and a null list in items throws
     * NullPointerException.
     */
    public void setData(String[] titles, ArrayList<WidgetTheme>[] items) {
        rows.clear();
        for (int i = 0; i < titles.length && i < items.length; i++) {
            rows.add(new Row(titles[i]));
            for (WidgetTheme item : items[i]) {
                rows.add(new Row(titles[i], item));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Replaces any layout manager already set on the view.
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(spanSizeLookup);
        this.recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        if (row.item == null) {
            bindTitle(holder, row.title);
        } else {
            bindItem(holder, row.item);
        }
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        if (this.recyclerView == null) {
            return;
        }

        // May be NO_POSITION (-1) while the list is changing, hence the bounds check.
        int position = this.recyclerView.getChildAdapterPosition(v);
        if (position >= 0 && position < getItemCount()) {
            Row row = rows.get(position);
            if (row.item != null) {
                // A tap on a row whose download is present with any status other than 2 goes to
                // the long-click hook instead.
                if (row.item.download == null || row.item.download.status == 2) {
                    onItemClick(row.item);
                } else {
                    onItemLongClick(v, position, row.item);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return createTitleHolder(parent);
            case 2:
                RecyclerView.ViewHolder holder = createItemHolder(parent);
                // Only item holders get listeners, so title rows never reach onClick or
                // onLongClick.
                holder.itemView.setOnClickListener(this);
                holder.itemView.setOnLongClickListener(this);
                return holder;

            default:
                throw new IllegalStateException("viewType 是未知的类型：" + viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The adapter may be attached to more than one view, so it only forgets the one being
        // detached.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the event unconsumed; returning true below also stops Android
        // from firing a click after the long press.
        if (isRapidClick()) {
            return false;
        }
        if (this.recyclerView == null) {
            return false;
        }

        int position = this.recyclerView.getChildAdapterPosition(v);
        if (position >= 0 && position < getItemCount()) {
            Row row = rows.get(position);
            if (row.item != null) {
                onItemLongClick(v, position, row.item);
            }
        }

        return true;
    }
}
