/*
 * Lists the widget themes in two titled sections, lets a tap apply a theme, and offers a
 * long-press menu to download, cancel, apply or delete a theme's downloadable resources. A grouped
 * RecyclerView adapter hands all row creation and binding to a presenter, and routes taps to
 * updateTheme and long presses to showMenu. A download listener is registered with ThemeDownloader
 * once the view is created and removed when the view is destroyed; each callback finds the
 * affected row by cache key and passes the new state to the presenter. Subclasses supply how a
 * theme is applied and which theme is current.
 */
package app.theme.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.library.core.BuildVar;
import app.core.LayoutIds;
import app.resource.strings.StringResourceIds;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.FileUtils;
import app.layout.ThemeDownloader;
import app.layout.ThemeDownloader.DownloadListener;
import app.widget.WidgetProviderBase;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Subclasses implement applyTheme and getCurrentTheme; they can also override getSectionTitles and
 * getSectionLists, which must return arrays of the same length, one title per list.
 */
public abstract class ThemeMenuFragment extends Fragment {
    private RecyclerView recyclerView;
    private ListPopupWindow popupWindow;
    /**
     * Entries of the long-press popup, rebuilt on every showMenu call; stays null until
     * initPopupWindow first runs.
     */
    private ArrayList<MenuItem> items;
    private BaseAdapter adapter;
    /**
     * Theme the popup was last opened for; the popup's click listener acts on this value, not on
     * the clicked row.
     */
    private WidgetTheme selectedTheme;

    /**
     * The layout id goes to Fragment's layout constructor, so the view arrives already inflated in
     * onViewCreated.
     */
    public ThemeMenuFragment() {
        super(LayoutIds.wrv_fragment_widget_theme);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(ViewIds.wrv_fragment_theme_RecyclerView);
        recyclerView.setAdapter(themeAdapter);
        themeAdapter.setData(getSectionTitles(), getSectionLists());
        // Registered only after the adapter holds data, because every callback looks rows up
        // through themeAdapter.
        ThemeDownloader.addListener(downloadListener);
    }

    /**
     * Created along with the fragment and shared by every binding and download callback below; it
     * receives this fragment as its constructor argument.
     */
    private RowBinder presenter = new ThemeAdapter(this);

    /**
     * The anonymous adapter only delegates: holders come from the presenter, and clicks go back to
     * this fragment's methods.
     */
    private final GroupedAdapter themeAdapter = new GroupedAdapter() {
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, WidgetTheme item) {
            presenter.bindItem(holder, item);
        }

        @Override
        public void bindTitle(RecyclerView.ViewHolder holder, String title) {
            presenter.bindTitle(holder, title);
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
            return presenter.createItemHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder createTitleHolder(ViewGroup parent) {
            return presenter.createTitleHolder(parent);
        }


        @Override
        public void onItemClick(WidgetTheme item) {
            // A plain tap applies the theme right away, whatever its download state.
            updateTheme(item);
        }

        @Override
        public void onItemLongClick(View view, int position, WidgetTheme item) {
            // The long-pressed row view becomes the popup's anchor.
            showMenu(view, position, item);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; without it, callbacks could reach
        // recyclerView and view holders after the view is gone.
        ThemeDownloader.removeListener(downloadListener);
    }

    /**
     * Each callback follows the same steps: map the cache key to an index with indexOfTitle, drop
     * the event when that index is negative, fetch the item at that index, and give up when it is
     * null, throwing in debug builds instead.
     */
    private final DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onProgress(String cacheKey, int percent) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            // The holder is passed on as returned; what happens when the row is off screen is
            // decided by the presenter.
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            presenter.onDownloadProgress(holder, itemThemeObj, percent);
        }

