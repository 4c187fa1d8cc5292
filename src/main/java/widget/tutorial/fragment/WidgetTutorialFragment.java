/*
 * Theme picker that adds a new home-screen widget rather than restyling one. Picking a theme asks
 * the launcher to pin a widget from the provider matching the theme's type and opens a
 * step-by-step tutorial dialog. The pin request carries a broadcast callback holding the theme id;
 * the receiver registered in onViewCreated gets it back with the new widget id, saves the theme
 * for that widget, redraws it and shows a snackbar. The receiver is unregistered in onDestroyView,
 * and a showing dialog is dismissed in onPause. TutorialDialog pages through four images with
 * previous and next buttons and a caption that follows the page.
 */
package widget.tutorial.fragment;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;

import app.core.DrawableIds;
import app.core.LayoutIds;
import app.resource.strings.StringResourceIds;
import app.core.RemoteViewsState;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.theme.menu.ThemeMenuFragment;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.app.weather.remote_view.app_widgets.BaseWidgetAuto;
import fenvaro.app.weather.remote_view.ui.cos_view._WidgetTutorialNavigatorView;

public class WidgetTutorialFragment extends ThemeMenuFragment {

    /**
     * Built at class load from RemoteViewsState.appContext, which must already be set. The same
     * action names the outgoing callback intent and the receiver's filter.
     */
    public static final String ACTION_WIDGET_CREATED = RemoteViewsState.appContext.getPackageName() + ".ACTION_WIDGET_CREATED";
    public TutorialDialog dialog;

    /**
     * Ignores broadcasts without a theme id or widget id, and theme ids that findById does not
     * resolve; the snackbar appears only while the fragment still has a view.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_WIDGET_CREATED.equals(intent.getAction())) {
                String id = intent.getStringExtra("WeatherRemoteTheme.NAME");
                // When the launcher completes a pin request it adds the new widget's id to the
                // callback intent as EXTRA_APPWIDGET_ID; -1 marks its absence.
                int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (!TextUtils.isEmpty(id)
                        && appWidgetId != -1) {
                    WidgetTheme theme = WidgetTheme.findById(id);
                    if (theme != null) {
                        WidgetProviderBase.saveThemeName(appWidgetId, theme);
                        WidgetProviderBase.updateWidget(appWidgetId);
                        View root = getView();
                        if (root != null) {
                            Snackbar.make(root, StringResourceIds.co_apply_success, Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    };

    /**
     * No theme is reported as current, since this screen creates widgets instead of editing one.
     */
    @Override
    public WidgetTheme getCurrentTheme() {
        return null;
    }

    @Override
    public void applyTheme(WidgetTheme theme) {
        // The tutorial is shown whether or not the pin request was sent; requestPinWidget returns
        // false when pinning is unavailable.
        this.requestPinWidget(theme);
        this.showTutorialDialog();
    }

    /**
     * Balances the registration made in onViewCreated, so both calls are tied to the view's
     * lifetime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            getContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing on pause and clearing the field means no dialog reference is kept across a
        // stop; showTutorialDialog creates a new one next time.
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // RECEIVER_NOT_EXPORTED admits only broadcasts from this app, which the explicit package
        // on the callback intent satisfies.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_WIDGET_CREATED);
        if (getContext() != null) {
            ContextCompat.registerReceiver(getContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        RemoteViewsState.markThemeVersion();
    }

    /**
     * Theme type 2 selects the 5x2 provider and type 1 the auto provider; any other type gives
     * null.
     */
    public final Class<? extends AppWidgetProvider> getProviderClass(WidgetTheme theme) {
        switch (theme.type) {
            case 2:
                return BaseWidget5x2Styles.class;
            case 1:
                return BaseWidgetAuto.class;
        }
        return null;
    }

