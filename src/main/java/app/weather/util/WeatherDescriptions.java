/*
 * Holds a fixed lookup from numeric weather condition codes to label strings, filled once in the
 * static initializer and exposed through one shared public field. Each label repeats its code and
 * names the condition, so code 113 maps to WEATHER_CODE_113_SUNNY. Callers read it with get, which
 * returns null for any code absent from the table.
 */
package app.weather.util;

import android.util.SparseArray;

public class WeatherDescriptions {

    /**
     * Keyed by int so that lookups avoid boxing; it is built as a local and assigned only after
     * every entry is in, at the end of the static block.
     */
    public static final SparseArray<String> descriptions;

    static {
        // Keys are put in ascending order, so each put appends at the end instead of shifting
        // earlier entries.
        SparseArray<String> array = new SparseArray<>();
        // Codes run from 113 up to 395 with gaps, so a value between two keys, such as 114, has no
        // entry.
        array.put(113, "WEATHER_CODE_113_SUNNY");
        array.put(116, "WEATHER_CODE_116_PARTLY_CLOUDY");
        array.put(119, "WEATHER_CODE_119_CLOUDY");
        array.put(122, "WEATHER_CODE_122_OVERCAST");
        array.put(143, "WEATHER_CODE_143_MIST");
        array.put(176, "WEATHER_CODE_176_PATCHY_RAIN_POSSIBLE");
        array.put(179, "WEATHER_CODE_179_PATCHY_SNOW_POSSIBLE");
        array.put(182, "WEATHER_CODE_182_PATCHY_SLEET_POSSIBLE");
        array.put(185, "WEATHER_CODE_185_PATCHY_FREEZING_DRIZZLE_POSSIBLE");
        array.put(200, "WEATHER_CODE_200_THUNDERY_OUTBREAKS_POSSIBLE");
        array.put(227, "WEATHER_CODE_227_BLOWING_SNOW");
        array.put(230, "WEATHER_CODE_230_BLIZZARD");
        array.put(248, "WEATHER_CODE_248_FOG");
        array.put(260, "WEATHER_CODE_260_FREEZING_FOG");
        array.put(263, "WEATHER_CODE_263_PATCHY_LIGHT_DRIZZLE");
        array.put(266, "WEATHER_CODE_266_LIGHT_DRIZZLE");
        array.put(281, "WEATHER_CODE_281_FREEZING_DRIZZLE");
        array.put(284, "WEATHER_CODE_284_HEAVY_FREEZING_DRIZZLE");
        array.put(293, "WEATHER_CODE_293_PATCHY_LIGHT_RAIN");
        array.put(296, "WEATHER_CODE_296_LIGHT_RAIN");
        array.put(299, "WEATHER_CODE_299_MODERATE_RAIN_AT_TIMES");
        array.put(302, "WEATHER_CODE_302_MODERATE_RAIN");
        array.put(305, "WEATHER_CODE_305_HEAVY_RAIN_AT_TIMES");
        array.put(308, "WEATHER_CODE_308_HEAVY_RAIN");
        array.put(311, "WEATHER_CODE_311_LIGHT_FREEZING_RAIN");
        array.put(314, "WEATHER_CODE_314_MODERATE_OR_HEAVY_FREEZING_RAIN");
        array.put(317, "WEATHER_CODE_317_LIGHT_SLEET");
        array.put(320, "WEATHER_CODE_320_MODERATE_OR_HEAVY_SLEET");
        array.put(323, "WEATHER_CODE_323_PATCHY_LIGHT_SNOW");
        array.put(326, "WEATHER_CODE_326_LIGHT_SNOW");
        array.put(329, "WEATHER_CODE_329_PATCHY_MODERATE_SNOW");
        array.put(332, "WEATHER_CODE_332_MODERATE_SNOW");
        array.put(335, "WEATHER_CODE_335_PATCHY_HEAVY_SNOW");
        array.put(338, "WEATHER_CODE_338_HEAVY_SNOW");
        array.put(350, "WEATHER_CODE_350_ICE_PELLETS");
        array.put(353, "WEATHER_CODE_353_LIGHT_RAIN_SHOWER");
        array.put(356, "WEATHER_CODE_356_MODERATE_OR_HEAVY_RAIN_SHOWER");
        array.put(359, "WEATHER_CODE_359_TORRENTIAL_RAIN_SHOWER");
        array.put(362, "WEATHER_CODE_362_LIGHT_SLEET_SHOWERS");
        array.put(365, "WEATHER_CODE_365_MODERATE_OR_HEAVY_SLEET_SHOWER");
        array.put(368, "WEATHER_CODE_368_LIGHT_SNOW_SHOWERS");
        array.put(371, "WEATHER_CODE_371_MODERATE_OR_HEAVY_SNOW_SHOWER");
        array.put(374, "WEATHER_CODE_374_LIGHT_SHOWERS_OF_ICE_PELLETS");
        array.put(377, "WEATHER_CODE_377_MODERATE_OR_HEAVY_SHOWERS_OF_ICE_PELLETS");
        // The last four codes combine precipitation with thunder, in light and heavier grades for
        // rain and for snow.
        array.put(386, "WEATHER_CODE_386_PATCHY_LIGHT_RAIN_IN_AREA_WITH_THUNDER");
        array.put(389, "WEATHER_CODE_389_MODERATE_OR_HEAVY_RAIN_IN_AREA_WITH_THUNDER");
        array.put(392, "WEATHER_CODE_392_PATCHY_LIGHT_SNOW_IN_AREA_WITH_THUNDER");
        array.put(395, "WEATHER_CODE_395_MODERATE_OR_HEAVY_SNOW_IN_AREA_WITH_THUNDER");
        // Reaching this assignment means all 48 entries are present.
        descriptions = array;
    }
}
