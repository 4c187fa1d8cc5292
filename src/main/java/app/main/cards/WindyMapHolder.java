/*
 * Shows a fixed wind map preview card whose click opens the map screen for the fragment's city
 * through UiHelper.startActivityWithAd. The card has nothing to redraw, so refresh is empty.
 */
package app.main.cards;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_windy_map.WindyMapActivity;

import weather.ui.UiHelper;

import yong.tools.life.weather.R;

public class WindyMapHolder extends CardHolder {

    public final CityFragment fragment;

    public WindyMapHolder(final CityFragment fragment) {
        super(fragment, R.layout.holder_main_windy_map);
        this.fragment = fragment;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiHelper.isRapidTap()) {
                    return;
                }
                // The click can arrive after the fragment is detached, so a null activity ends it.
                MainActivity activity = (MainActivity) getFragment(WindyMapHolder.this).getActivity();
                if (activity == null) {
                    return;
                }
                UiHelper.startActivityWithAd(activity, WindyMapActivity.startActivityIntent(activity, getFragment(WindyMapHolder.this).city.getLocation().getCityEntityId()));
            }
        });

        // The map drawable is loaded once into a static field and then shared by every holder
        // created later.
        if (windyMapIcon == null) {
            Drawable map = UiHelper.loadDrawable(getResources(), R.mipmap.windy_map);
            windyMapIcon = map;
        }
        AppCompatImageView imageView = (AppCompatImageView) findView(R.id.windy_map_holder_iv_map);
        imageView.setImageDrawable(windyMapIcon);

    }

    public static CityFragment getFragment(WindyMapHolder holder) {
        return holder.fragment;
    }

    /**
     * Static, so it outlives any single fragment or holder once it has been loaded.
     */
    public static Drawable windyMapIcon;

    @Override
    public void refresh() {
    }

}