    public final boolean requestPinWidget(WidgetTheme theme) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RemoteViewsState.appContext);
        Class<? extends AppWidgetProvider> providerClass = getProviderClass(theme);
        WidgetProviderBase provider = WidgetProviderBase.findProviderFor(providerClass);
        // Pinning needs VERSION_CODES.O or later, a registered provider for the theme and a
        // launcher that supports the request; otherwise nothing is sent and false is returned.
        if (null != provider
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent intent = new Intent(ACTION_WIDGET_CREATED);
            // Setting the package makes the broadcast explicit, so it reaches the not-exported
            // receiver.
            intent.setPackage(RemoteViewsState.appContext.getPackageName());
            intent.putExtra("WeatherRemoteTheme.NAME", theme.themeId);
            // The request code is the action's hash, which is the same for every theme. With
            // FLAG_UPDATE_CURRENT, a second pick therefore reuses the same PendingIntent and
            // replaces its theme id, so an unfinished earlier request then reports the later
            // theme. FLAG_MUTABLE from VERSION_CODES.S on lets the system add the widget id extra.
            PendingIntent successCallback = PendingIntent.getBroadcast(RemoteViewsState.appContext,
                    intent.getAction().hashCode(), intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                            : PendingIntent.FLAG_UPDATE_CURRENT);
            // Returns whether the launcher accepted the request, not whether a widget was placed;
            // success arrives later through the receiver.
            return appWidgetManager.requestPinAppWidget(provider.getComponentName(),
                    null, successCallback);
        }
        return false;
    }

    public final void showTutorialDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Each call makes a new dialog and overwrites the field; show commits the transaction with
        // a fade transition under the class tag.
        dialog = new TutorialDialog();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, TutorialDialog.getDialogTag());
        if (dialog.getDialog() != null) {
            // The listener clears this fragment's reference once the dialog closes, so onPause
            // does not act on a dismissed dialog.
            TutorialDialog.setOnDismissListener(dialog, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WidgetTutorialFragment.this.dialog = null;
                }
            });
        }
    }

    public static class TutorialDialog extends DialogFragment {

        public static final String TAG = TutorialDialog.class.getSimpleName();

        public ViewPager2 viewPager;
        public _WidgetTutorialNavigatorView navigatorView;
        public AppCompatTextView stepsText;
        public View previousButton;
        public View nextButton;
        public DialogInterface.OnDismissListener onDismissListener;

        /**
         * Hides previous on the first page and next on the last. With four steps, position 0 hides
         * previous, position 3 hides next, and positions 1 and 2 show both; the caption always
         * follows the page.
         */
        public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                previousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                nextButton.setVisibility(position == steps.length - 1 ? View.GONE : View.VISIBLE);
                stepsText.setText(steps[position].textRes);
            }

        };

        /**
         * Page order and count drive the adapter, the button visibility rule and the caption; each
         * image is paired with its caption text.
         */
        public final Step[] steps = {
                new Step(DrawableIds.wrv_settings_tutorial_step01, StringResourceIds.co_add_wg_step1),
                new Step(DrawableIds.wrv_settings_tutorial_step02, StringResourceIds.co_add_wg_step2),
                new Step(DrawableIds.wrv_settings_tutorial_step03, StringResourceIds.co_add_wg_step3),
                new Step(DrawableIds.wrv_settings_tutorial_step04, StringResourceIds.co_add_wg_step4)
        };

        public static class Step {

            public Step(int imageRes, int textRes) {
                this.imageRes = imageRes;
                this.textRes = textRes;
            }

            @DrawableRes
            public int imageRes;

            @StringRes
            public int textRes;

        }

        public static class PageViewHolder extends RecyclerView.ViewHolder {

            public PageViewHolder(@NonNull View itemView) {
                super(itemView);
            }

        }

        public static String getDialogTag() {
            return TAG;
        }

        public static void setOnDismissListener(TutorialDialog tutorialDialog, DialogInterface.OnDismissListener listener) {
            tutorialDialog.setDismissListener(listener);
        }

        public final void setDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // The title feature must be requested before the dialog gets its content, which is
                // why this happens in onCreateView; the transparent drawable removes the window's
                // default background.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Runs the fragment's own dismiss handling, then forwards dismissal to the listener
                // set by the owning fragment. That listener may still be null.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TutorialDialog.this.onDismiss(dialog);
                        if (TutorialDialog.this.onDismissListener != null) {
                            TutorialDialog.this.onDismissListener.onDismiss(dialog);
                        }
                    }
                });
            }

            return inflater.inflate(LayoutIds.wrv_fragment_widget_tutorial, container, false);
        }

        @Override
        public void onDestroyView() {
            // Unregistered before super, so the callback stops before the views it touches are
            // released.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            super.onDestroyView();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            viewPager = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_ViewPager);
            navigatorView = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_WidgetTutorialNavigatorView);
            stepsText = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_tv_steps);
            previousButton = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_iv_previous);
            nextButton = view.findViewById(ViewIds.wrv_fragment_widget_tutorial_iv_next);

            viewPager.setAdapter(new RecyclerView.Adapter<PageViewHolder>() {
                @NonNull
                @Override
                public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new PageViewHolder(LayoutInflater.from(getContext()).inflate(LayoutIds.wrv_fragment_widget_tutorial_page, parent, false));
                }

                // The page layout's root must be an AppCompatImageView, because onBindViewHolder
                // casts itemView to it directly.
                @Override
                public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
                    ((AppCompatImageView) (holder.itemView)).setImageResource(steps[position].imageRes);
                }

                @Override
                public int getItemCount() {
                    return steps.length;
                }
            });

            navigatorView.setupWithViewPager(viewPager);

            viewPager.registerOnPageChangeCallback(pageChangeCallback);

            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons are hidden at the ends, so these steps normally stay within 0 to
                    // steps.length - 1.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });

            // Called by hand so the buttons and caption match page 0 before the pager reports any
            // selection.
            pageChangeCallback.onPageSelected(0);
        }

    }

}
