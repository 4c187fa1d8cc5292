package fenvaro.app.weather.remote_view.app_widgets;

/**
 * Base of the 5x2 styled widgets (drawn by Widget5x2Provider). The manifest registers a subclass;
 * RemoteViewFacade.init finds it among the installed providers and keeps its renderer in
 * WidgetProviderBase.instances.
 */
public abstract class BaseWidget5x2Styles extends BaseWidgetProvider {
}
