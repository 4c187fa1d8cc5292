package com.fenvaro.air.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.air.util.AirUtils;
import app.air.util.AppSettings;
import app.network.AirRepository;

import com.fenvaro.air.bean.MapBounds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import yong.tools.life.weather.R;

/**
 * The station map of the air screen. It asks the service for the stations in a box around the
 * city (AirRepository.fetchMapBounds; the reply comes back through onMapBoundsDataBack) and makes
 * one AQI marker per station. The map itself is a SupportMapFragment in the layout's "map"
 * container; it draws only where Google Play services is present, and until its map is ready the
 * markers are kept and shown once it is. Moving the map asks for the stations of the new view.
 */
public class AirMapModel implements OnMapReadyCallback {

    /**
     * Half the side of the box asked around a city, in degrees.
     */
    public static final double SPAN = 0.5;

    public static final float ZOOM = 9f;

    /**
     * One station's marker: where, its name and AQI text ("-" for none), and its icon.
     */
    public static class StationMarker {
        public final double lat;
        public final double lng;
        public final String name;
        public final String aqi;
        public final Bitmap icon;

        public StationMarker(double lat, double lng, String name, String aqi, Bitmap icon) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
            this.aqi = aqi;
            this.icon = icon;
        }
    }

    public final View root;
    public final boolean isLight;
    public final List<StationMarker> markers = new ArrayList<>();
    public GoogleMap googleMap;
    public MapBounds lastBounds;
    public LatLng center;
    /**
     * The box of the last request, so a camera stop inside it asks nothing new.
     */
    public String lastRequest;

    public AirMapModel(View root, FragmentManager fragmentManager, boolean isLight) {
        this.root = root;
        this.isLight = isLight;
        if (root.findViewById(R.id.map) == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentById(R.id.map);
        SupportMapFragment mapFragment;
        if (fragment instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) fragment;
        } else {
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    /**
     * Centres the map on the city and asks for the stations around it.
     */
    public void requestAirQualityByLatLng(double lat, double lng) {
        center = new LatLng(lat, lng);
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, ZOOM));
        }
        requestBounds(lat - SPAN, lng - SPAN, lat + SPAN, lng + SPAN);
    }

    public final void requestBounds(double lat1, double lng1, double lat2, double lng2) {
        String latlng = String.format(Locale.US, "%.4f,%.4f,%.4f,%.4f", lat1, lng1, lat2, lng2);
        if (latlng.equals(lastRequest)) {
            return;
        }
        lastRequest = latlng;
        AirRepository.getInstance().fetchMapBounds(latlng);
    }

    /**
     * Builds a marker for every station of the reply and shows them when the map is there. A null
     * reply or one without stations leaves the markers as they are.
     */
    public void onMapBoundsDataBack(MapBounds mapBounds) {
        if (mapBounds == null || mapBounds.getData() == null) {
            return;
        }
        lastBounds = mapBounds;
        Resources resources = root.getResources();
        markers.clear();
        for (MapBounds.Station station : mapBounds.getData()) {
            if (station == null) {
                continue;
            }
            String aqi = aqiText(station.getAqi());
            String name = station.getStation() != null ? station.getStation().getName() : null;
            Bitmap icon = AirUtils.createMarkerBitmap(resources, aqi, true, 0);
            markers.add(new StationMarker(station.getLat(), station.getLon(), name, aqi, icon));
        }
        showMarkers();
    }

    /**
     * The marker text of a station: its whole-number AQI, or "-" when it has none.
     */
    public static String aqiText(String aqi) {
        if (aqi == null) {
            return "-";
        }
        String text = aqi.trim();
        if (text.isEmpty() || text.length() > 9) {
            return "-";
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return "-";
            }
        }
        return text;
    }

    public final void showMarkers() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        for (StationMarker marker : markers) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(marker.lat, marker.lng))
                    .title(marker.name)
                    .snippet("AQI " + marker.aqi)
                    .icon(BitmapDescriptorFactory.fromBitmap(marker.icon)));
        }
    }

    /**
     * On resume: the map style and marker style may have been changed meanwhile.
     */
    public void updateMapUI() {
        if (googleMap != null) {
            applyStyle();
        }
        if (lastBounds != null) {
            onMapBoundsDataBack(lastBounds);
        }
    }

    public final void applyStyle() {
        int style = AppSettings.getAirMapStyle();
        if (style == 0) {
            style = isLight ? R.raw.map_style_json : R.raw.map_night_style_json;
        }
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(root.getContext(), style));
        } catch (Resources.NotFoundException e) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(root.getContext(), R.raw.map_style_json));
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        applyStyle();
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        if (center != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, ZOOM));
        }
        map.setOnCameraIdleListener(() -> {
            LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
            requestBounds(bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude);
        });
        showMarkers();
    }

    /**
     * The map sits inside the page's NestedScrollView: a gesture that starts on the map keeps
     * the page from taking it over, so the map can be dragged.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void resolveScrollProblem(NestedScrollView scrollView) {
        View touchView = root.findViewById(R.id.view_aqi_map);
        if (touchView == null || scrollView == null) {
            return;
        }
        touchView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
