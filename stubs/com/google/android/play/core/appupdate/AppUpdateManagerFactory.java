// Stand-in for Play Core's AppUpdateManagerFactory (not served by the registry): the store reports no update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

/** Makes a manager whose store always has the installed version as its newest one. */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(final Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                int versionCode = 0;
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = info.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return new DoneTask<>(null, e);
                }
                // Unlike the Play Store, which can report a newer version, this stub always
                // reports no update and gives the installed version code.
                return new DoneTask<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, versionCode), null);
            }

            /** There is never an update to start. */
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                                                    Activity activity, int requestCode) {
                // Always false here, whereas the library starts the store's update flow for an
                // allowed update.
                return false;
            }
        };
    }

    /** A task that is already finished; its listeners are posted on the main Looper. */
    private static final class DoneTask<T> extends Task<T> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final T result;
        private final Exception error;

        DoneTask(T result, Exception error) {
            this.result = result;
            this.error = error;
        }

        @Override
        public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
            if (error == null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(final OnFailureListener listener) {
            if (error != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(error);
                    }
                });
            }
            return this;
        }
    }
}
