/*
 * Hosts a prebuilt ad view inside a card; refresh is empty because nothing here depends on weather
 * data.
 */
package app.main.cards;

import android.view.View;
import android.view.ViewGroup;

import yong.tools.life.weather.R;

public class AdCardHolder extends CardHolder {

    public AdCardHolder(CityFragment host, View adView) {
        super(host, R.layout.holder_main_ads);
        ViewGroup div = (ViewGroup) itemView;
        // A view can have only one parent, so it is detached from any earlier one first.
        if(adView.getParent() instanceof ViewGroup)
            ((ViewGroup) adView.getParent()).removeView(adView);
        div.addView(adView, -1, -2);
    }

    @Override
    public void refresh() { }
}
