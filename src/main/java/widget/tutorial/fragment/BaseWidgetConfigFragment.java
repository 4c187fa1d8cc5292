/*
 * Theme picker for the weather notification: it lists the themes of type -1 under that type's name
 * and reports the saved notification theme as current. On a pick it saves the theme and calls
 * onSaved, which subclasses implement to react afterwards.
 */
package widget.tutorial.fragment;

import app.core.WidgetTheme;
import app.notification.WeatherNotification;
import app.theme.menu.ThemeMenuFragment;

import java.util.ArrayList;

public abstract class BaseWidgetConfigFragment extends ThemeMenuFragment {

    @Override
    public WidgetTheme getCurrentTheme() {
        return WeatherNotification.loadTheme();
    }

    @Override
    public ArrayList<WidgetTheme>[] getSectionLists() {
        return new ArrayList[]{WidgetTheme.findByType(-1)};
    }

    @Override
    public String[] getSectionTitles() {
        return new String[]{WidgetTheme.getTypeName(-1)};
    }

    @Override
    public void applyTheme(WidgetTheme theme) {
        WeatherNotification.saveTheme(theme);
        onSaved();
    }

    public abstract void onSaved();

}
