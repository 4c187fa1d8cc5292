package promotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;

import fenvaro.lib.weather.wwo.cos_view.ads.BaseAdLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fenvaro.android.xmlparser.ads.AdHelper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import yong.tools.life.weather.R;

/**
 * Cross-promotion of the maker's other apps: the list of apps (an asset of {@code <app package=""
 * name="" description=""/>} entries), the promotion shown at start, and the exit dialog.
 */
public class NetworkUtils {
    private static final String TAG = "Promotion";

    public static final int REQUEST_CODE_PROMOTION = 0x5571;

    /** The start promotion is shown at most once in this time. */
    public static final long PROMOTION_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static final String PREFS = "fenvaro_promotion";
    private static final String KEY_LAST_SHOWN = "last_shown";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String appListPath;
    private static ArrayList<AppInfo> appInfoList = new ArrayList<>();
    private static int nextIndex;
    private static AppInfoCallback pendingCallback;
    private static boolean pendingOnResume;
    private static Dialog dialog;

    /** Names the asset holding the list, e.g. "/ToolAppList.xml". */
    public static void initAppList(Context context, String path) {
        appListPath = path;
    }

    /**
     * Reads the list and hands the apps not installed yet to the callback, after this call
     * returns. If the callback returns false, the list is kept as read.
     */
    public static void loadAppInfo(Context context, AppInfoCallback callback) {
        final ArrayList<AppInfo> list = readAppList(context.getApplicationContext());
        pendingCallback = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppInfoCallback cb = pendingCallback;
                pendingCallback = null;
                if (cb != null && !cb.onAppInfoLoaded(list)) {
                    setAppInfoList(list);
                }
            }
        });
    }

    private static ArrayList<AppInfo> readAppList(Context context) {
        ArrayList<AppInfo> list = new ArrayList<>();
        if (appListPath == null) {
            return list;
        }
        String asset = appListPath.startsWith("/") ? appListPath.substring(1) : appListPath;
        try (InputStream in = context.getAssets().open(asset)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                    String packageName = parser.getAttributeValue(null, "package");
                    if (packageName != null && !isInstalled(context, packageName)) {
                        list.add(new AppInfo(packageName, parser.getAttributeValue(null, "name"),
                                parser.getAttributeValue(null, "description")));
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            Log.w(TAG, "app list " + appListPath + " unreadable", e);
        }
        return list;
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setAppInfoList(List<AppInfo> list) {
        appInfoList = new ArrayList<>(list);
        nextIndex = 0;
    }

    /** Shows the list in the activity's promotion views. */
    public static void applyAppInfo(Activity activity) {
        BaseAdLayout.notifyAppInfoChanged(activity);
    }

    /** The next app to promote, taking the list in turn; null when there is none. */
    public static AppInfo nextAppInfo() {
        if (appInfoList.isEmpty()) {
            return null;
        }
        AppInfo info = appInfoList.get(nextIndex % appInfoList.size());
        nextIndex = (nextIndex + 1) % appInfoList.size();
        return info;
    }

    /** Drops a pending list delivery and any dialog shown, when the activity goes. */
    public static void release() {
        pendingCallback = null;
        pendingOnResume = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows the promotion of the next app, at most once in PROMOTION_INTERVAL_MS and never once the
     * ads are removed. With the list not there yet, it is tried again on resume.
     */
    public static void showOnStart(Activity activity) {
        if (!isPromotionDue(activity)) {
            return;
        }
        if (appInfoList.isEmpty()) {
            pendingOnResume = true;
            return;
        }
        showPromotion(activity);
    }

    public static boolean shouldShowOnResume() {
        return pendingOnResume && !appInfoList.isEmpty();
    }

    public static void showOnResume(Activity activity) {
        pendingOnResume = false;
        if (isPromotionDue(activity) && !appInfoList.isEmpty()) {
            showPromotion(activity);
        }
    }

    private static boolean isPromotionDue(Context context) {
        if (AdHelper.isAdsRemoved(context)) {
            return false;
        }
        long lastShown = prefs(context).getLong(KEY_LAST_SHOWN, 0);
        long now = System.currentTimeMillis();
        return now < lastShown || now - lastShown >= PROMOTION_INTERVAL_MS;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void showPromotion(final Activity activity) {
        final AppInfo info = nextAppInfo();
        if (info == null || activity.isFinishing()) {
            return;
        }
        prefs(activity).edit().putLong(KEY_LAST_SHOWN, System.currentTimeMillis()).apply();
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.promotion_tips)
                .setMessage(info.getName() + "\n" + info.getDescription())
                .setPositiveButton(R.string.fenvaro_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        openPromotedApp(activity, info);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null));
    }

    private static void openPromotedApp(Activity activity, AppInfo info) {
        support.app.base.tools.NetworkUtils.openStorePage(activity, info.getPackageName(), REQUEST_CODE_PROMOTION);
    }

    /** Back from a promoted app's store page: apps installed meanwhile leave the list. */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode != REQUEST_CODE_PROMOTION) {
            return;
        }
        Iterator<AppInfo> it = appInfoList.iterator();
        while (it.hasNext()) {
            if (isInstalled(activity, it.next().getPackageName())) {
                it.remove();
            }
        }
        nextIndex = 0;
        applyAppInfo(activity);
    }

    /**
     * Asks whether to leave; confirming finishes the activity. While ads are shown, the next app
     * of the list is offered too.
     */
    public static void showExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.fenvaro_confirm_exit)
                .setPositiveButton(R.string.fenvaro_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        final AppInfo info = AdHelper.isAdsRemoved(activity) ? null : nextAppInfo();
        if (info != null) {
            builder.setNeutralButton(info.getName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    openPromotedApp(activity, info);
                }
            });
        }
        show(builder);
    }

    private static void show(AlertDialog.Builder builder) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = builder.show();
    }
}
