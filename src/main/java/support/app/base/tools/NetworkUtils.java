package support.app.base.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import yong.tools.life.weather.R;

public class NetworkUtils {

    public static final int REQUEST_CODE_UPDATE = 0x5570;

    /**
     * Asks the store for a newer version. If there is one, the store's update flow starts, or the
     * store's page of the app is opened when that flow is not allowed;
     * otherwise the user is told the app is up to date. If the store cannot be asked, its page of
     * the app is opened instead.
     */
    public static void checkForUpdate(final Activity activity) {
        final AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo info) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        int availability = info.updateAvailability();
                        if ((availability == UpdateAvailability.UPDATE_AVAILABLE
                                || availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
                                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            try {
                                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                openStorePage(activity, activity.getPackageName());
                            }
                        } else if (availability == UpdateAvailability.UPDATE_AVAILABLE) {
                            openStorePage(activity, activity.getPackageName());
                        } else {
                            Toast.makeText(activity, R.string.app_base_update_up_to_date, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (!activity.isFinishing()) {
                            openStorePage(activity, activity.getPackageName());
                        }
                    }
                });
    }

    /**
     * Opens the store's page of a package: the store app if there is one, else its web page.
     * Returns false when neither can be opened.
     */
    public static boolean openStorePage(Context context, String packageName) {
        return openStorePage(context, packageName, -1);
    }

    /** As above; with a requestCode of 0 or more the page is started for a result. */
    public static boolean openStorePage(Context context, String packageName, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            start(context, intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                start(context, intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