        @Override
        public void onSuccess(String cacheKey) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            final WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            presenter.onDownloadCompleted(holder, itemThemeObj);
            // The row is updated first, then a snackbar with an apply action is shown.
            showDownloadCompleted(itemThemeObj);
        }


        @Override
        public void onQueued(String cacheKey) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            // A queued event is shown with the presenter's paused state.
            presenter.onDownloadPaused(holder, itemThemeObj);
        }

        @Override
        public void onStart(String cacheKey) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            presenter.onDownloadStarted(holder, itemThemeObj);
        }

        @Override
        public void onRemoved(String cacheKey) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            // Removal reuses the canceled row state and also tells the user through a snackbar.
            presenter.onDownloadCanceled(holder, itemThemeObj);
            showDeleted(itemThemeObj);

        }

        @Override
        public void onFailure(String cacheKey, int errorCode, Throwable throwable) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            presenter.onDownloadFailed(holder, itemThemeObj, errorCode, throwable);
            showDownloadFailed(itemThemeObj);
            // The raw error code is only shown as a toast in debug builds; the user-facing message
            // comes from showDownloadFailed.
            if (BuildVar.DEBUG) {
                Toast.makeText(getContext(), "error=" + errorCode, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onReset(String cacheKey) {
            int sectionIndex = themeAdapter.indexOfTitle(cacheKey);
            if (sectionIndex < 0) return;
            WidgetTheme itemThemeObj = themeAdapter.getItem(sectionIndex);
            if (itemThemeObj == null) {
                if (BuildVar.DEBUG) {
                    throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
                }
                return;
            }
            RecyclerView.ViewHolder holder = themeAdapter.findViewHolder(sectionIndex);
            // Same row update as onRemoved, but no snackbar is shown.
            presenter.onDownloadCanceled(holder, itemThemeObj);
        }
    };


    /**
     * @return 二维数组。每个元素的列表代表一种类型
     */
    protected ArrayList<WidgetTheme>[] getSectionLists() {
        // Section i holds the themes of type i + 1, which lines up with the title at the same
        // index in getSectionTitles.
        ArrayList<WidgetTheme>[] sectionLists = new ArrayList[]{
                WidgetTheme.findByType(1),
                WidgetTheme.findByType(2)};
        return sectionLists;
    }

    protected String[] getSectionTitles() {
        // Titles are listed in the same type order, 1 then 2, as getSectionLists.
        return new String[]{WidgetTheme.getTypeName(1),
                WidgetTheme.getTypeName(2)};
    }


    /**
     * The whole list is refreshed after applying, so every row is bound again rather than just the
     * tapped one.
     */
    protected void updateTheme(WidgetTheme theme) {
        applyTheme(theme);
        themeAdapter.notifyDataSetChanged();
    }

    /**
     * 应用新的主题皮肤
     */
    protected abstract void applyTheme(WidgetTheme theme);

    /**
     * @return 返回当前正在使用的主题皮肤
     */
    protected abstract WidgetTheme getCurrentTheme();


    /**
     * Builds the menu entries from the theme's download status. Themes that still need downloading
     * get a confirmation dialog instead of the popup.
     */
    private void showMenu(View anchor, int position, WidgetTheme theme) {
        // The popup, items and adapter are created lazily together, so items is guaranteed to
        // exist before it is cleared below.
        if (popupWindow == null) {
            initPopupWindow();
        }
        // Dismissing first closes any popup still open from an earlier long press before it is
        // re-anchored.
        popupWindow.dismiss();
        popupWindow.setAnchorView(anchor);
        items.clear();
        boolean needDownload = false;

        // A theme with no download record is treated as always available, so only apply is
        // offered.
        if (theme.download == null) {
            items.add(MenuItem.getApplyItem());
        } else {
            // the download status decides which menu entries are offered
            switch (theme.download.status) {
                // Statuses -3 through 0 all lead to the download entry and the confirmation
                // dialog.
                case -3:
                case -2:
                case -1:
                case 0: {
                    items.add(MenuItem.getDownloadItem());
                    needDownload = true;
                    break;
                }
                // Statuses 1, 3 and 4 offer only cancel.
                case 1:
                case 3:
                case 4: {
                    items.add(MenuItem.getCancelItem());
                    break;
                }
                // Status 2 offers apply and delete; any status not listed adds no entry.
                case 2: {
                    items.add(MenuItem.getApplyItem());
                    items.add(MenuItem.getDeleteItem());
                    break;
                }
            }
        }

        // Stored before the popup is shown, because its item click handler reads selectedTheme,
        // not the row.
        selectedTheme = theme;
        adapter.notifyDataSetChanged();

        // In the download case the popup is filled but not shown; the dialog replaces it.
        if (needDownload) {
            String msg = getString(StringResourceIds.fenvaro_app_not_installed_title,
                    "\"" + getString(theme.labelRes) + "\"");
            new AlertDialog.Builder(getContext())
                    .setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton(getString(StringResourceIds.fenvaro_download)
                                    + "(" + FileUtils.formatSize(theme.download.sizeBytes) + ")",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // enqueue returning false is taken to mean the download was
                                    // not added, so the user is asked to wait.
                                    boolean added = ThemeDownloader.enqueue(theme);
                                    if (!added) {
                                        showPleaseWaitSnackbar();
                                    }
                                }
                            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            // Shown only when no dialog was opened, so at most one of the two appears per long
            // press.
            popupWindow.show();
        }
    }


    /**
     * Called once from showMenu. It wires a list adapter that reads the shared items list, so
     * later changes only need notifyDataSetChanged.
     */
    private void initPopupWindow() {
        popupWindow = new ListPopupWindow(getContext());
        items = new ArrayList<>();

        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The item id is the MenuItem constant, which the click listener below switches
                // on; for example the delete entry reports id 4 and lands in the DELETE branch.
                return MenuItem.getId(items.get(position));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and only their label is reset.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            LayoutIds.wrv_fragment_widget_theme_menu_item, parent, false);
                }
                AppCompatTextView tv_text = convertView.findViewById(ViewIds.wrv_fragment_theme_menu_item_tv_text);
                tv_text.setText(MenuItem.getLabelResId(items.get(position)));
                return convertView;
            }

        };
        popupWindow.setAdapter(adapter);
        // Modal, so a touch outside closes the popup instead of reaching the list below it.
        popupWindow.setModal(true);
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If no theme was selected, nothing runs and the popup just closes.
                if (selectedTheme != null) {
                    switch ((int) id) {
                        case MenuItem.DOWNLOAD:
                            boolean started = ThemeDownloader.enqueue(selectedTheme);
                            if (!started) {
                                showPleaseWaitSnackbar();
                            }
                            break;
                        case MenuItem.CANCEL:
                            ThemeDownloader.cancelTask(selectedTheme);
                            break;
                        case MenuItem.APPLY:
                            updateTheme(selectedTheme);
                            break;
                        case MenuItem.DELETE:
                            // The widgets are updated for the theme before its download is
                            // removed, then the list is refreshed so the row shows its new state.
                            WidgetProviderBase.updateThemeWidgets(selectedTheme);
                            ThemeDownloader.removeDownload(selectedTheme);
                            themeAdapter.notifyDataSetChanged();
                            break;
                    }
                }
                // Runs after every choice, including when no theme was selected.
                popupWindow.dismiss();
            }
        });
    }

    private void showPleaseWaitSnackbar() {
        // Anchored to recyclerView, so it needs the view to still exist.
        Snackbar.make(recyclerView, StringResourceIds.co_please_wait_download, Snackbar.LENGTH_LONG)
                .show();
    }


    /**
     * The apply action calls updateTheme with the same theme that just finished downloading.
     */
    private void showDownloadCompleted(final WidgetTheme theme) {
        Snackbar.make(recyclerView, getString(theme.labelRes) + " "
                        + getString(StringResourceIds.Accu_exo_download_completed), Snackbar.LENGTH_LONG)
                .setAction(StringResourceIds.fenvaro_apply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTheme(theme);
                    }
                })
                .show();
    }

    /**
     * Label and failure text are joined with a space; no action is offered.
     */
    private void showDownloadFailed(final WidgetTheme theme) {
        Snackbar.make(recyclerView, getString(theme.labelRes) + " "
                        + getString(StringResourceIds.Accu_exo_download_failed), Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Called from onRemoved after the row has been reset to its canceled state.
     */
    private void showDeleted(final WidgetTheme theme) {
        Snackbar.make(recyclerView, getString(theme.labelRes) + " "
                        + getString(StringResourceIds.fenvaro_deleted), Snackbar.LENGTH_LONG)
                .show();
    }

    /**
     * Pairs a fixed id with a label resource. The four shared instances are reused on every
     * showMenu call, so ids stay the same across menus.
     */
    private static class MenuItem {
        static final int DOWNLOAD = 1;
        static final int CANCEL = 2;
        static final int APPLY = 3;
        static final int DELETE = 4;

        private final int id;
        private final int labelResId;

        MenuItem(int id, int labelResId) {
            this.id = id;
            this.labelResId = labelResId;
        }

        /**
         * The cancel entry takes its label from the platform's own cancel string, unlike the other
         * three.
         */
        static final MenuItem download = new MenuItem(DOWNLOAD, StringResourceIds.fenvaro_download);
        static final MenuItem cancel = new MenuItem(CANCEL, android.R.string.cancel);
        static final MenuItem apply = new MenuItem(APPLY, StringResourceIds.fenvaro_apply);
        static final MenuItem delete = new MenuItem(DELETE, StringResourceIds.fenvaro_delete);


        static int getId(MenuItem item) {
            return item.id;
        }

        static int getLabelResId(MenuItem item) {
            return item.labelResId;
        }

        static MenuItem getApplyItem() {
            return apply;
        }

        static MenuItem getDeleteItem() {
            return delete;
        }

        static MenuItem getCancelItem() {
            return cancel;
        }

        static MenuItem getDownloadItem() {
            return download;
        }
    }
}
