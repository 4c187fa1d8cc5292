/*
 * Progress dialog that loads all known locations on WeatherApp.executor and reports back on the
 * main thread through LoadCallback: onLoaded for a non-empty list, onNoResults otherwise. show
 * starts both the load and a 3500 ms timer. isDismissBlocked always returns true, and once the
 * timer has fired it also clears the callback and dismisses, so a late result is dropped. The
 * callback is read and cleared under the dialog's lock, because the executor task and the main
 * thread both touch it.
 */
package app.citysearch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.resource.strings.WeatherApp;
import app.weather.model.CityLocation;
import app.weather.progress.TaskProgressDialog;
import app.weather.support.WeatherLoader;

import java.util.ArrayList;

import yong.tools.life.weather.R;

public class CityLoadDialog extends TaskProgressDialog {

    public LoadCallback callback;

    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean timedOut = false;
    public final Runnable taskTimeoutRunnable = new Runnable() {
        public void run() {
            // Only sets the flag; the dialog stays open until the next dismiss attempt checks it
            // in isDismissBlocked.
            timedOut = true;
        }
    };

    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<CityLocation> result = WeatherLoader.queryAllLocations();
            LoadCallback cb;
            // Copied under the lock, so a stopLoading that clears the field cannot change what
            // this run goes on to use.
            synchronized (CityLoadDialog.this) {
                cb = callback;
            }
            if (cb == null)
                return;
            // A null result is treated the same as an empty one.
            if (result == null || result.isEmpty()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        cb.onNoResults();
                    }
                });
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                ArrayList<CityLocation> results = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        cb.onLoaded(results);
                    }
                });
            }
        }
    };

    public CityLoadDialog(@NonNull AppCompatActivity activity, LoadCallback l) {
        super(activity);
        synchronized (this) {
            callback = l;
        }
    }

    @Override
    public void dismiss() {
        // Cancels the timer, so a dismissed dialog does not later set timedOut.
        handler.removeCallbacks(taskTimeoutRunnable);
        super.dismiss();
    }

    @Override
    public boolean isDismissBlocked() {
        if (timedOut) {
            stopLoading();
        }

        return true;
    }

    @Override
    public void show() {
        super.show();
        setMessage(R.string.w05_common_loading);
        // Reset on each show, so a dialog shown again gets a fresh 3500 ms window before a dismiss
        // attempt can stop the load.
        timedOut = false;
        handler.postDelayed(taskTimeoutRunnable, 3500);
        WeatherApp.executor.execute(loadRunnable);
    }

    public void stopLoading() {
        synchronized (this) {
            callback = null;
        }
        dismiss();
    }

    public interface LoadCallback {

        void onLoaded(ArrayList<CityLocation> list);
        void onNoResults();
    }
}
