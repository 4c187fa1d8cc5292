/*
 * Adds no members and only inherits WidgetTutorialFragment's behaviour.
 */
package app.weather.view.base;

import widget.tutorial.fragment.WidgetTutorialFragment;

public class ExtraBaseView extends WidgetTutorialFragment {


}
