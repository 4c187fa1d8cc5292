/*
 * Keeps the user on a spinning loading screen while WeatherDbHelper reports the result of a data
 * upgrade, then moves on to MainActivity. When isDatabaseReady() is true, onCreate registers
 * upgradeCallback; otherwise it goes straight to the main screen. A failure opens a dialog. Retry
 * registers the same callback again. Skip resets the database after a confirmation and continues.
 * Cancel closes the activity. onDestroy unregisters the callback, stops the animation and
 * dismisses any open dialog.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_launcher;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.weather.db.WeatherDbHelper;
import app.resource.strings.WeatherApp;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import yong.tools.life.weather.R;

public class MigrateActivity extends WeatherActivityBase {
    /**
     * Holds the dialog currently shown. Each new dialog dismisses the previous one before
     * replacing this reference, so at most one is on screen.
     */
    public Dialog dialog;
    public ValueAnimator rotationAnimator;
    public AppCompatImageView loadingImage;
    /**
     * The same callback instance is used for every registration, so removeCallback in onDestroy
     * unregisters exactly what was added.
     */
    public final WeatherDbHelper.LoadCallback upgradeCallback = new WeatherDbHelper.LoadCallback() {
        @Override
        public void onFailure() {
            onUpgradeFailed(MigrateActivity.this);
        }

        @Override
        public void onSuccess() {
            onUpgradeSucceeded(MigrateActivity.this);
        }
    };
    /**
     * Shared by both failure dialogs. Positive retries and negative closes the activity. Neutral
     * appears only in the dialog shown when hasNetworkError() is false, and it asks for
     * confirmation before skipping.
     */
    public DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    if (MigrateActivity.this.dialog != null && MigrateActivity.this.dialog.isShowing()) {
                        MigrateActivity.this.dialog.dismiss();
                    }
                    // Confirming logs the skip, resets the database and continues to MainActivity.
                    // Cancelling routes back through onUpgradeFailed, so the failure dialog
                    // reappears.
                    MigrateActivity.this.dialog = new AlertDialog.Builder(MigrateActivity.this).setMessage(R.string.w05_Migrate_confirm_skip_upgrade).setPositiveButton(R.string.w05_common_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            WeatherApp.AppReporter.logEvent("DataUpgrade", "V1Result", "FailedAndSkip");
                            WeatherDbHelper.resetDatabase();
                            onUpgradeSucceeded(MigrateActivity.this);
                        }
                    }).setNegativeButton(R.string.w05_common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onUpgradeFailed(MigrateActivity.this);
                        }
                    }).setCancelable(false).show();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    finish();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // Retry only re-registers upgradeCallback; the next onSuccess or onFailure it
                    // receives drives the screen again.
                    WeatherDbHelper.addCallback(getUpgradeCallback(MigrateActivity.this));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate);
        loadingImage = findViewById(R.id.ac_migrate_iv_loading);
        // Animates a fraction from 0 to 1 linearly and endlessly over 2500 ms, mapped to degrees
        // below. A fraction of 0.25 gives 90 degrees, and each repeat starts again at 0.
        rotationAnimator = ValueAnimator.ofFloat(0, 1);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2500);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadingImage.setRotation(animation.getAnimatedFraction() * 360);
            }
        });
        rotationAnimator.start();
        // The same readiness check as the launcher decides whether to wait for the upgrade
        // callback; when it is false, MainActivity opens at once.
        if (WeatherDbHelper.isDatabaseReady()) {
            WeatherDbHelper.addCallback(upgradeCallback);
        } else {
            openMainActivity();
        }
    }

    public final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so Back from MainActivity does not return to the loading
        // screen.
        finish();
    }

    public static void onUpgradeSucceeded(MigrateActivity activity) {
        activity.openMainActivity();
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps a late callback from opening MainActivity or a dialog for a
        // destroyed activity. Removing the update listeners drops the animator's reference to
        // loadingImage.
        WeatherDbHelper.removeCallback(upgradeCallback);
        rotationAnimator.cancel();
        rotationAnimator.removeAllUpdateListeners();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public final void showUpgradeFailedDialog() {
        // With a working network the dialog offers Skip. Otherwise it shows the network-error
        // message with only retry and cancel.
        if (!hasNetworkError()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new AlertDialog.Builder(MigrateActivity.this)
                    .setMessage(R.string.w05_Migrate_data_upgrade_failed)
                    .setPositiveButton(R.string.w05_common_try_again, dialogClickListener)
                    .setNeutralButton(R.string.w05_common_skip, dialogClickListener)
                    .setNegativeButton(R.string.w05_common_cancel, dialogClickListener)
                    .setCancelable(false)
                    .show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new AlertDialog.Builder(MigrateActivity.this)
                    .setTitle(R.string.w05_Migrate_data_upgrade_failed)
                    .setMessage(R.string.w05_common_network_error)
                    .setPositiveButton(R.string.w05_common_try_again, dialogClickListener)
                    .setNegativeButton(R.string.w05_common_cancel, dialogClickListener)
                    .setCancelable(false)
                    .show();
        }

    }

    /**
     * Like onUpgradeSucceeded, this static helper forwards to the instance that the anonymous
     * callbacks and listeners pass in.
     */
    public static void onUpgradeFailed(MigrateActivity activity) {
        activity.showUpgradeFailedDialog();
    }

    public static WeatherDbHelper.LoadCallback getUpgradeCallback(MigrateActivity activity) {
        return activity.upgradeCallback;
    }
}
