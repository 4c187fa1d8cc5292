package fenvaro.app.weather.remote_view.ui.configuration;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.WidgetTheme;
import app.layout.ThemeDownloader;

import widget.config.fragment.WidgetConfigFragment;

import yong.tools.life.weather.R;

/**
 * The widget's configure activity: the launcher opens it when a widget is added, and the widget's
 * theme button and "need update" prompt open it too. It lists the themes of getThemeType() in a
 * WidgetConfigFragment, which saves the chosen one for the widget and returns RESULT_OK.
 */
public abstract class _BaseWidgetConfigurationActivity extends AppCompatActivity {

    /** Set by the "need update" prompt: the id of the theme whose zip is missing or stale. */
    public static final String EXTRA_UPDATE_ZIP = "update_zip";

    /**
     * @return 1 for the auto widget themes, 2 for the 5x2 styles
     */
    public abstract int getThemeType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Leaving without a choice cancels; the launcher then drops a widget it was adding.
        setResult(RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        setContentView(R.layout.wrv_activity_widget_configuration);

        // The prompt's theme is downloaded again (a failed or removed zip), and its row in the
        // list shows the progress.
        WidgetTheme updateTheme = WidgetTheme.findById(intent.getStringExtra(EXTRA_UPDATE_ZIP));
        if (savedInstanceState == null && updateTheme != null && updateTheme.download != null
                && !ThemeDownloader.isDownloaded(updateTheme)) {
            ThemeDownloader.enqueue(updateTheme);
        }

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            WidgetConfigFragment fragment = new WidgetConfigFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wrv_activity_configuration_div_fragment, fragment)
                    .commit();
        }
    }
}
