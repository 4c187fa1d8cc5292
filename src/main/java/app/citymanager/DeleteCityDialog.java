/*
 * Confirmation dialog for deleting one city. It inflates its own layout into the base dialog's
 * card. Confirm dismisses the dialog and asks LocationRepository, on the main thread, to remove
 * the city by its entity id, while cancel only dismisses. Both buttons ignore rapid repeated taps,
 * and the dialog can also be cancelled the usual way.
 */
package app.citymanager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.dialog.BaseAnimatedDialog;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;

import weather.ui.UiHelper;

import yong.tools.life.weather.R;

/**
 * Dialog shown when the user deletes a city.
 */
public class DeleteCityDialog extends BaseAnimatedDialog {
    public AppCompatTextView cancelView;
    public AppCompatTextView confirmView;
    public CityManagerActivity activity;
    public WeatherUpdater city;

    public DeleteCityDialog(CityManagerActivity activity, WeatherUpdater city) {
        super(activity, 1);

        this.activity = activity;
        this.city = city;

        this.setCancelable(true);

        FrameLayout dialogCardView = this.getCard();
        // Inflated with the card as parent so layout params resolve, but not attached; the next
        // line adds it to the card.
        View rootView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_city, dialogCardView, false);
        dialogCardView.addView(rootView);

        confirmView = rootView.findViewById(R.id.dialog_delete_city_tv_confirm);
        cancelView = rootView.findViewById(R.id.dialog_delete_city_tv_cancel);
        AppCompatTextView msgView = rootView.findViewById(R.id.dialog_delete_city_tv_msg);
        // Appends a question mark to whatever message text the layout already holds.
        msgView.append("?");

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }

                DeleteCityDialog.this.dismiss();

                // Removal uses the city captured at construction, so the id stays the same even if
                // the list has since been reordered.
                LocationRepository.removeLocationOnMain(DeleteCityDialog.this.city.getLocation().getCityEntityId());
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }

                DeleteCityDialog.this.dismiss();
            }
        });
    }
}
