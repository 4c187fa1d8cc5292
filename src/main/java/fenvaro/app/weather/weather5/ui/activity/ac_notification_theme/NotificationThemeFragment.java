/*
 * When the inherited widget configuration flow reports a save, starts MainService with the hosting
 * activity.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_notification_theme;

import widget.tutorial.fragment.BaseWidgetConfigFragment;

import fenvaro.app.weather.weather5.ui.service.MainService;

public class NotificationThemeFragment extends BaseWidgetConfigFragment {
    @Override
    public void onSaved() {
        MainService.start(getActivity());
    }

}
