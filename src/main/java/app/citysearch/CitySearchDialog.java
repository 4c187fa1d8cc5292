/*
 * Progress dialog that runs a keyword location search on WeatherApp.executor and reports the
 * outcome on the main thread through SearchCallback: onResults for a non-empty list, onNoResults
 * for a null or empty one. show starts both the search and a 3500 ms timer. isDismissBlocked
 * always returns true, and once the timer has fired it also clears the callback and dismisses, so
 * results arriving later are discarded. The callback is guarded by the dialog's lock because the
 * executor task reads it while the main thread may clear it.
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

public class CitySearchDialog extends TaskProgressDialog {
    public static final String TAG = "d";

    /**
     * Fixed at construction, so each show searches the same keyword.
     */
    public final String keyword;
    public SearchCallback callback;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean timedOut = false;
    public final Runnable taskTimeoutRunnable = new Runnable() {
        public void run() {
            timedOut = true;
        }
    };

    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // debug messages are built but never logged
            String keywordMessage = "mSearchCityRunnable: keyword=" + keyword;

            // Runs inside the executor task started by show.
            ArrayList<CityLocation> results = WeatherLoader.queryLocations(keyword);

            String resultsMessage = "mSearchCityRunnable: results=" + (results == null? 0: results.size());

            SearchCallback cb;
            // Copied under the lock, so a concurrent stopSearching either takes effect before this
            // read or not at all for this run.
            synchronized (CitySearchDialog.this) {
                cb = callback;
            }

            if (cb == null)
                return;

            // A null result counts as no results.
            if (results == null || results.isEmpty()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing first also cancels the timeout, and the callback then runs
                        // with the dialog already closed.
                        dismiss();
                        cb.onNoResults();
                    }
                });
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        cb.onResults(results);
                    }
                });
            }
        }
    };


    public CitySearchDialog(@NonNull AppCompatActivity activity, String keyword, SearchCallback l) {
        super(activity);
        synchronized (this) {
            callback = l;
            this.keyword = keyword;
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
            // With the callback cleared, a search that finishes later stops at the null check
            // instead of posting anything.
            stopSearching();
        }

        return true;
    }

    @Override
    public void show() {
        super.show();
        setMessage(R.string.w05_common_loading);
        timedOut = false;
        // Starts the timer before the search, so the window covers the whole query.
        handler.postDelayed(taskTimeoutRunnable, 3500);

        WeatherApp.executor.execute(searchRunnable);
    }

    public void stopSearching() {
        synchronized (this) {
            callback = null;
        }
        dismiss();
    }

    public interface SearchCallback {

        void onResults(ArrayList<CityLocation> list);
        void onNoResults();
    }
}
