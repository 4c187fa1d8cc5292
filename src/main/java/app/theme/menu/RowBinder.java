/*
 * Declares the callbacks a list needs to build and fill title and item holders, and to refresh an
 * item holder as its download is queued, started, advanced, paused, cancelled, failed or
 * completed. Every method is abstract, so a subclass decides how each event changes the holder.
 */
package app.theme.menu;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.WidgetTheme;

public abstract class RowBinder {
    public abstract RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent);
    public abstract RecyclerView.ViewHolder createTitleHolder(@NonNull ViewGroup parent);
    public abstract void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item);
    public abstract void bindTitle(@NonNull RecyclerView.ViewHolder holder, @NonNull String title);
    public abstract void onDownloadQueued(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item);
    public abstract void onDownloadStarted(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item);
    /**
     * Besides the holder and item, it receives a retry count and the Throwable behind the failure.
     */
    public abstract void onDownloadFailed(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item, int retryCount, @NonNull Throwable t);
    public abstract void onDownloadProgress(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item, int progress);
    public abstract void onDownloadCompleted(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item);
    public abstract void onDownloadPaused(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item);
    public abstract void onDownloadCanceled(@NonNull RecyclerView.ViewHolder holder, @NonNull WidgetTheme item);
}
