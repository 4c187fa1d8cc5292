package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Splash screen: asks for the permissions the app needs, then opens the target screens, finishes
 * and reports the end of the launch.
 */
public abstract class AbstractLaunchActivity extends AppCompatActivity {
    public static final int REQUEST_PERMISSIONS = 0x4c41;

    public final Handler launchHandler = new Handler(Looper.getMainLooper());
    public boolean launched = false;

    public final Runnable launchTask = new Runnable() {
        @Override
        public void run() {
            launch();
        }
    };

    public abstract Class<? extends Activity> getTargetActivity();

    /**
     * With a splash the launch waits until the splash window has been posted; without one it
     * happens inside onCreate.
     */
    public abstract boolean shouldShowSplash();

    public abstract String[] getRequiredPermissions();

    public abstract void onLaunchFinished();

    /**
     * Opens the target screen. Subclasses that build their own screen stack override it.
     */
    public void launchTargetActivities() {
        startActivity(new Intent(this, getTargetActivity()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] missing = getMissingPermissions();
        if (missing.length > 0) {
            // The launch goes on in onRequestPermissionsResult, whatever the answer is.
            ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS);
            return;
        }
        scheduleLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            scheduleLaunch();
        }
    }

    @Override
    protected void onDestroy() {
        launchHandler.removeCallbacks(launchTask);
        super.onDestroy();
    }

    public final String[] getMissingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        String[] permissions = getRequiredPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    public final void scheduleLaunch() {
        if (shouldShowSplash()) {
            launchHandler.post(launchTask);
        } else {
            launch();
        }
    }

    public final void launch() {
        // Only the first call launches, so a late permission answer can't open the screens twice.
        if (launched || isFinishing()) {
            return;
        }
        launched = true;
        launchTargetActivities();
        finish();
        onLaunchFinished();
    }
}
