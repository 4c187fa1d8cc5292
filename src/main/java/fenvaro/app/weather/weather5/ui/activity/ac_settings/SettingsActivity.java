/*
 * Builds the settings screen by adding rows to four section layouts: notification, units, display
 * and other. Each row is an anonymous SettingsEntryItem, ChoiceEntryItem or SwitchEntryItem.
 * Choice rows read their selected index from the settings stores, save the picked index back, and
 * then send a unit change through UiHelper. The font-size row instead resizes text already on
 * screen and sends a configuration change. The notification switch saves its state after a short
 * delay on a main-thread handler and then starts MainService. The value view of the notification
 * style row is kept in a field so that onStart can refresh its label.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.weather.support.SettingsStore.DisplaySettings;
import app.weather.support.SettingsStore.TimeSettings;
import app.weather.support.SettingsStore.ToggleSettings;
import app.weather.support.SettingsStore.UnitSettings;
import app.ui.settings.ChoiceEntryItem;
import app.ui.settings.SettingsEntryItem;
import app.ui.settings.SwitchEntryItem;
import app.core.RemoteViewFacade;
import weather.ui.UiHelper;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fenvaro.app.weather.weather5.ui.activity.ac_notification_theme.NotificationThemeActivity;
import fenvaro.app.weather.weather5.ui.service.MainService;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import support.app.base.tools.NetworkUtils;
import support.app.base.tools.rate.RateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import yong.tools.life.weather.R;

public class SettingsActivity extends WeatherActivityBase {
    
    public final static String TAG = SettingsActivity.class.getSimpleName();
    
    /**
     * Section containers that the setup methods add rows into; they are null until onCreate looks
     * them up.
     */
    public LinearLayout notificationDiv, unitsDiv, displayDiv, otherDiv;
    /**
     * Value view of the notification style row, assigned from that row's bindViews. It stays null
     * until then, which is why onStart checks it.
     */
    public AppCompatTextView notificationStyleText;
    /**
     * Root of the layout; scaleRootViews walks it to resize every TextView when the font size
     * changes.
     */
    public ViewGroup rootView;
    
    /**
     * Latest switch state, shared between the switch row and pendingNotifyTask. It is read when
     * the delayed task runs, not when the task is posted.
     */
    public boolean notifyWeather = false;
    
    /**
     * Uses the main looper, so the delayed notification task runs on the UI thread, the same
     * thread as the switch callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Saves the last switch state and starts MainService. Every toggle cancels and reposts this
     * task with a 250 ms delay. Flipping the switch on, off and on again within 200 ms therefore
     * gives one run, which saves true.
     */
    public Runnable pendingNotifyTask = new Runnable() {
        @Override
        public void run() {
            ToggleSettings.setToggleOn(notifyWeather);
            MainService.start(SettingsActivity.this);
        }
    };

    /**
     * Builds the launch intent and stamps it with System.nanoTime under "startAcTimeNano". A
     * nanoTime value only has meaning as a difference from another nanoTime reading in the same
     * process.
     */
    public static Intent getActivityIntent(Context context){
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("startAcTimeNano", System.nanoTime());
        return intent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rootView = findViewById(R.id.ac_root_view);
        // Toolbar titled with the settings string.
        UiHelper.initToolbar(this, getString(R.string.w05_Settings_Settings));
        
        // Each setup call below adds its row into one of these section fields, so all four lookups
        // must come before the first setup call.
        notificationDiv = findViewById(R.id.ac_settings_div_notification);
        unitsDiv = findViewById(R.id.ac_settings_div_units);
        displayDiv = findViewById(R.id.ac_settings_div_display);
        otherDiv = findViewById(R.id.ac_settings_div_other);
        
        setupNotificationRow();
        setupNotificationStyleRow();
        
        setupTemperatureRow();
        setupWindSpeedRow();
        setupPrecipitationRow();
        setupVisibilityRow();
        setupPressureRow();
        
        setupTimeFormatRow();
        setupDateFormatRow();
        // The font-size row is only built on API 24 (N) and above; older devices get no font-size
        // row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            setupFontSizeRow();
        
        setupUpdateRow();
        setupRateRow();
        setupPrivacyRow();
    }
    
    /**
     * Left empty, so this activity does nothing on the configuration-change callback. The
     * font-size row resizes this screen's own text directly through scaleRootViews.
     */
    @Override
    public void onSettingsConfigurationChange() {
    
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the style label on every start, such as on return from
        // NotificationThemeActivity. The step is skipped while the style row has not yet bound its
        // value view.
        if (notificationStyleText != null) {
            notificationStyleText.setText(RemoteViewFacade.getCurrentTheme().labelRes);
        }
    }
    
    public final void setupPrivacyRow() {
        // When the WebView class cannot be loaded, the method returns before building anything, so
        // no privacy row is added.
        try {
            Class.forName("android.webkit.WebView");
        } catch (ClassNotFoundException e) {
            return;
        }
        new SettingsEntryItem(this) {
            @Override
            public void onEntryClicked() {
                // Taps that UiHelper.isRapidTap flags return early, before any activity is
                // started.
                if (UiHelper.isRapidTap()) return;
                Intent intent = new Intent(SettingsActivity.this, PrivacyActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
            
            @Override
            public void bindViews(AppCompatTextView key, AppCompatTextView value) {
                key.setText(R.string.w05_Settings_PrivacyPolicy);
            }
        }.addToLayout(otherDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupRateRow() {
        new SettingsEntryItem(this) {
            @Override
            public void onEntryClicked() {
                if (UiHelper.isRapidTap()) return;
                // Hands the rating flow to RateHelper with this activity.
                RateHelper.rateApp(SettingsActivity.this);
            }
            
            @Override
            public void bindViews(AppCompatTextView key, AppCompatTextView value) {
                key.setText(R.string.w05_Settings_RateForUs);
            }
        }.addToLayout(otherDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupWindSpeedRow() {
        ArrayList<String> unitStrings = new ArrayList<>();
        // List positions double as the stored speed unit codes. getSpeedUnit's value indexes this
        // list directly, and the picked index is saved unchanged, so this order has to match the
        // codes UnitSettings uses.
        Collections.addAll(unitStrings, "km/h", "miles/h", "m/s", "kt");
        String label = getString(R.string.w05_Settings_WindSpeed);
        new ChoiceEntryItem(this, label, unitStrings) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                return UnitSettings.getSpeedUnit();
            }
            
            @Override
            public void onSelected(int index, String item) {
                UnitSettings.setSpeedUnit(index);
                // Sends the unit change through UiHelper only after the new index is saved.
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                // Resizes the choice dialog's text from its resource font scale to the stored font
                // scale; see scaleItemFontSize.
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key, AppCompatTextView value, ArrayList<String> units, int selectedIndex) {
                key.setText(R.string.w05_Settings_WindSpeed);
                value.setText(units.get(selectedIndex));
            }
        }.addToLayout(unitsDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupTemperatureRow() {
        ArrayList<String> units = new ArrayList<>();
        Collections.addAll(units, "℃", "℉");
        String label = getString(R.string.w05_Settings_Temperature);
        new ChoiceEntryItem(this, label, units) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                // Temperature is stored as a boolean. isCustomUnits true selects index 0 (℃) and
                // false selects index 1 (℉).
                return UnitSettings.isCustomUnits() ? 0 : 1;
            }
            
            @Override
            public void onSelected(int index, String item) {
                // Picking ℉ (index 1) saves setCustomUnits(false); picking ℃ (index 0) saves true.
                UnitSettings.setCustomUnits(index == 0);
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key, AppCompatTextView value, ArrayList<String> units, int selectedIndex) {
                key.setText(R.string.w05_Settings_Temperature);
                value.setText(units.get(selectedIndex));
            }
        }.addToLayout(unitsDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }

    public final void setupTimeFormatRow() {
        ArrayList<String> items = new ArrayList<>();
        // Index 0 is the system-matching entry, 1 the 24h sample and 2 the 12h sample. The index
        // goes straight to setTimeFormatMode.
        Collections.addAll(items, getString(R.string.w05_Settings_MatchSystem_Auto), "22:00(24h)", "10:00PM(12h)");
        String label = getString(R.string.w05_Settings_TimeFormat);
        new ChoiceEntryItem(this, label, items) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                return TimeSettings.getTimeFormatMode();
            }
            
            @Override
            public void onSelected(int index, String item) {
                TimeSettings.setTimeFormatMode(index);
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key, AppCompatTextView value, ArrayList<String> items, int selectedIndex) {
                key.setText(R.string.w05_Settings_TimeFormat);
                value.setText(items.get(selectedIndex));
            }
        }.addToLayout(displayDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupVisibilityRow() {
        ArrayList<String> units = new ArrayList<>();
        // Indices 0, 1 and 2 stand for km, mile and nautical mile and are saved as the distance
        // unit without translation.
        Collections.addAll(units, "km", "mile(mi)", "Nautical mile(nl)");
        String label = getString(R.string.w05_Settings_Visibility);
        new ChoiceEntryItem(this, label, units) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                return UnitSettings.getDistanceUnit();
            }
            
            @Override
            public void onSelected(int index, String item) {
                UnitSettings.setDistanceUnit(index);
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key, AppCompatTextView value, ArrayList<String> units, int selectedIndex) {
                key.setText(R.string.w05_Settings_Visibility);
                value.setText(units.get(selectedIndex));
            }
        }.addToLayout(unitsDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupFontSizeRow() {
        ArrayList<String> items = new ArrayList<>();
        Collections.addAll(items,
                getString(R.string.w05_Settings_MatchSystem_Auto),
                getString(R.string.w05_Settings_Large),
                getString(R.string.w05_Settings_LargeVery),
                getString(R.string.w05_Settings_Largest));
        // Holds one scale per option, in the same order as items. The first entry is the system
        // font scale read when the row is built; the other three are fixed values.
        ArrayList<Float> scales = new ArrayList<>();
        Collections.addAll(scales,
                Resources.getSystem().getConfiguration().fontScale,
                1.2f, 1.4f, 1.6f);
        String label = getString(R.string.w05_Settings_FontSize);
        new ChoiceEntryItem(this, label, items, scales) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                return DisplaySettings.getFontSizeMode();
            }
            
            @Override
            public void onSelected(int index, String item) {
                // Picking the mode already in effect does nothing, so there is no resize and no
                // configuration broadcast.
                if (DisplaySettings.getFontSizeMode() != index) {
                    // getFontScale is read before and after setFontSizeMode to get the scale being
                    // replaced and the new one. scaleRoot then multiplies existing text sizes by
                    // cur/old.
                    float old = DisplaySettings.getFontScale();
                    DisplaySettings.setFontSizeMode(index);
                    float cur = DisplaySettings.getFontScale();
                    scaleRoot(SettingsActivity.this, old, cur);
                    // After the local resize, sends a settings configuration change through
                    // WeatherActivityBase.
                    notifyConfigChanged(SettingsActivity.this);
                }
            }
            
            @Override
            public void updateValue(AppCompatTextView key, AppCompatTextView value, ArrayList<String> items, int selectedIndex) {
                key.setText(R.string.w05_Settings_FontSize);
                value.setText(items.get(selectedIndex));
            }
            
            // Left empty, so this dialog gets none of the text resizing that the other choice rows
            // apply.
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
            
            }
        }.addToLayout(displayDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupNotificationRow() {
        new SwitchEntryItem(this) {
            @Override
            public void onSwitchChanged(AppCompatTextView key, boolean isOn) {
                // Only records the state and restarts the 250 ms timer; the save and the service
                // start happen in pendingNotifyTask.
                notifyWeather = isOn;
                handler.removeCallbacks(pendingNotifyTask);
                handler.postDelayed(pendingNotifyTask, 250);
            }
            
            @Override
            public void bindViews(AppCompatTextView key, SwitchMaterial value) {
                // Takes the shared state from the stored toggle when the row binds, so the switch
                // starts in the saved position.
                notifyWeather = ToggleSettings.isToggleOn();
                key.setText(R.string.w05_Settings_NotificationWeather);
                value.setChecked(notifyWeather);
            }
        }.addToLayout(notificationDiv,
                R.color.text_color_setting_main,
                0, 0,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupNotificationStyleRow() {
        new SettingsEntryItem(this) {
            @Override
            public void onEntryClicked() {
                if (UiHelper.isRapidTap()) return;
                // Opens the theme screen through UiHelper.startActivityWithAd rather than plain
                // startActivity. onStart updates this row's label when the user comes back.
                UiHelper.startActivityWithAd(SettingsActivity.this, new Intent(SettingsActivity.this, NotificationThemeActivity.class));
            }
            
            @Override
            public void bindViews(AppCompatTextView key, AppCompatTextView value) {
                key.setText(R.string.w05_Settings_NotificationStyle);
                value.setText(RemoteViewFacade.getCurrentTheme().labelRes);
                // Keeps the value view in notificationStyleText so that onStart can set the
                // current theme label later.
                setNotificationStyleText(SettingsActivity.this, value);
            }
        }.addToLayout(notificationDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupPrecipitationRow() {
        ArrayList<String> items = new ArrayList<>();
        // Indices 0, 1 and 2 stand for mm, inch and cm and are saved as the precipitation unit
        // unchanged.
        Collections.addAll(items, "mm", "inch", "cm");
        String label = getString(R.string.w05_Settings_Precipitation);
        new ChoiceEntryItem(this, label, items) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                return UnitSettings.getPrecipitationUnit();
            }
            
            @Override
            public void onSelected(int index, String item) {
                UnitSettings.setPrecipitationUnit(index);
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key,
                                    AppCompatTextView value,
                                    ArrayList<String> items,
                                    int selectedIndex) {
                key.setText(R.string.w05_Settings_Precipitation);
                value.setText(items.get(selectedIndex));
            }
        }.addToLayout(unitsDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupPressureRow() {
        ArrayList<String> items = new ArrayList<>();
        // Six pressure units; the picked index, 0 to 5 in this order, is saved as the pressure
        // unit unchanged.
        Collections.addAll(items, "hPa", "kPa", "mBar", "Bar", "mmHg", "inHg");
        String label = getString(R.string.w05_Settings_Pressure);
        new ChoiceEntryItem(this, label, items) {
            @Override
            public int findSelectedIndex(ArrayList<String> items) {
                return UnitSettings.getPressureUnit();
            }
            
            @Override
            public void onSelected(int index, String items) {
                UnitSettings.setPressureUnit(index);
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key,
                                    AppCompatTextView value,
                                    ArrayList<String> items,
                                    int selectedIndex) {
                key.setText(R.string.w05_Settings_Pressure);
                value.setText(items.get(selectedIndex));
            }
        }.addToLayout(unitsDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupDateFormatRow() {
        ArrayList<String> items = new ArrayList<>();
        // Each sample is the current date formatted in the default locale with one of three
        // patterns; for example, s1 puts the year first, then the full month name, then the day.
        // The samples are fixed when the row is built, so they do not change while the screen
        // stays open.
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy, MMMM, dd", Locale.getDefault());
        SimpleDateFormat s2 = new SimpleDateFormat("dd, MMMM, yyyy", Locale.getDefault());
        SimpleDateFormat s3 = new SimpleDateFormat("MMMM, dd, yyyy", Locale.getDefault());
        Date date = new Date();
        Collections.addAll(items, s1.format(date), s2.format(date), s3.format(date));
        String label = getString(R.string.w05_Settings_DateFormat);
        new ChoiceEntryItem(this, label, items) {
            @Override
            public int findSelectedIndex(ArrayList<String> entries) {
                // The date format choice is stored with setTimeDisplayMode; indices 0, 1 and 2
                // follow the order of s1, s2 and s3.
                return TimeSettings.getTimeDisplayMode();
            }
            
            @Override
            public void onSelected(int index, String item) {
                TimeSettings.setTimeDisplayMode(index);
                refreshSettingsItem(SettingsActivity.this);
            }
            
            @Override
            public void showDialog(ChoiceDialog choiceDialog, int selectedIndex) {
                scaleItemFont(SettingsActivity.this, choiceDialog);
            }
            
            @Override
            public void updateValue(AppCompatTextView key, AppCompatTextView valueView, ArrayList<String> items, int selectedIndex) {
                key.setText(R.string.w05_Settings_DateFormat);
                valueView.setText(items.get(selectedIndex));
            }
        }.addToLayout(displayDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }
    
    public final void setupUpdateRow() {
        new SettingsEntryItem(this) {
            // Time of this row's last update check, in epoch milliseconds. The starting value of 0
            // lets the first tap through.
            public long lastClickTime = 0L;
            
            @Override
            public void onEntryClicked() {
                if (UiHelper.isRapidTap())
                    return;
                long currentTime = System.currentTimeMillis();
                // Throttle update checks; a clock set backwards also allows a new check
                if (currentTime < lastClickTime || currentTime - lastClickTime > 3500) {
                    // With lastClickTime at 10000, a tap at 12000 is ignored; a tap at 13600
                    // checks again because 3600 > 3500.
                    NetworkUtils.checkForUpdate(SettingsActivity.this);
                    // Updated only when a check runs, so ignored taps do not extend the 3500 ms
                    // window.
                    lastClickTime = currentTime;
                    SettingsActivity.getTag();
                }
            }
            
            @Override
            public void bindViews(AppCompatTextView key, AppCompatTextView value) {
                key.setText(R.string.app_base_update_check_for_update);
            }
        }.addToLayout(otherDiv,
                R.color.text_color_setting_main,
                R.color.text_color_setting_dark,
                R.color.text_color_setting_dark,
                R.drawable.bg_btn_ripple_white);
    }

    /* ------------------- Utils --------------------------*/

    public final void scaleItemFontSize(ChoiceEntryItem.ChoiceDialog choiceDialog) {
        // Resizes from the dialog card's resource font scale to the stored scale. When the two are
        // equal, scaleTextSizes returns without changing anything.
        float old = choiceDialog.getCardView().getResources().getConfiguration().fontScale;
        float cur = DisplaySettings.getFontScale();
        scaleTextSizes(choiceDialog.getCardView(), old, cur);
    }
    
    public final void scaleRootViews(float oldFontScale, float curFontScale) {
        if (oldFontScale == curFontScale) return;
        // Walks the whole screen from rootView; equal scales return early above.
        scaleTextSizes(rootView, oldFontScale, curFontScale);
    }
    
    /**
     * Walks the view tree depth first and resizes each TextView by cur/old, in pixels. Views that
     * are neither a TextView nor a ViewGroup are left unchanged.
     */
    public final void scaleTextSizes(View view, float oldFontScale, float curFontScale) {
        if (oldFontScale == curFontScale)
            return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize returns pixels, so the new size is set with COMPLEX_UNIT_PX. For a 20 px
            // label going from scale 1.0 to 1.4: 20 / 1.0 * 1.4 = 28 px.
            float old = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, old / oldFontScale * curFontScale);
        } else if (view instanceof ViewGroup) {
            // Recurses into every child with the same pair of scales, so nested layouts are
            // resized too.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                scaleTextSizes(((ViewGroup) view).getChildAt(i), oldFontScale, curFontScale);
            }
        }
    }
    
    public final void notifySettingsChanged() {
        UiHelper.notifyUnitChange();
    }
    
    public final void applyConfigurationChange() {
        WeatherActivityBase.notifySettingsConfigurationChange();
    }
    
    /**
     * Static wrappers that the anonymous row classes call, passing SettingsActivity.this, to reach
     * the instance helpers.
     */
    public static void refreshSettingsItem(SettingsActivity ac) {
        ac.notifySettingsChanged();
    }
    
    public static void scaleItemFont(SettingsActivity ac, ChoiceEntryItem.ChoiceDialog dialog) {
        ac.scaleItemFontSize(dialog);
    }
    
    public static void notifyConfigChanged(SettingsActivity ac) {
        ac.applyConfigurationChange();
    }
    
    /**
     * The first argument is the scale being replaced and the second is the new one; both pass to
     * scaleRootViews in that order.
     */
    public static void scaleRoot(SettingsActivity ac, float fontScale, float old) {
        ac.scaleRootViews(fontScale, old);
    }
    
    public static AppCompatTextView setNotificationStyleText(SettingsActivity ac, AppCompatTextView notificationStyleText) {
        // Stores the view in the field and returns it as the value of the assignment.
        return ac.notificationStyleText = notificationStyleText;
    }
    
    public static String getTag() {
        return TAG;
    }
    
    
}
