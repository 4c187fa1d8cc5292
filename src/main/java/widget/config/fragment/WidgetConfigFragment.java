/*
 * Theme picker for one home-screen widget that is being configured. onCreate takes the widget id
 * from the fragment arguments, and the section methods ask the host activity which theme type to
 * list. applyTheme stores the chosen theme for that id, redraws the widget and closes the host
 * with RESULT_OK. Without a valid id the host is finished at creation and applyTheme does nothing.
 */
package widget.config.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.core.WidgetTheme;
import app.theme.menu.ThemeMenuFragment;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.ui.configuration._BaseWidgetConfigurationActivity;

import java.util.ArrayList;

public class WidgetConfigFragment extends ThemeMenuFragment {

    /**
     * -1 means no widget id; it stays -1 when the arguments are missing or lack
     * EXTRA_APPWIDGET_ID.
     */
    public int appWidgetId = -1;

    @Override
    public WidgetTheme getCurrentTheme() {
        return WidgetProviderBase.getTheme(appWidgetId);
    }

    @Override
    public ArrayList<WidgetTheme>[] getSectionLists() {
        FragmentActivity activity = getActivity();
        // Only a _BaseWidgetConfigurationActivity host supplies a theme type; any other host, or
        // none, yields zero sections, and getSectionTitles follows the same rule so both arrays
        // stay the same length.
        if (activity instanceof _BaseWidgetConfigurationActivity) {
            return new ArrayList[]{WidgetTheme.findByType(((_BaseWidgetConfigurationActivity) activity).getThemeType())};
        }
        return new ArrayList[0];
    }

    @Override
    public String[] getSectionTitles() {
        FragmentActivity activity = getActivity();
        if (activity instanceof _BaseWidgetConfigurationActivity) {
            return new String[]{WidgetTheme.getTypeName(((_BaseWidgetConfigurationActivity) activity).getThemeType())};
        }
        return new String[0];
    }

    @Override
    public void applyTheme(WidgetTheme theme) {
        if (appWidgetId != -1) {
            WidgetProviderBase.saveThemeName(appWidgetId, theme);
            WidgetProviderBase.updateWidget(appWidgetId);

            final Activity activity = getActivity();
            if (activity != null && activity.getIntent() != null) {
                // The launching intent itself is handed back as the result before the host closes.
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null
                || (appWidgetId = args.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)) == -1) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
