/*
 * Retrofit interface for three GET endpoints: map bounds, a feed by coordinates and a feed by city
 * name. Each method returns an unexecuted Call for the caller to run, and every query parameter
 * comes through the QueryMap.
 */
package app.air.api;

import com.fenvaro.air.bean.CityFeed;
import com.fenvaro.air.bean.MapBounds;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface FeedService {

    @GET("map/bounds/?")
    Call<MapBounds> getMapBounds(@QueryMap Map<String, String> params);

    /**
     * The latlng text is placed straight after the geo: prefix in the path.
     */
    @GET("feed/geo:{latlng}/")
    Call<CityFeed> getFeedByLatLng(@Path(value = "latlng", encoded = false) String latlng,
                                   @QueryMap Map<String, String> params);

    @GET("feed/{cityName}/")
    Call<CityFeed> getCityFeed(@Path(value = "cityName", encoded = false) String cityName,
                               @QueryMap Map<String, String> params);

}
