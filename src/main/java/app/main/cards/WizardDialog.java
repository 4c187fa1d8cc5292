/*
 * Shows a dialog of four two-choice switches for temperature unit, time format, wind speed unit
 * and weather notification, plus an OK button that closes it. Each switch takes its starting index
 * from SettingsStore. On every user toggle, the switch writes the new choice back and asks the UI
 * or the notification service to update. RadioSwitchBase does the shared work: it fills the row's
 * icon, title and two labels, moves the SwapRadioViewCorners indicator and animates the label
 * colors, leaving only onSelectionChanged to each anonymous subclass.
 */
package app.main.cards;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.service.MainService;
import fenvaro.lib.weather.wwo.cos_view.radio.SwapRadioViewCorners;

import app.ui.dialog.BaseAnimatedDialog;
import app.weather.support.SettingsStore;
import weather.ui.UiHelper;

import yong.tools.life.weather.R;

public class WizardDialog extends BaseAnimatedDialog {
    public final Activity hostActivity;

    /**
     * Inflates the layout against the card that BaseAnimatedDialog provides and then adds it by
     * hand, because attachToRoot is false.
     */
    public WizardDialog(Activity activity) {
        super(activity, 1);

        hostActivity = activity;

        FrameLayout card = getCard();

        LayoutInflater inflater = hostActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_main_wizard, card, false);
        card.addView(view);

        // 初始化相关View
        new RadioSwitch(view.findViewById(R.id.dialog_wizard_radio_temp_unit),
                R.drawable.ic_wizard_temp, R.string.w05_Settings_Temperature, "F", "C",
                SettingsStore.UnitSettings.isCustomUnits() ? 1 : 0) {
            // Index 1 ("C") turns custom units on and index 0 ("F") turns them off, the same
            // mapping used for the starting index.
            @Override
            public void onSelectionChanged(int i) {
                SettingsStore.UnitSettings.setCustomUnits(i == 1);
                UiHelper.notifyUnitChange();
            }
        };
        new RadioSwitch(view.findViewById(R.id.dialog_wizard_radio_time_format),
                R.drawable.ic_wizard_time_format, R.string.w05_Settings_TimeFormat, "12H", "24H",
                SettingsStore.TimeSettings.is24HourFormat() ? 1 : 0) {
            // Index 1 ("24H") stores time format mode 1 and index 0 ("12H") stores mode 2.
            @Override
            public void onSelectionChanged(int i) {
                SettingsStore.TimeSettings.setTimeFormatMode(i == 1 ? 1 : 2);
                UiHelper.notifyUnitChange();
            }
        };
        new RadioSwitch(view.findViewById(R.id.dialog_wizard_radio_animation),
                R.drawable.ic_wizard_speed, R.string.w05_Settings_WindSpeed, "mph", "kmh",
                SettingsStore.UnitSettings.getSpeedUnit() == 1 ? 0 : 1) {
            @Override
            public void onSelectionChanged(int i) {
                // Index 0 ("mph") stores speed unit 1, and index 1 ("kmh") stores 0. This
                // matches how the initial index is derived above.
                SettingsStore.UnitSettings.setSpeedUnit(i == 0 ? 1 : 0);
                UiHelper.notifyUnitChange();
            }
        };
        new RadioSwitch(view.findViewById(R.id.dialog_wizard_radio_notification),
                R.drawable.ic_wizard_notification, R.string.w05_Settings_NotificationWeather, "OFF", "ON",
                SettingsStore.ToggleSettings.isToggleOn() ? 1 : 0) {
            // Besides saving the toggle, this updates the notification right away through
            // MainService, rather than through UiHelper.notifyUnitChange as the other switches do.
            @Override
            public void onSelectionChanged(int i) {
                SettingsStore.ToggleSettings.setToggleOn(i == 1);
                MainService.updateNotification(hostActivity);
            }
        };

