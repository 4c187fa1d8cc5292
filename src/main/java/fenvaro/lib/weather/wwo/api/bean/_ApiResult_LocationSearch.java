/*
 * Top-level JSON model of a location search response, wrapping the search_api result.
 */
package fenvaro.lib.weather.wwo.api.bean;

public class _ApiResult_LocationSearch {
    public _SearchResult search_api;
}
