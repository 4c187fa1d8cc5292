/*
 * Builds and fills the holders for theme rows. Item rows show a preview image, a name line that
 * reflects the theme's download state, a progress bar and a check mark on the current theme; title
 * rows show plain text. Preview loading, strings and the current theme all come through the host
 * fragment. Every download callback funnels into bindState, which rereads item.download, so a row
 * shows the item's stored state rather than the callback arguments. Holders passed in must be this
 * class's ViewHolder, because each method casts to it.
 */
package app.theme.menu;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LayoutIds;
import app.resource.strings.StringResourceIds;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.FileUtils;

public class ThemeAdapter extends RowBinder {

    /**
     * Caches child views by id so repeated binds of a recycled row skip findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final SparseArray<View> views;
        public ViewHolder(View itemView) {
            super(itemView);
            this.views = new SparseArray<>();
        }

        /**
         * Ids that are not found are not cached and are searched again on each call. The cast is
         * unchecked, so a wrong target type fails with ClassCastException at the caller's
         * assignment.
         */
        public final <T extends View> T getView(int id) {
            T view;
            View tempView = views.get(id);
            if (tempView == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            } else {
                view = (T) tempView;
            }
            return view;
        }
    }

    private static View findView(ViewHolder holder, int resId) {
        return holder.getView(resId);
    }

    /**
     * Supplies the Glide lifecycle, the string lookup and the current theme for the check mark.
     */
    public final ThemeMenuFragment host;

    public ThemeAdapter(ThemeMenuFragment f) {
        super();
        host = f;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.wrv_fragment_widget_theme_rv_item, parent, false));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createTitleHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.wrv_fragment_widget_theme_rv_title, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        // 加载主题预览图
        final AppCompatImageView imageView = (AppCompatImageView) findView((ViewHolder) holder, ViewIds.wrv_fg_theme_item_icon);
        // With no thumbnail URL the layoutRes resource is the preview; otherwise the remote asset
        // loads, with layoutRes shown while loading and on error.
        if (TextUtils.isEmpty(item.thumbnailUrl)) {
            com.bumptech.glide.Glide.with(host)
                    .load(item.layoutRes)
                    .into(imageView);
        } else {
            com.bumptech.glide.Glide.with(host)
                    .load(WidgetTheme.assetUrl(item.thumbnailUrl))
                    .error(item.layoutRes)
                    .placeholder(item.layoutRes)
                    .into(imageView);
        }

        // Binding an item also resets its name, progress and check mark, so a recycled holder
        // keeps nothing from its previous row.
        bindState(holder, item);
    }

    @Override
    public void bindTitle(@NonNull RecyclerView.ViewHolder holder, @NonNull String title) {
        ((AppCompatTextView) findView((ViewHolder) holder, ViewIds.wrv_fg_theme_item_title)).setText(title);
    }

    @Override
    public void onDownloadQueued(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        bindState(holder, item);
    }

    @Override
    public void onDownloadStarted(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        bindState(holder, item);
    }

    @Override
    public void onDownloadFailed(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item, int retryCount, @NonNull Throwable t) {
        bindState(holder, item);
    }

    @Override
    public void onDownloadProgress(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item, int progress) {
        // The progress argument is not read here; the percentage shown comes from
        // item.download.progress.
        bindState(holder, item);
    }

    @Override
    public void onDownloadCompleted(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        bindState(holder, item);
    }

    @Override
    public void onDownloadPaused(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        bindState(holder, item);
    }

    @Override
    public void onDownloadCanceled(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        bindState(holder, item);
    }

    @SuppressLint("SetTextI18n")
    public void bindState(RecyclerView.ViewHolder holder, @NonNull WidgetTheme item) {
        // A null holder returns without touching any view.
        if (holder == null) {
            return;
        }
        ViewHolder themeHolder = (ViewHolder) holder;

        // 主题文字说明
        final TextView title = (AppCompatTextView) findView(themeHolder, ViewIds.wrv_fg_theme_item_name);
        // Without a download the name is the plain label and the progress area is hidden.
        if (item.download == null) {
            // 主题文字说明
            title.setText(host.getString(item.labelRes));

            // 进度条
            View view = findView(themeHolder, ViewIds.wrv_fg_theme_item_div_progress_bar);
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        } else {
            // For example, status 1 with progress 40 shows the downloading text followed by "
            // 40%". Statuses 0 and 3 append the formatted size in parentheses, and an unlisted
            // status leaves the name as it was.
            switch (item.download.status) {
                case 4:
                    title.setText(host.getString(StringResourceIds.co_downloading));
                    break;
                case 1:
                    title.setText(host.getString(StringResourceIds.co_downloading) + " " + item.download.progress + "%");
                    break;
                case 2:
                    title.setText(host.getString(item.labelRes));
                    break;
                case 0:
                case 3:
                    title.setText(host.getString(item.labelRes) + "(" + FileUtils.formatSize(item.download.sizeBytes) + ")");
                    break;
                case -3:
                case -1:
                    title.setText(host.getString(StringResourceIds.fenvaro_download_failed));
                    break;
                case -2:
                    title.setText(host.getString(StringResourceIds.fenvaro_low_internal_storage));
                    break;
                default:
                    break;
            }

            // 进度条
            View view = findView(themeHolder, ViewIds.wrv_fg_theme_item_div_progress_bar);
            // Only statuses 1 and 4 show the progress area; visibility is written only when it
            // changes.
            final int visibility = (item.download.status == 1
                    || item.download.status == 4) ? View.VISIBLE : View.GONE;
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }

            // 进度条填充数值
            ((ContentLoadingProgressBar) findView(themeHolder, ViewIds.wrv_fg_theme_item_ProgressBar)).setProgress(item.download.progress);
        }

        // 主题勾选标签
        final WidgetTheme checkedTheme = host.getCurrentTheme();
        View check = findView(themeHolder, ViewIds.wrv_fg_theme_item_iv_check_mark);
        // Set in both branches so a recycled holder never keeps a stale mark.
        if (item.equals(checkedTheme)) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
    }
}
