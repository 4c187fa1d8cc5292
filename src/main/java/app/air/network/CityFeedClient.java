/*
 * Builds Retrofit requests for map bounds and for city air feeds. A token query parameter is added
 * to each request. The Call objects it returns have not yet been executed.
 */
package app.air.network;

import app.air.api.FeedService;
import app.network.RetrofitClient;

import com.fenvaro.air.bean.CityFeed;
import com.fenvaro.air.bean.MapBounds;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CityFeedClient {
    public final FeedService api;

    public CityFeedClient() {
        api = RetrofitClient.getRetrofit().create(FeedService.class);
    }

    /**
     * A new map is made on each call, so parameters added for one request never reach another.
     */
    public final Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "YOUR_API_TOKEN");
        return params;
    }

    public Call<MapBounds> getMapBounds(String latlng) {
        Map<String, String> params = defaultParams();
        params.put("latlng", latlng);
        return api.getMapBounds(params);
    }

    public Call<CityFeed> getCityFeedByLatLng(double lat, double lng) {
        Map<String, String> params = defaultParams();
        // Joins the coordinates with a semicolon, so 31.2 and 121.5 become the path text
        // 31.2;121.5.
        String latlng = lat + ";" + lng;
        return api.getFeedByLatLng(latlng, params);
    }

    public Call<CityFeed> getCityFeed(String cityName) {
        Map<String, String> params = defaultParams();
        return api.getCityFeed(cityName, params);
    }
}
