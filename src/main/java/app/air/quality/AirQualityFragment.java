/*
 * Shows air quality for one city: an arc or pie gauge, a row of pollutant tiles, a daily chart
 * switched by tabs, a map, an optional list of cities and a web page in a dialog. onCreateView
 * finds and styles the views, then loadAirData shows any cached feed from a background thread. It
 * then listens for live feed updates from AirRepository and observes the daily elements and map
 * bounds through the view lifecycle. The abstract methods let subclasses supply the city, colors,
 * drawables and ads; several are read while the views are built. Shared state such as
 * locationFeed, dialog, webButtonShown and airElementsData carries results between the callbacks.
 */
package app.air.quality;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resource.AirColors;
import app.resource.AirDrawables;
import app.resource.AirResourceIds;
import app.resource.ResourceIds;
import app.resource.AirLayouts;
import app.resource.strings.StringResourceIds;
import app.resource.AirStyles;
import app.network.AirRepository;
import app.air.feed.listener.LocationFeedListener;
import app.air.util.AirUtils;
import app.air.util.AppExecutors;
import app.air.util.AppSettings;
import app.air.util.ViewAnimationHelper;

import com.fenvaro.air.adapter.CitiesAqiAdapter;
import com.fenvaro.air.adapter.DailyAqiAdapter;
import com.fenvaro.air.bean.BezierLinePoint;
import com.fenvaro.air.bean.CityBean;
import com.fenvaro.air.bean.DailyItemData;
import com.fenvaro.air.bean.MapBounds;
import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;
import com.fenvaro.air.ui.AirMapModel;
import com.fenvaro.air.widget.AqiArcView;
import com.fenvaro.air.widget.CirclePieView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AirQualityFragment extends Fragment {
    public View rootView;
    public View aqiContentView;
    public AqiArcView arcView;
    public CirclePieView pieChart;
    public TextView aqiDesc, pieTitle, dailyTitle, aqiTitle;
    public TextView lastUpdateView;
    public AppCompatImageView avgIcon;
    public AppCompatImageView tipsIcon;
    public LinearLayout feedLayout;
    public TabLayout tabLayout;
    /**
     * Holds the three divider views so initViews can tint them in one loop; the third entry is the
     * same view as divider3.
     */
    public View[] dividers;
    public View divider3;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Read once from getCity in onCreateView; its id, name and coordinates key every repository
     * and map query made here.
     */
    public CityBean city;
    public DailyAqiAdapter dailyAdapter;
    public LocationFeed locationFeed;
    public View dailyView;
    public AirMapModel mapModel;
    public TextView titleView;
    public CitiesAqiAdapter citiesAdapter;
    public RecyclerView citiesRecycler;
    public FloatingActionButton webButton, citiesButton;
    public androidx.appcompat.app.AlertDialog dialog;
    public WebView webView;
    /**
     * Set to true only by showWebButton, after a web page has been loaded; the cities toggle and
     * the back button read it to decide whether to restore the web button.
     */
    public boolean webButtonShown = false;
    public ViewAnimationHelper scrollHelper;
    /**
     * Computed from the default locale in onCreateView; initViews uses it to rotate the back icon
     * by 180 degrees.
     */
    public boolean isRtl;
    public ViewGroup nativeAdLayout, bottomAdContainer;
    /** The daily elements last observed; a refresh observes a new query and drops this one. */
    public LiveData<List<AirElement>> airElementsData;

    /**
     * Reveals the web button only while the main content is showing, not the cities list.
     * webButtonShown records that it is ready, so the cities toggle can restore it.
     */
    private void showWebButton() {
        webButton.setClickable(true);
        webButtonShown = true;
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setRefreshing(false);
            webButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the single-thread executor (queued by loadAirData), so the repository read happens
     * off the main thread. The view update is then posted to the main thread executor, because
     * views may only be touched there. A null cache posts nothing and leaves the views as they
     * are.
     */
    private void loadCachedFeed() {
        LocationFeed cachedLocationFeed = AirRepository.getInstance().getLocation(
                city.getCityId(),
                city.getName(),
                city.getLat(),
                city.getLng());

        if (cachedLocationFeed != null) {
            AppExecutors.getInstance().getMainThreadExecutor().execute(() -> onCachedFeedLoaded(cachedLocationFeed));
        }
    }

    private void onCachedFeedLoaded(LocationFeed feed) {
        updateAqiViews(feed);
    }

    /**
     * Long-pressing either gauge flips the stored pie/arc preference and re-lays out the gauge
     * area at once. Returning false reports the long click as not consumed.
     */
    private boolean onPieLongClick(View v) {
        AppSettings.setShowPieChart(!AppSettings.isShowPieChart());
        updateAqiLayoutMode();
        return false;
    }

    private boolean onArcLongClick(View v) {
        AppSettings.setShowPieChart(!AppSettings.isShowPieChart());
        updateAqiLayoutMode();
        return false;
    }

    /**
     * Any downward scroll (scrollY > 0) slides the bottom ad container out by its own height.
     * Returning to the top resets the helper and slides it back in. The null check covers a layout
     * with no bottom ad container.
     */
    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (bottomAdContainer != null) {
            if (scrollY > 0) {
                scrollHelper.hideView(bottomAdContainer, bottomAdContainer.getHeight());
            } else {
                scrollHelper.reset();
                scrollHelper.showView(bottomAdContainer, bottomAdContainer.getHeight());
            }
        }
    }

    private void onCitiesButtonClick(View v) {
        toggleCitiesList();
    }

    /**
     * The dialog is normally built in onCreateView; if that call returned early because there was
     * no context, it is built here on first click. It can still be null if the context is still
     * missing, hence the second check.
     */
    private void onWebButtonClick(View v) {
        if (dialog == null) {
            createWebDialog();
        }
        if (dialog != null) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void onTipsClick(View v) {
        showUltravioletInfo();
    }

    /**
     * While the cities list is open, back closes it: the main content returns, the web button is
     * restored per webButtonShown, and the title is rebuilt. Only when the list is already hidden
     * does the press go to the activity.
     */
    private void onBackClick(View v) {
        if (citiesRecycler.getVisibility() == View.VISIBLE) {
            citiesRecycler.setVisibility(View.GONE);
            if (webButtonShown) {
                webButton.setVisibility(View.VISIBLE);
            } else {
                webButton.setVisibility(View.GONE);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            String airQuality = getString(StringResourceIds.co_air_quality);
            if (!TextUtils.isEmpty(city.getName())) {
                // The title is the localized "air quality" text plus " · " and the city name; an
                // empty name leaves just the localized text.
                airQuality += " · " + city.getName();
            }
            titleView.setText(airQuality);
        } else {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * The order of these steps matters. city must exist before AirMapModel, which reads
     * city.isLight(). mapModel must exist before initViews, which hands it the scroll view.
     * initViews finds views that initAqiViews uses: avgIcon, dailyTitle and refreshLayout.
     * initTabs must run before loadAirData, because the daily observer reads the selected tab.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AirLayouts.air_layout_air_quality, container, false);
        // Right-to-left is judged from the default locale rather than from the view's own layout
        // direction.
        isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        city = getCity();
        mapModel = new AirMapModel(rootView, getChildFragmentManager(), city.isLight());
        initViews();
        initTabs();
        initAqiViews();
        loadAirData();
        createWebDialog();
        // bottomAdContainer was found in initViews and is null when the layout has no view with
        // that id.
        loadBottomAd(bottomAdContainer);
        return rootView;
    }

    /**
     * Builds the dialog that hosts the WebView and keeps the WebView in a field so loadWebPage can
     * fill it later. Returns without building anything when the fragment has no context.
     */
    public final void createWebDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(AirLayouts.air_layout_air_web_dialog, null, false);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(), AirStyles.Air_Dialog_Tips)
                .setView(view)
                .setCancelable(true);

        dialog = builder.create();
        webView = view.findViewById(ResourceIds.map_web);

        Window dialogWindow = dialog.getWindow();
        // On API 21 and above the dialog window is laid out behind a transparent status bar, with
        // a custom animation and a transparent background.
        if (Build.VERSION.SDK_INT >= 21) {
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
                dialogWindow.setWindowAnimations(AirStyles.AppTheme_FullScreenDialogFragment_Anim);
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is sized to 80% of the display width; for example, a 1080 px wide display
        // gives 864 px.
        lp.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Called only from the live feed listener, when a feed with a non-empty area string arrives.
     * It reads the HTML template from assets and fills two placeholders: the area is HTML-encoded
     * first, and the language code goes in as is. It then sets up the WebView for JavaScript, zoom
     * without on-screen controls and DOM storage, and loads the text with a null base URL. Any
     * exception is printed and swallowed, and the web button then stays hidden.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void loadWebPage(String area, String lang) {
        try {
            String url = readWebTemplate();
            // An empty result, which readWebTemplate also returns on any read error, stops here
            // before the WebView is touched.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            url = url.replace("CITY_KUXUN", TextUtils.htmlEncode(area));
            url = url.replace("LANG_KUXUN", lang);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setAllowContentAccess(true);
            settings.setGeolocationEnabled(true);
            settings.setSupportZoom(true);

            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);

            settings.setAllowFileAccess(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);

            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            // Color value 0 is fully transparent ARGB, so the dialog's own background shows
            // through.
            webView.setBackgroundColor(0);
            webView.setVisibility(View.VISIBLE);
            // The button is revealed 400 ms later through a post on webButton, which runs
            // showWebButton on the main thread.
            webButton.postDelayed(this::showWebButton, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the template asset line by line. readLine strips line terminators, so the lines are
     * joined with no separator between them. Try-with-resources closes all three readers, and any
     * exception is printed and turns into an empty string.
     */
    public final String readWebTemplate() {
        try {
            AssetManager assetManager = getResources().getAssets();
            try (InputStream inputStream = assetManager.open("city_current_air_quality.html");
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

                String temp = null;
                String response = "";
                while ((temp = bufferedReader.readLine()) != null) {
                    response += temp;
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapModel is null until onCreateView has run; after that, the map UI is refreshed on
        // every resume.
        if (mapModel != null) {
            mapModel.updateMapUI();
        }
    }

    /**
     * Called at view creation and on every swipe refresh. It shows any cached feed first, then
     * listens for live feed changes. It also observes the daily element list and the map bounds,
     * in place of the observers an earlier call added, and starts the map query.
     */
    public final void loadAirData() {
        AppExecutors.getInstance()
                .getSingleThreadExecutor()
                .execute(this::loadCachedFeed);

        // The listener's callbacks update views directly, so the fragment's views must still exist
        // when they fire.
        AirRepository.getInstance().queryLocationInBackground(city.getCityId(), city.getName(), city.getLat(), city.getLng(), new LocationFeedListener() {
            @Override
            public void onFeedAdded(LocationFeed feed) {
                if (feed != null) {
                    aqiContentView.setVisibility(View.VISIBLE);
                    updateAqiViews(feed);

                    // A feed older than 1200 * 1000 ms (20 minutes) triggers a network refresh
                    // with the spinner shown. When offline, the spinner stops and a toast appears,
                    // but only while the fragment is attached and the app context is available.
                    if (!AirRepository.isFresh(feed, 1200 * 1000)) {
                        if (AirUtils.isNetworkConnected(getContext())) {
                            refreshLayout.setRefreshing(true);
                            AirRepository.getInstance()
                                    .requestLocationAsync(city.getCityId(), city.getName(), city.getLat(), city.getLng());
                        } else {
                            refreshLayout.setRefreshing(false);
                            if (isAdded() && AirRepository.getAppContext() != null) {
                                Toast.makeText(getContext(), AirRepository.getAppContext().getString(StringResourceIds.fenvaro_no_network), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // The daily data is re-fetched once feed.getTime_v_daily() is at least 24 * 60
                    // * 60 * 1000 = 86,400,000 ms (one day) in the past, using the feed's area
                    // string.
                    if ((System.currentTimeMillis() - feed.getTime_v_daily()) >= (24 * 60 * 60 * 1000)) {
                        String areaString = feed.getUrlAreaString();
                        AirRepository.getInstance().fetchCityFeed(city.getCityId(), city.getName(), areaString);
                    }

                    // The feed is stored after the views are updated; the daily observer later
                    // passes it to the adapter through getLocationFeed.
                    locationFeed = feed;
                } else {
                    // INVISIBLE rather than GONE keeps the content's space in the layout while no
                    // feed exists.
                    aqiContentView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFeedRemoved(LocationFeed feed) {
                // The spinner stops even when the feed is null; in that case nothing else changes.
                refreshLayout.setRefreshing(false);
                if (feed != null) {
                    aqiContentView.setVisibility(View.VISIBLE);
                    String areaString = feed.getUrlAreaString();
                    // The web page and the city feed fetch both need the area string, so an empty
                    // one skips both, while the gauges still update below.
                    if (!TextUtils.isEmpty(areaString)) {
                        loadWebPage(areaString, AirUtils.getLanguageCode());
                        AirRepository.getInstance().fetchCityFeed(city.getCityId(), city.getName(), areaString);
                    }
                    updateAqiViews(feed);
                }
            }
        });

        // LiveData<List<AirElement>>
        if (airElementsData != null) {
            // Observers on the LiveData from the previous call are removed before it is replaced,
            // so repeated swipe refreshes do not leave observers on older queries.
            airElementsData.removeObservers(getViewLifecycleOwner());
        }
        airElementsData = AirRepository.getInstance().getAirElements(city.getCityId());
        airElementsData.observe(getViewLifecycleOwner(), new Observer<List<AirElement>>() {

            @Override
            public void onChanged(@Nullable List<AirElement> airElements) {
                // Fewer than three elements hides both the daily section and the native ad; for
                // example, two elements hide them. The null check comes first so that size() is
                // never called on null.
                if (airElements == null || airElements.isEmpty() || airElements.size() < 3) {
                    dailyView.setVisibility(View.GONE);
                    nativeAdLayout.setVisibility(View.GONE);
                } else {
                    dailyView.setVisibility(View.VISIBLE);
                    loadNativeAd(nativeAdLayout);

                    // 0 is treated as "no theme color" and replaced with a grey resource;
                    // initAqiViews and initTabs apply the same rule.
                    int themeColor = getThemeColor();
                    if (themeColor == 0) {
                        themeColor = getResources().getColor(AirColors.color_666666);
                    }

                    // Tab positions 0 to 3 map to types 1 to 4, the same keys buildDailyItems
                    // uses. getLocationFeed returns null if the daily data arrives before the
                    // first feed.
                    getDailyAdapter().setup(themeColor, getSecondaryTextColor(), tabLayout.getSelectedTabPosition() + 1, getLocationFeed(), buildDailyItems(airElements));
                }
            }
        });

        // The map bounds LiveData comes from the repository singleton, so all observers this view
        // owner added are removed first, leaving exactly one after each refresh.
        AirRepository.getInstance().getMapBoundsLiveData().removeObservers(getViewLifecycleOwner());
        AirRepository.getInstance().getMapBoundsLiveData().observe(getViewLifecycleOwner(), new Observer<MapBounds>() {

            @Override
            public void onChanged(MapBounds mapBounds) {
                mapModel.onMapBoundsDataBack(mapBounds);
            }
        });

        // The map query runs on each load; its result arrives through the map bounds observer
        // above.
        mapModel.requestAirQualityByLatLng(city.getLat(), city.getLng());
    }

    /**
     * Turns each element's integer average into a point and joins the points with a smooth path. x
     * is centred in the element's slot: half the width plus i * dayItemWidth plus padding. y lies
     * within a band whose base is resHeight = 70 dp. Example at density 3: resHeight 210,
     * dayItemWidth 180 (half 90), averages 10 to 50, so range 40 and scaleY = 120/40 = 3. Average
     * 50 gives y = 210 - (90 + 40*3)/1.6 = 78.75, stored as 78.0. Average 10 gives 210 - 90/1.6 =
     * 153.75, stored as 153.0. Higher averages plot higher on screen.
     */
    public final BezierLinePoint buildBezierLine(@NonNull List<AirElement> airElements, float dayItemWidth, int padding) {

        int resHeight = (int) AirUtils.scaleByDensity(70);
        // max and min keep 0 for an empty list; otherwise they end as the largest and smallest
        // truncated average.
        int maxV = -Integer.MAX_VALUE;
        int minV = Integer.MAX_VALUE;
        int max = 0;
        int min = 0;
        for (AirElement ae : airElements) {
            int avg = (int) ae.getAvg();
            if (avg > maxV) {
                maxV = avg;
                max = maxV;
            }

            if (avg < minV) {
                minV = avg;
                min = minV;
            }
        }

        // When every average is equal the range is 0; using 1 instead avoids dividing by zero, and
        // all points then share one y.
        float tempRangeV = ((max - min) * 1.0f) == 0 ? 1 : ((max - min) * 1.0f);

        float scaleY = Math.abs(resHeight - (int) (dayItemWidth / 2)) / tempRangeV;

        List<PointF> pointFList = new ArrayList<>();
        List<PointF> midPointFList = new ArrayList<>();
        List<PointF> controlPointFList = new ArrayList<>();
        List<PointF> controlPointFList1 = new ArrayList<>();
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < airElements.size(); i++) {
            int value = (int) airElements.get(i).getAvg();
            value = value - min;
            PointF p = new PointF(
                    (int) (dayItemWidth / 2) + i * dayItemWidth + padding,
                    (int) (resHeight - ((int) (dayItemWidth / 2) + value * scaleY) / 1.6f));
            // In right-to-left locales x is recomputed as dayItemWidth - half - i * dayItemWidth,
            // without padding, so later points move left.
            if (isRtl) {
                p.x = dayItemWidth - (int) (dayItemWidth / 2) - i * dayItemWidth;
            }
            pointFList.add(p);
        }
        PointF midPoint;
        // One midpoint per consecutive pair: n points give n - 1 midpoints.
        for (int i = 0; i < pointFList.size(); i++) {
            if (i == pointFList.size() - 1) {
                break;
            }

            midPoint = new PointF((pointFList.get(i).x + pointFList.get(i + 1).x) / 2, (pointFList.get(i).y + pointFList.get(i + 1).y) / 2);
            midPointFList.add(midPoint);
        }

        // Midpoints of neighbouring midpoints, so n - 2 entries; entry i - 1 belongs to interior
        // point i.
        for (int i = 0; i < midPointFList.size(); i++) {
            if (i == midPointFList.size() - 1) {
                break;
            }

            midPoint = new PointF((midPointFList.get(i).x + midPointFList.get(i + 1).x) / 2, (midPointFList.get(i).y + midPointFList.get(i + 1).y) / 2);
            controlPointFList1.add(midPoint);
        }

        // For each interior point i, both neighbouring midpoints are shifted by the offset from
        // point i to its midpoint-of-midpoints. This gives the incoming control at index 2(i-1)
        // and the outgoing control at 2(i-1)+1, so n points yield 2(n-2) controls.
        for (int i = 0; i < pointFList.size(); i++) {
            if (i == 0 || i == pointFList.size() - 1) {
                continue;
            }

            PointF controlPoint0 = new PointF();
            PointF controlPoint1 = new PointF();

            controlPoint0.x = pointFList.get(i).x - controlPointFList1.get(i - 1).x + midPointFList.get(i - 1).x;
            controlPoint0.y = pointFList.get(i).y - controlPointFList1.get(i - 1).y + midPointFList.get(i - 1).y;

            controlPoint1.x = pointFList.get(i).x - controlPointFList1.get(i - 1).x + midPointFList.get(i).x;
            controlPoint1.y = pointFList.get(i).y - controlPointFList1.get(i - 1).y + midPointFList.get(i).y;

            controlPointFList.add(controlPoint0);
            controlPointFList.add(controlPoint1);
        }


        Path linePath = new Path();
        for (int i = 0; i < pointFList.size(); i++) {
            // With fewer than three points there are no control points and the loop ends at once,
            // leaving the path empty.
            if (i == pointFList.size() || i >= controlPointFList.size()) {
                break;
            }
            if (i == 0) {
                // 第一个点
                linePath.moveTo(pointFList.get(i).x, pointFList.get(i).y);
                // The first segment is quadratic, because point 0 has no outgoing control point;
                // it uses the incoming control point of point 1.
                linePath.quadTo(controlPointFList.get(i).x, controlPointFList.get(i).y, pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            } else if (i < pointFList.size() - 2) {
                // Middle segment i uses the outgoing control of point i (index 2i-1) and the
                // incoming control of point i+1 (index 2i). For example, with n = 5, segment 1
                // uses indices 1 and 2, and segment 2 uses indices 3 and 4.
                linePath.cubicTo(controlPointFList.get(i * 2 - 1).x, controlPointFList.get(i * 2 - 1).y, controlPointFList.get(i * 2).x, controlPointFList.get(i * 2).y, pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            } else if (i == pointFList.size() - 2) {
                // 最后一个点
                linePath.moveTo(pointFList.get(i).x, pointFList.get(i).y);
                // The last segment is quadratic and uses the final control point, the outgoing one
                // of point n-2. With n = 3 this branch runs at i = 1 with control index 1.
                linePath.quadTo(controlPointFList.get(controlPointFList.size() - 1).x, controlPointFList.get(controlPointFList.size() - 1).y, pointFList.get(i + 1).x, pointFList.get(i + 1).y);
            }
        }

        // The raw points are returned along with the path.
        return new BezierLinePoint(linePath, pointFList);
    }

    /**
     * Falls back to grey if applying the given color throws.
     */
    public final void setTextColorSafe(TextView tv, int textColor) {
        try {
            tv.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
            tv.setTextColor(Color.GRAY);
        }
    }

    public final void initAqiViews() {
        arcView = rootView.findViewById(ResourceIds.aqi_arc_view);
        arcView.setPaintParams(getNormalColor(),
                getSubtitleColor(),
                true);
        // Starts the arc with -1 in the position where updateAqiViews passes the feed's AQI, so it
        // shows no reading until a feed arrives.
        arcView.setValuesWithAnim(0, 600, -1, 100);

        pieTitle = rootView.findViewById(ResourceIds.tv_aqi_pie_title);
        pieChart = rootView.findViewById(ResourceIds.pie_chart_view);
        pieChart.setRingNormalColor(getNormalColor());
        pieChart.setValueWithAnim(city.isLight(), -1, 600, AirColors.color_air_0, pieTitle);

        aqiDesc = rootView.findViewById(ResourceIds.tv_aqi_desc);
        aqiTitle = rootView.findViewById(ResourceIds.tv_aqi_title);
        lastUpdateView = rootView.findViewById(ResourceIds.tv_last_update_time);
        feedLayout = rootView.findViewById(ResourceIds.linear_air_feed);

        // Needs aqiTitle, arcView, pieChart and pieTitle, which are all found above, before it
        // adjusts margins and visibility.
        updateAqiLayoutMode();

        setTextColorSafe(aqiDesc, getSecondaryTextColor());
        setTextColorSafe(pieTitle, getSecondaryTextColor());
        // dailyTitle comes from initViews, which must have run first.
        setTextColorSafe(dailyTitle, getSecondaryTextColor());
        setTextColorSafe(aqiTitle, getPrimaryTextColor());
        setTextColorSafe(lastUpdateView, getPrimaryTextColor());

        // avgIcon also comes from initViews; an exception while tinting it is printed and the icon
        // keeps its default look.
        try {
            int themeColor = getThemeColor();
            if (themeColor == 0) {
                themeColor = getResources().getColor(AirColors.color_666666);
            }

            avgIcon.setColorFilter(themeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pieChart.setOnLongClickListener(this::onPieLongClick);
        arcView.setOnLongClickListener(this::onArcLongClick);
    }

    /**
     * Finds the shared views and wires their listeners. The daily RecyclerView starts with an
     * empty adapter; the daily observer fills it later through setup. The spinner is turned on
     * right away and stays on until a feed update or a listener callback stops it. Themed values
     * come from the abstract methods, with fixed fallbacks when they throw.
     */
    public final void initViews() {
        View dashBoardContent = rootView.findViewById(ResourceIds.content_view);
        aqiContentView = rootView.findViewById(ResourceIds.aqi_content_view);
        dailyView = rootView.findViewById(ResourceIds.view_daily);
        TextView tvMapTitle = rootView.findViewById(ResourceIds.tv_title_map);
        bottomAdContainer = rootView.findViewById(ResourceIds.bottom_banner_ad);
        nativeAdLayout = rootView.findViewById(ResourceIds.native_ad_layout);
        avgIcon = rootView.findViewById(ResourceIds.tv_avg_icon);
        tipsIcon = rootView.findViewById(ResourceIds.item_tips);
        divider3 = rootView.findViewById(ResourceIds.view_divider_3);
        dailyTitle = rootView.findViewById(ResourceIds.tv_title_daily);

        dividers = new View[3];
        dividers[0] = rootView.findViewById(ResourceIds.view_divider_1);
        dividers[1] = rootView.findViewById(ResourceIds.view_divider_2);
        dividers[2] = divider3;

        for (View divider : dividers) {
            divider.setBackgroundColor(getDividerColor());
        }

        NestedScrollView scrollView = rootView.findViewById(ResourceIds.nested_scroll);
        // mapModel must already exist; onCreateView creates it before calling this method.
        mapModel.resolveScrollProblem(scrollView);

        scrollHelper = new ViewAnimationHelper();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onContentScrolled);

        RecyclerView timelineRecycler = rootView.findViewById(ResourceIds.recycler_daily);

        dailyAdapter = new DailyAqiAdapter(AirLayouts.aqi_item_recycler_daily, new ArrayList<>());
        timelineRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timelineRecycler.setAdapter(dailyAdapter);

        AirQualityFragment fragment = this;
        refreshLayout = rootView.findViewById(ResourceIds.swipe_refresh);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        refreshLayout.setRefreshing(true);
        // A swipe reruns the whole load, which also replaces the daily and map bounds observers.
        refreshLayout.setOnRefreshListener(() -> {
            fragment.loadAirData();
        });

        citiesButton = rootView.findViewById(ResourceIds.btn_cities);
        citiesRecycler = rootView.findViewById(ResourceIds.rv_cities);
        // The cities button is shown only for two or more cities; a null, empty or single-entry
        // list hides it and creates no adapter.
        if (getCities() != null && !getCities().isEmpty() && getCities().size() != 1) {
            citiesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            citiesAdapter = new CitiesAqiAdapter(AirLayouts.aqi_item_cities_rv, getCities());
            citiesRecycler.setAdapter(citiesAdapter);
            citiesButton.setVisibility(View.VISIBLE);
            citiesAdapter.setTextColor(getSecondaryTextColor());
        } else {
            citiesButton.setVisibility(View.GONE);
        }

        citiesButton.setOnClickListener(this::onCitiesButtonClick);
        webButton = rootView.findViewById(ResourceIds.btn_show_web);
        webButton.setOnClickListener(this::onWebButtonClick);
        tipsIcon.setOnClickListener(this::onTipsClick);

        AppCompatImageButton ibBack = rootView.findViewById(ResourceIds.btn_back);
        ibBack.setOnClickListener(this::onBackClick);

        try {
            Drawable bg = getBackgroundDrawable();
            dashBoardContent.setBackground(bg);
        } catch (Exception e) {
            dashBoardContent.setBackgroundColor(Color.WHITE);
        }

        try {
            int backIconRes = getBackIconRes();
            ibBack.setImageResource(backIconRes);
        } catch (Exception e) {
            ibBack.setImageResource(AirResourceIds.air_btn_black_return);
        }

        setTextColorSafe(tvMapTitle, getPrimaryTextColor());

        if (isRtl) {
            ibBack.setRotation(180);
        }


        titleView = rootView.findViewById(ResourceIds.tv_city_name);
        String airQuality = getString(StringResourceIds.co_air_quality);
        if (!TextUtils.isEmpty(city.getName())) {
            airQuality += " · " + city.getName();
        }
        titleView.setText(airQuality);
        setTextColorSafe(titleView, getPrimaryTextColor());
    }

    /**
     * Null feeds are ignored. An AQI of -1 shows the load-failure text and hides the description.
     * Otherwise both gauges animate to the AQI, and the level and detail texts are set only when
     * they differ from what is shown. Any exception is printed, and the spinner is then not
     * stopped by this call.
     */
    public final void updateAqiViews(LocationFeed feed) {
        if (feed == null) {
            return;
        }
        try {
            if (feed.getAqi() != -1) {
                aqiTitle.setVisibility(View.VISIBLE);
                aqiDesc.setVisibility(View.VISIBLE);

                arcView.setValuesWithAnim(0, 600, feed.getAqi(), 1000);
                pieChart.setValueWithAnim(city.isLight(), feed.getAqi(),
                        600,
                        AirUtils.getAirColor(feed.getAqi()),
                        pieTitle);
                String title = getString(AirUtils.getAirLevelResId(feed.getAqi(), 0));
                if (!title.contentEquals(aqiTitle.getText())) {
                    aqiTitle.setText(title);
                }
                String desc = getString(AirUtils.getAirDetailResId(feed.getAqi()));
                if (!desc.contentEquals(aqiDesc.getText())) {
                    aqiDesc.setText(AirUtils.getAirDetailResId(feed.getAqi()));
                }
            } else {
                aqiTitle.setText(getString(StringResourceIds.fenvaro_fail_to_load));
                aqiDesc.setVisibility(View.INVISIBLE);
            }

            String updated = getString(StringResourceIds.co_updated_on) + "  " + feed.getTime_s();
            lastUpdateView.setText(updated);
            updatePollutantViews(feed);
            refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and rebuilds all six pollutant tiles in a fixed order. The first argument (0 to 5) is
     * the pollutant type used for the tile's color and its dialog. The label is split across two
     * text views, such as "PM" and "2.5".
     */
    public final void updatePollutantViews(LocationFeed feed) {
        feedLayout.removeAllViews();
        addPollutantItem(0, feedLayout, feed.getPm25(), "PM", "2.5");
        addPollutantItem(1, feedLayout, feed.getPm10(), "PM", "10");
        addPollutantItem(2, feedLayout, feed.getSo2(), "SO", "2");
        addPollutantItem(3, feedLayout, feed.getNo2(), "NO", "2");
        addPollutantItem(4, feedLayout, feed.getO3(), "O", "3");

        addPollutantItem(5, feedLayout, feed.getCo(), "CO", "");
    }

    /**
     * Builds four tabs whose positions 0 to 3 become types 1 to 4 in the daily adapter. Tab 0 is
     * selected before the listener is added, so the listener does not fire for that first
     * selection.
     */
    public final void initTabs() {
        TextView maxTitle = rootView.findViewById(ResourceIds.tv_max_min_title);
        TextView avgTitle = rootView.findViewById(ResourceIds.tv_avg_title);

        setTextColorSafe(maxTitle, getSubtitleColor());
        setTextColorSafe(avgTitle, getSubtitleColor());

        tabLayout = rootView.findViewById(ResourceIds.tab_layout);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("PM2.5"));
        tabLayout.addTab(tabLayout.newTab().setText("PM10"));
        tabLayout.addTab(tabLayout.newTab().setText("O3"));
        tabLayout.addTab(tabLayout.newTab().setText("UV"));
        // Unselected tab text is white and the selected tab text is the light orange system color.
        tabLayout.setTabTextColors(Color.WHITE, getResources().getColor(android.R.color.holo_orange_light));
        int themeColor = getThemeColor();
        if (themeColor == 0) {
            themeColor = getResources().getColor(AirColors.color_666666);
        }
        tabLayout.setSelectedTabIndicatorColor(themeColor);
        tabLayout.getTabAt(0).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getDailyAdapter().showType(tab.getPosition() + 1);
                // Position 3, the UV tab, is the only one that shows the tips icon.
                if (tab.getPosition() == 3) {
                    getTipsIcon().setVisibility(View.VISIBLE);
                } else {
                    getTipsIcon().setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a platform AlertDialog, shows it, and then swaps the window content for the inflated
     * UV info view. The content is set after show(), once the window exists. The width is then set
     * to 85% of the display, for example 918 px on a 1080 px display.
     */
    public final void showUltravioletInfo() {
        View view = LayoutInflater.from(getContext()).inflate(AirLayouts.aqi_dialog_ultraviolet_info, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AirStyles.Air_Dialog_Tips)
                .setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        Window dialogWindow = dialog.getWindow();


        if (dialogWindow != null) {
            dialogWindow.setContentView(view);
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
            dialogWindow.setWindowAnimations(AirStyles.AppTheme_FullScreenDialogFragment_Anim);
        }

        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.85);
        dialogWindow.setAttributes(lp);
    }

    private DailyAqiAdapter getDailyAdapter() {
        return dailyAdapter;
    }

    private AppCompatImageView getTipsIcon() {
        return tipsIcon;
    }

    /**
     * Builds one entry per tab type 1 to 4, each filtered from the same element list, so the
     * adapter can switch tabs without another query.
     */
    public final SparseArray<DailyItemData> buildDailyItems(List<AirElement> airElements) {
        SparseArray<DailyItemData> dataSparseArray = new SparseArray<>();

        dataSparseArray.put(1, buildDailyItem(airElements, 1));
        dataSparseArray.put(2, buildDailyItem(airElements, 2));
        dataSparseArray.put(3, buildDailyItem(airElements, 3));
        dataSparseArray.put(4, buildDailyItem(airElements, 4));

        return dataSparseArray;
    }

    /**
     * Keeps the elements of one type and takes the largest of their max and min values. It adds
     * headroom: 20 for type 4, 50 otherwise. For example, a peak of 80 for type 1 gives 130. maxV
     * starts at Double.MIN_VALUE, the smallest positive double.
     */
    public final DailyItemData buildDailyItem(List<AirElement> airElements, int type) {
        double maxV = Double.MIN_VALUE;
        List<AirElement> typedAirElements = new ArrayList<>();
        for (AirElement item : airElements) {
            if (item.getType() == type) {
                if (maxV < item.getMax()) {
                    maxV = item.getMax();
                }
                if (maxV < item.getMin()) {
                    maxV = item.getMin();
                }
                typedAirElements.add(item);
            }
        }

        maxV += type == 4 ? 20 : 50;
        float dayItemWidth;
        int svW = AirUtils.getScreenWidth(getContext());
        // If the screen is wider than 60 dp per item minus 30 dp, the items share the screen width
        // minus 30 dp; otherwise each item is 60 dp wide. At density 3 on a 1080 px screen, 5
        // items give (1080 - 90)/5 = 198 px, while 7 items need 1170 px and get a fixed 180 px.
        if (svW > (AirUtils.scaleByDensity(60) * typedAirElements.size() - AirUtils.scaleByDensity(30))) {
            dayItemWidth = (svW * 1.0f - AirUtils.scaleByDensity(30)) / typedAirElements.size() * 1.0f;
        } else {
            dayItemWidth = AirUtils.scaleByDensity(60);
        }
        // Padding 0 starts the first point at half the item width.
        BezierLinePoint ble = buildBezierLine(typedAirElements, dayItemWidth, 0);

        DailyItemData dailyItemData = new DailyItemData(type, (int) maxV, (int) dayItemWidth, typedAirElements, ble);

        return dailyItemData;
    }

    private LocationFeed getLocationFeed() {
        return locationFeed;
    }

    /**
     * A value equal to -43180 goes to the placeholder tile instead. Otherwise the value is
     * truncated to an int, both for the text and for the background lookup by value and type. The
     * plain value text is hidden, and the colored badge shows the number. Tapping the tile opens a
     * dialog for that type and value, and the dialog gets the context through a WeakReference.
     */
    public final void addPollutantItem(int type, @NonNull LinearLayout container, double value, String name1, String name2) {
        if (value == -43180) {
            addEmptyPollutantItem(container, name1, name2);
            return;
        }
        View view = LayoutInflater.from(container.getContext()).inflate(AirLayouts.air_layout_air_feed_item, container, false);
        container.addView(view);
        TextView feedValue = view.findViewById(ResourceIds.tv_value);
        feedValue.setText(String.valueOf((int) value));
        feedValue.setVisibility(View.GONE);
        TextView tvName1 = view.findViewById(ResourceIds.tv_name_1);
        TextView tvName2 = view.findViewById(ResourceIds.tv_name_2);
        tvName1.setText(name1);
        tvName2.setText(name2);
        tvName1.setTextColor(getSecondaryTextColor());
        tvName2.setTextColor(getSecondaryTextColor());

        TextView ivValue = view.findViewById(ResourceIds.iv_value);
        ivValue.setBackgroundResource(AirUtils.getBgColorResId((int) value, type));
        ivValue.setText(String.valueOf((int) value));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AirUtils.showAirDialog(new WeakReference<>(getContext()), type, (int) value);
            }
        });
    }

    /**
     * Builds the same tile as addPollutantItem, but with "-" and the neutral level background. Its
     * click listener does nothing.
     */
    public final void addEmptyPollutantItem(@NonNull LinearLayout container, String name1, String name2) {
        View view = LayoutInflater.from(container.getContext()).inflate(AirLayouts.air_layout_air_feed_item, container, false);
        container.addView(view);
        TextView feedValue = view.findViewById(ResourceIds.tv_value);
        feedValue.setText("-");
        feedValue.setVisibility(View.GONE);
        TextView tvName1 = view.findViewById(ResourceIds.tv_name_1);
        TextView tvName2 = view.findViewById(ResourceIds.tv_name_2);
        tvName1.setText(name1);
        tvName2.setText(name2);
        tvName1.setTextColor(getSecondaryTextColor());
        tvName2.setTextColor(getSecondaryTextColor());

        TextView ivValue = view.findViewById(ResourceIds.iv_value);
        ivValue.setBackgroundResource(AirDrawables.bg_color_air_0);
        ivValue.setText("-");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Uses refreshLayout's visibility as the state: if it is visible, the cities list replaces it;
     * otherwise the main content returns. The web button is hidden or restored only when
     * webButtonShown says it has been revealed.
     */
    public final void toggleCitiesList() {
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            citiesRecycler.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            if (webButtonShown) {
                webButton.setVisibility(View.GONE);
            }
            titleView.setText(getString(StringResourceIds.co_cities));
        } else {
            citiesRecycler.setVisibility(View.GONE);
            if (webButtonShown) {
                webButton.setVisibility(View.VISIBLE);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            String airQuality = getString(StringResourceIds.co_air_quality);
            if (!TextUtils.isEmpty(city.getName())) {
                airQuality += " · " + city.getName();
            }
            titleView.setText(airQuality);
        }
    }

    /**
     * Reads the stored preference each time. Pie mode pushes the AQI title to a 225 dp top margin;
     * arc mode uses 165 dp. Exactly one gauge is visible afterwards, and the pie title shows only
     * with the pie.
     */
    public final void updateAqiLayoutMode() {
        if (AppSettings.isShowPieChart()) {
            ConstraintLayout.LayoutParams tvLayoutParams = (ConstraintLayout.LayoutParams) aqiTitle.getLayoutParams();
            tvLayoutParams.topMargin = (int) AirUtils.scaleByDensity(225);
            aqiTitle.setLayoutParams(tvLayoutParams);

            arcView.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            pieTitle.setVisibility(View.VISIBLE);
        } else {
            ConstraintLayout.LayoutParams tvLayoutParams = (ConstraintLayout.LayoutParams) aqiTitle.getLayoutParams();
            tvLayoutParams.topMargin = (int) AirUtils.scaleByDensity(165);
            aqiTitle.setLayoutParams(tvLayoutParams);

            arcView.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            pieTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A list with at least two cities enables the cities button and is passed straight to the
     * adapter.
     */
    public abstract List<CityBean> getCities();

    /**
     * If this throws, the content background falls back to white.
     */
    public abstract Drawable getBackgroundDrawable();

    /**
     * If this throws, the back button falls back to a built-in return icon.
     */
    public abstract int getBackIconRes();

    /**
     * Called once in onCreateView before any views are built; its result is used without a null
     * check.
     */
    public abstract CityBean getCity();

    /**
     * Returning 0 means "no theme color": the tab indicator, the average icon and the daily
     * adapter then get a grey resource instead.
     */
    public abstract int getThemeColor();

    /**
     * Used as the base color of both the arc gauge and the pie ring.
     */
    public abstract int getNormalColor();

    public abstract int getPrimaryTextColor();

    public abstract int getSecondaryTextColor();

    public abstract int getSubtitleColor();

    public abstract int getDividerColor();

    /**
     * Called once at the end of onCreateView with the bottom ad container, which is null when the
     * layout has none.
     */
    public abstract void loadBottomAd(ViewGroup container);

    /**
     * Called each time the daily data arrives with at least three elements, so a refresh can call
     * it again for the same container.
     */
    public abstract void loadNativeAd(ViewGroup container);
}
