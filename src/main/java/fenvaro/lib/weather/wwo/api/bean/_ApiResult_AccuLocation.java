/*
 * JSON model holding a place's LocalizedName; @Keep stops code shrinking from removing it.
 */
package fenvaro.lib.weather.wwo.api.bean;

import androidx.annotation.Keep;

@Keep
public class _ApiResult_AccuLocation {
    public String LocalizedName;
}
