/*
 * Lets the user search for a city and add it. A static list of top cities, shared between
 * instances, is filled either by the preload runnable or by a CityLoadDialog, and it is shown
 * whenever the search box is empty. A search runs through a CitySearchDialog on an editor action,
 * and its results replace the adapter contents. addCity refuses a city whose coordinates are
 * already saved; otherwise it shows a LocateCityDialog and closes the screen on success. Each
 * dialog task is kept in a field, stopped before it is replaced, and stopped again in onDestroy.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_manager.ac_search;

import androidx.recyclerview.widget.SimpleItemAnimator;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.citysearch.CityLoadDialog;
import app.citysearch.CitySearchAdapter;
import app.citysearch.CitySearchDialog;
import app.citysearch.LocateCityDialog;
import app.weather.model.CityEntity;
import app.weather.model.CityLocation;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherLoader;
import app.weather.support.WeatherUpdater;
import weather.ui.UiHelper;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import java.util.ArrayList;

import yong.tools.life.weather.R;

public class CitySearchActivity extends WeatherActivityBase {

    /**
     * Static, so it outlives the activity and is shared with the preload runnable. Writers take
     * its own lock.
     */
    static final public ArrayList<CityLocation> mTopCityList = new ArrayList<>();

    /**
     * The synchronized run keeps two runs from executing at once. The query runs outside the
     * list's lock, and the emptiness check is repeated under that lock, so a list filled in the
     * meantime by loadTopCities is not added to twice. A null query result leaves the list empty.
     */
    public static Runnable mLoadTopCityListRunnable = new Runnable() {
        @Override
        public synchronized void run() {
            if (mTopCityList.isEmpty()) {
                ArrayList<CityLocation> cities = WeatherLoader.queryAllLocations();
                synchronized (mTopCityList) {
                    if (mTopCityList.isEmpty() && cities != null) {
                        mTopCityList.addAll(cities);
                    }
                }
            }
        }
    };

    public CitySearchAdapter adapter;
    public RecyclerView recyclerView;
    public AppCompatEditText searchEditText;
    public AppCompatImageView clearButton;


    /**
     * Each task field holds only the latest request of its kind. A new request stops the previous
     * one, and onDestroy stops all three.
     */
    public CityLoadDialog topCityTask;
    public CitySearchDialog searchTask;
    public LocateCityDialog addCityTask;


    /**
     * Cleared by its own button and cancel callbacks, and dismissed in onDestroy if it is still
     * showing.
     */
    public AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_search);

        View backBtn = findViewById(R.id.toolbar_iv_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        getWindow().setStatusBarColor(UiHelper.accentColor);
        findViewById(R.id.toolbar).setBackgroundColor(UiHelper.accentColor);
        findViewById(R.id.ac_search_tv_tap_to_add).setBackgroundColor(UiHelper.accentColor);

        adapter = new CitySearchAdapter(this);
        recyclerView = findViewById(R.id.ac_search_RecyclerView);
        searchEditText = findViewById(R.id.ac_search_EditText);
        clearButton = findViewById(R.id.ac_search_iv_clear);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll hides the keyboard and drops focus from the search box.
                if (dy != 0) {
                    hideSoftKeyboard();
                }
            }
        });

        // Click to focus search box
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }
                focusSearchInput();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (UiHelper.isRapidTap()) {
                    return false;
                }
                // Accepts the search key, no action, or IME_NULL, which a hardware Enter key
                // sends. The search is posted so it runs after the current key handling, and
                // returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_NULL) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            searchCities();
                        }
                    });
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text shows the top cities again, but does not stop a search that is
                // already running.
                if (TextUtils.isEmpty(s)) {
                    adapter.replaceCities(mTopCityList);
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }
                searchEditText.getText().clear();
            }
        });

        searchEditText.clearFocus();

        // The adapter is attached only once there is data. If the top list is still empty, a
        // loading dialog fills it first.
        if (mTopCityList.isEmpty()) {
            loadTopCities();
        } else {
            adapter.replaceCities(mTopCityList);
            recyclerView.setAdapter(adapter);
            focusSearchInput();
        }
    }


    @Override
    public void onDestroy() {
        if (topCityTask != null) {
            topCityTask.stopLoading();
        }
        if (searchTask != null) {
            searchTask.stopSearching();
        }
        if (addCityTask != null) {
            addCityTask.stopLocating();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    public void addCity(final CityLocation cl) {
        ArrayList<WeatherUpdater> locations = LocationRepository.getLocationsCopy();
        for (int i = 0; i < locations.size(); i++) {
            CityEntity loc = locations.get(i).getLocation();
            // Duplicates are found by exact double equality of latitude and longitude, so a
            // coordinate that differs only in its last digits counts as a new city.
            if (loc.getLat() == cl.getLatitude() && loc.getLon() == cl.getLongitude()) {
                showAlreadyAddedDialog();
                return;
            }
        }
        if (addCityTask != null) {
            addCityTask.stopLocating();
        }
        addCityTask = new LocateCityDialog(CitySearchActivity.this, cl, new LocateCityDialog.LocateCallback() {
            @Override
            public void onLocated() {
                // The screen closes only when locating succeeds; a failure just shows a toast, and
                // the user stays on this screen.
                finish();
            }

            @Override
            public void onLocateFailed() {
                Toast.makeText(CitySearchActivity.this, R.string.app_base_update_data_failed, Toast.LENGTH_SHORT).show();
            }
        });
        addCityTask.show();
    }


    public final void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden only when it is serving the search box, but focus is always
            // cleared.
            if (imm.isActive(searchEditText)) {
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        }
        searchEditText.clearFocus();
    }

    public final void focusSearchInput() {
        // Restores focusability in case it was turned off, so that requestFocus can take effect.
        if (!searchEditText.isFocusable()) {
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
        }
        searchEditText.requestFocus();
    }

    public final void showNoResultToast() {
        Toast.makeText(this,
                getString(R.string.w05_Manager_search_no_result) + "\n" + getString(R.string.w05_Manager_search_check_spell),
                Toast.LENGTH_SHORT).show();
    }


    public void loadTopCities() {
        if (topCityTask != null) {
            topCityTask.stopLoading();
        }
        topCityTask = new CityLoadDialog(this, new CityLoadDialog.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<CityLocation> list) {
                // Replaces the shared list under its lock, so it cannot mix with an add from the
                // preload runnable.
                synchronized (mTopCityList) {
                    mTopCityList.clear();
                    mTopCityList.addAll(list);
                }
                adapter.replaceCities(mTopCityList);
                recyclerView.setAdapter(adapter);
                focusSearchInput();
            }

            @Override
            public void onNoResults() {

            }
        });
        topCityTask.show();
    }

    public void searchCities() {
        if (searchEditText == null || searchEditText.getText() == null) {
            return;
        }
        String city = searchEditText.getText().toString();
        // An empty query shows the no-result toast straight away and starts no search dialog.
        if (TextUtils.isEmpty(city)) {
            showNoResultToast();
            return;
        }
        if (searchTask != null) {
            searchTask.stopSearching();
        }
        searchTask = new CitySearchDialog(this, city, new CitySearchDialog.SearchCallback() {
            @Override
            public void onNoResults() {
                showNoResultToast();
                focusSearchInput();
            }

            @Override
            public void onResults(ArrayList<CityLocation> list) {
                hideSoftKeyboard();
                adapter.replaceCities(list);
                // A search can finish before the top-city load has attached the adapter, so it is
                // attached here if needed.
                if (recyclerView.getAdapter() != adapter) {
                    recyclerView.setAdapter(adapter);
                }
            }
        });
        searchTask.show();
    }

    /**
     * Only one "already added" alert shows at a time. Its callbacks clear the field only if it
     * still refers to that same dialog, so a late callback from an older alert cannot clear a
     * newer one.
     */
    public final void showAlreadyAddedDialog() {
        Dialog dialog = alertDialog;
        if (dialog != null && dialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.w05_Manager_CityAlreadyAdd)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog == alertDialog) {
                            alertDialog = null;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog == alertDialog) {
                            alertDialog = null;
                        }
                    }
                })
                .show();
    }

}
