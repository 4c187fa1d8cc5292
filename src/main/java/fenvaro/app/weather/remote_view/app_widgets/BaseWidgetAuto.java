package fenvaro.app.weather.remote_view.app_widgets;

/**
 * Base of the auto-sized widgets (drawn by WidgetAutoProvider). The manifest registers a subclass;
 * RemoteViewFacade.init finds it among the installed providers and keeps its renderer in
 * WidgetProviderBase.instances.
 */
public abstract class BaseWidgetAuto extends BaseWidgetProvider {
}
