/*
 * JSON model of the search block, holding the list of location results.
 */
package fenvaro.lib.weather.wwo.api.bean;

import java.util.List;

public class _SearchResult {
    public List<_Result> result;
}