        View tvOk = view.findViewById(R.id.dialog_wizard_tv_ok);
        tvOk.setOnClickListener(view1 -> {
            if (UiHelper.isRapidTap()) return;

            dismiss();
        });
    }

    /**
     * Starts the background's refresh only after the base class has handled the dialog being
     * shown.
     */
    @Override
    public void onShown() {
        super.onShown();

        getBackground().startRefresh(true);
    }

    public abstract static class RadioSwitchBase {

        public final SwapRadioViewCorners radioSwitch;
        public final AppCompatTextView startLabel, endLabel;
        public final int selectedColor, unselectedColor;
        /**
         * Starts at -1, which matches neither 0 nor 1, so the constructor's first setSelectedIndex
         * call always goes through and colors both labels.
         */
        public int selectedIndex = -1;

        public RadioSwitchBase(View root, @DrawableRes int iconRes, @StringRes int titleRes, String labelStart, String labelEnd, int selectedIndex) {
            AppCompatImageView ivIcon = root.findViewById(R.id.item_wizard_radio_iv_icon);
            AppCompatTextView tvTitle = root.findViewById(R.id.item_wizard_radio_tv_title);
            startLabel = root.findViewById(R.id.item_wizard_radio_tv_radio_start);
            endLabel = root.findViewById(R.id.item_wizard_radio_tv_radio_end);
            radioSwitch = root.findViewById(R.id.item_wizard_radio_SwapRadioViewCorners);
            radioSwitch.setVisibility(View.VISIBLE);
            radioSwitch.setColor(-14318849, -1381654);
            selectedColor = -1;
            unselectedColor = -10395295;

            ivIcon.setImageResource(iconRes);
            tvTitle.setText(titleRes);
            startLabel.setText(labelStart);
            endLabel.setText(labelEnd);
            setSelectedIndex(selectedIndex);

            // Both labels share one listener that flips the choice instead of selecting the tapped
            // side: from 1 it goes to 0, and from anything else to 1. The callback gets the index
            // after the field is updated. The constructor's first setSelectedIndex never triggers
            // the callback, so opening the dialog writes no settings.
            View.OnClickListener onClickListener = view -> {
                if (UiHelper.isRapidTap()) return;

                int currentIndex = this.selectedIndex;
                if (currentIndex == 1) setSelectedIndex(0);
                else setSelectedIndex(1);

                if (currentIndex != this.selectedIndex) onSelectionChanged(this.selectedIndex);
            };
            startLabel.setOnClickListener(onClickListener);
            endLabel.setOnClickListener(onClickListener);
        }

        /**
         * Ignores an index equal to the current one. Otherwise it moves the indicator, gives the
         * label at the new index selectedColor and the other label unselectedColor; for index 1,
         * startLabel fades to unselectedColor and endLabel to selectedColor.
         */
        public final void setSelectedIndex(int selectedIndex) {
            if (selectedIndex == this.selectedIndex) return;

            radioSwitch.setCurrentItem(selectedIndex, 2);

            int endColor = selectedIndex == 0 ? selectedColor : unselectedColor;
            animateTextColor(startLabel, endColor);
            endColor = selectedIndex == 1 ? selectedColor : unselectedColor;
            animateTextColor(endLabel, endColor);

            this.selectedIndex = selectedIndex;
        }

        /**
         * ofArgb interpolates in ARGB so the fade is smooth. setAutoCancel(true) cancels a
         * still-running animation of the same label's textColor when a new one starts, so quick
         * toggles do not overlap.
         */
        public final void animateTextColor(AppCompatTextView textView, int endColor) {
            ObjectAnimator animator = ObjectAnimator.ofArgb(textView, "textColor", textView.getCurrentTextColor(), endColor);
            animator.setAutoCancel(true);
            animator.setDuration(350);
            animator.start();
        }

        public abstract void onSelectionChanged(int selectedIndex);

    }

    /**
     * Adds nothing to RadioSwitchBase and passes every argument through; callers still supply
     * onSelectionChanged.
     */
    public abstract static class RadioSwitch extends RadioSwitchBase {

        public RadioSwitch(View root, @DrawableRes int iconRes, @StringRes int titleRes, String labelStart, String labelEnd, int selectedIndex) {
            super(root, iconRes, titleRes, labelStart, labelEnd, selectedIndex);
        }
    }

}
