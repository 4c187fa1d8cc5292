/*
 * Progress dialog that adds a city through LocationRepository.addLocation and reports the outcome
 * to LocateCallback as onLocated or onLocateFailed, dismissing itself first. show starts both the
 * request and a 3500 ms timer. isDismissBlocked always returns true, and after the timer fires it
 * also stops locating: the callback is cleared, the listener is removed from LocationRepository,
 * and the dialog closes.
 */
package app.citysearch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.weather.model.CityLocation;
import app.weather.progress.TaskProgressDialog;
import app.weather.support.LocationRepository;

import yong.tools.life.weather.R;

public class LocateCityDialog extends TaskProgressDialog {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CityLocation city;
    public LocateCallback callback;

    public boolean timedOut = false;
    public final Runnable taskTimeoutRunnable = new Runnable() {
        public void run() {
            timedOut = true;
        }
    };

    /**
     * Repository listener. Each outcome closes the dialog, then notifies the callback only if it
     * is still attached.
     */
    public final LocationRepository.ResultListener locationListener = new LocationRepository.ResultListener() {
        @Override
        public void onSuccess() {
            dismiss();
            if (callback != null) {
                callback.onLocated();
            }
        }

        @Override
        public void onFailure() {
            dismiss();
            if (callback != null) {
                callback.onLocateFailed();
            }
        }
    };

    public LocateCityDialog(@NonNull AppCompatActivity activity, CityLocation city, LocateCallback l) {
        super(activity);
        synchronized (this) {
            callback = l;
            this.city = city;
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(taskTimeoutRunnable);
        super.dismiss();
    }

    @Override
    public boolean isDismissBlocked() {
        if (timedOut) {
            stopLocating();
        }

        return true;
    }

    @Override
    public void show() {
        super.show();
        setMessage(R.string.w05_common_loading);
        timedOut = false;
        handler.postDelayed(taskTimeoutRunnable, 3500);

        // Issues a new request each time the dialog is shown; locationListener receives the
        // result.
        LocationRepository.addLocation(city, false,  null, locationListener);
    }

    public void stopLocating() {
        synchronized (this) {
            callback = null;
        }
        // Removing the listener as well means a result arriving after the timeout should no longer
        // reach this dialog.
        LocationRepository.removeCallbacksFor(locationListener);
        dismiss();
    }

    public interface LocateCallback {
        void onLocated();
        void onLocateFailed();
    }
}
