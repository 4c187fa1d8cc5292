/*
 * Maps numeric weather codes to drawable icons, JSON file names, full-screen backgrounds and theme
 * colors. getIconRes is the one classifier: getBackgroundRes, getIconFileName and the entity-based
 * wrappers each pass a code through it and then branch on the returned resource id.
 * getColorForBackground and getBlendedColor work on background ids, so a value flows from code to
 * icon to background to color. Codes outside the switch are logged as a data-source event and end
 * up with the unknown icon and the cloudy background pair.
 */
package weather.ui;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import app.resource.strings.WeatherApp;
import app.weather.model.HourlyWeatherEntity;

import yong.tools.life.weather.R;

public class WeatherResources {

    /**
     * Mixes 90% of the background's color with 10% white on each ARGB channel, so a channel of 100
     * becomes 0.1 × 255 + 0.9 × 100 = 115.5, truncated to 115; the result is never darker than the
     * input color.
     */
    public static int getBlendedColor(int bgRes) {
        int c = WeatherResources.getColorForBackground(bgRes);
        int baseColor = Color.WHITE;
        return ColorUtils.blendARGB(baseColor, c, .9f);
    }

    /**
     * Example: code 296 maps to the patchy light drizzle icon, so it returns bg_main_rain by day
     * and bg_main_rain_night by night; code 371 maps to the blowing snow day icon and so to the
     * snow pair.
     */
    public static int getBackgroundRes(int weather, boolean isDaytimeNow) {
        // Classify by the daytime icon, then pick the day or night background.
        int icon = getIconRes(weather, true);
        // Sunny and partly cloudy share bg_main_sunny_night after dark, but differ by day, where
        // partly cloudy uses bg_main_sunny_cloudy.
        if (icon == R.drawable.ic_weather_113_sunny_day) {
            return isDaytimeNow ? R.mipmap.bg_main_sunny : R.mipmap.bg_main_sunny_night;
        } else if (icon == R.drawable.ic_weather_113_sunny_night) {
            return isDaytimeNow ? R.mipmap.bg_main_sunny : R.mipmap.bg_main_sunny_night;
        } else if (icon == R.drawable.ic_weather_116_partly_cloudy_day) {
            return isDaytimeNow ? R.mipmap.bg_main_sunny_cloudy : R.mipmap.bg_main_sunny_night;
        } else if (icon == R.drawable.ic_weather_116_partly_cloudy_night) {
            return isDaytimeNow ? R.mipmap.bg_main_sunny_cloudy : R.mipmap.bg_main_sunny_night;
        } else if (icon == R.drawable.ic_weather_122_overcast_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_cloudy : R.mipmap.bg_main_cloudy_night;
        } else if (icon == R.drawable.ic_weather_119_could_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_cloudy : R.mipmap.bg_main_cloudy_night;
        } else if (icon == R.drawable.ic_weather_176_263_patchy_rain_possible_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_179_patchy_snow_possible_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_snow : R.mipmap.bg_main_snow_night;
        } else if (icon == R.drawable.ic_weather_200_thundery_outbreaks_possible_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_248_fog_day) {
            return isDaytimeNow ? R.mipmap.bg_main_fog : R.mipmap.bg_main_fog_night;
        } else if (icon == R.drawable.ic_weather_260_freezing_fog_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_fog : R.mipmap.bg_main_fog_night;
        } else if (icon == R.drawable.ic_weather_281_284_182_freezing_drizzle_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_299_302_moderate_rain_at_time_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_308_305_heavy_rain_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_350_ice_pellets_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_395_moderate_or_heavy_snow_in_area_with_thunder_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_snow : R.mipmap.bg_main_snow_night;
        } else if (icon == R.drawable.ic_weather_227_230_blizzard_night) {
            return isDaytimeNow ? R.mipmap.bg_main_snow : R.mipmap.bg_main_snow_night;
        } else if (icon == R.drawable.ic_weather_230_blizzard_day) {
            return isDaytimeNow ? R.mipmap.bg_main_snow : R.mipmap.bg_main_snow_night;
        } else if (icon == R.drawable.ic_weather_227_blowing_snow_day) {
            return isDaytimeNow ? R.mipmap.bg_main_snow : R.mipmap.bg_main_snow_night;
       } else if (icon == R.drawable.ic_weather_266_293_296_patchy_light_drizzle_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_185_311_light_freezing_rain_day_night) {
            return isDaytimeNow ? R.mipmap.bg_main_rain : R.mipmap.bg_main_rain_night;
        } else if (icon == R.drawable.ic_weather_143_248_mist_night) {
            return isDaytimeNow ? R.mipmap.bg_main_fog : R.mipmap.bg_main_fog_night;
        } else if (icon == R.drawable.ic_weather_143_mist_day) {
            return isDaytimeNow ? R.mipmap.bg_main_haze : R.mipmap.bg_main_haze_night;
       } else  {
            return isDaytimeNow ? R.mipmap.bg_main_cloudy : R.mipmap.bg_main_cloudy_night;
        }
    }

    /**
     * Several codes share each icon; only 113, 116, 143, 248 and the 227 and 230 groups have
     * separate day and night drawables, and every other case ignores isDaytimeNow. Example: 371 at
     * night and 230 at night both return the shared blizzard night icon, while by day they differ.
     */
    public static int getIconRes(int weather, boolean isDaytimeNow) {
        switch (weather) {
            case 113://Sunny
                return isDaytimeNow ? R.drawable.ic_weather_113_sunny_day : R.drawable.ic_weather_113_sunny_night;
            case 116://Partly Cloudy
                return isDaytimeNow ? R.drawable.ic_weather_116_partly_cloudy_day : R.drawable.ic_weather_116_partly_cloudy_night;
            case 119://Cloudy
                return R.drawable.ic_weather_119_could_day_night;
            case 122://Overcast
                return R.drawable.ic_weather_122_overcast_day_night;
            case 143://Mist
                return isDaytimeNow ? R.drawable.ic_weather_143_mist_day : R.drawable.ic_weather_143_248_mist_night;
            case 176://Patchy rain possible
            case 263:
            case 353:
            case 374:
            case 386:
                return R.drawable.ic_weather_176_263_patchy_rain_possible_day_night;
            case 179://Patchy snow possible
            case 323:
            case 326:
                return R.drawable.ic_weather_179_patchy_snow_possible_day_night;
            case 182:
            case 281://Freezing drizzle
            case 284:
            case 317:
            case 320:
            case 362:
                return R.drawable.ic_weather_281_284_182_freezing_drizzle_day_night;
            case 185:
            case 311://Light freezing rain
            case 377:
                return R.drawable.ic_weather_185_311_light_freezing_rain_day_night;
            case 200:
            case 389:
                return R.drawable.ic_weather_200_thundery_outbreaks_possible_day_night;
            case 227://Blowing snow
            case 329:
            case 332:
            case 368:
            case 371:
                return isDaytimeNow ? R.drawable.ic_weather_227_blowing_snow_day : R.drawable.ic_weather_227_230_blizzard_night;
            case 230://Blizzard
            case 335:
            case 338:
                return isDaytimeNow ? R.drawable.ic_weather_230_blizzard_day : R.drawable.ic_weather_227_230_blizzard_night;
            case 248://Fog
                return isDaytimeNow ? R.drawable.ic_weather_248_fog_day : R.drawable.ic_weather_143_248_mist_night;
            case 260://Freezing fog
                return R.drawable.ic_weather_260_freezing_fog_day_night;
            case 266:
            case 293:
            case 296:
            case 359:
            case 365:
                return R.drawable.ic_weather_266_293_296_patchy_light_drizzle_day_night;
            case 299://Moderate rain at times
            case 302:
            case 314:
            case 356:
                return R.drawable.ic_weather_299_302_moderate_rain_at_time_day_night;
            case 305:
            case 308://Heavy rain
                return R.drawable.ic_weather_308_305_heavy_rain_day_night;
            case 350://Ice pellets
                return R.drawable.ic_weather_350_ice_pellets_day_night;
            case 392:
            case 395://Moderate or heavy snow in area with thunder
                return R.drawable.ic_weather_395_moderate_or_heavy_snow_in_area_with_thunder_day_night;
            default:
                // Every call with an unlisted code logs this event with the offending value,
                // including calls made indirectly through getBackgroundRes and getIconFileName, so
                // one unknown code can be reported several times while one screen is built.
                WeatherApp.AppReporter.logEvent("DataSrcError", "WeatherCodeUnidentified", "weather=" + weather);
                return R.drawable.ic_weather_unknown;
        }
    }

    /**
     * Uses the entity's own code and day flag rather than UiHelper's shared state; a null entity
     * throws NullPointerException.
     */
    public static int getIconResFromWeather(HourlyWeatherEntity weather) {
        return getIconRes(weather.getWeatherCode(), weather.isDaytimeNow());
    }

    /**
     * Compares the icon id against each drawable in turn; every returned name is that drawable's
     * resource name plus .json, so an icon added to getIconRes needs a matching branch here or it
     * falls to the final else.
     */
    public static String getIconFileName(int weather, boolean isDaytimeNow) {
        int icon = getIconRes(weather, isDaytimeNow);
        if (icon == R.drawable.ic_weather_113_sunny_day) {
            return "ic_weather_113_sunny_day.json";
        } else if (icon == R.drawable.ic_weather_113_sunny_night) {
            return "ic_weather_113_sunny_night.json";
        } else if (icon == R.drawable.ic_weather_116_partly_cloudy_day) {
            return "ic_weather_116_partly_cloudy_day.json";
        } else if (icon == R.drawable.ic_weather_116_partly_cloudy_night) {
            return "ic_weather_116_partly_cloudy_night.json";
        } else if (icon == R.drawable.ic_weather_122_overcast_day_night) {
            return "ic_weather_122_overcast_day_night.json";
        } else if (icon == R.drawable.ic_weather_119_could_day_night) {
            return "ic_weather_119_could_day_night.json";
        } else if (icon == R.drawable.ic_weather_143_248_mist_night) {
            return "ic_weather_143_248_mist_night.json";
        } else if (icon == R.drawable.ic_weather_176_263_patchy_rain_possible_day_night) {
            return "ic_weather_176_263_patchy_rain_possible_day_night.json";
        } else if (icon == R.drawable.ic_weather_179_patchy_snow_possible_day_night) {
            return "ic_weather_179_patchy_snow_possible_day_night.json";
        } else if (icon == R.drawable.ic_weather_200_thundery_outbreaks_possible_day_night) {
            return "ic_weather_200_thundery_outbreaks_possible_day_night.json";
        } else if (icon == R.drawable.ic_weather_248_fog_day) {
            return "ic_weather_248_fog_day.json";
        } else if (icon == R.drawable.ic_weather_260_freezing_fog_day_night) {
            return "ic_weather_260_freezing_fog_day_night.json";
        } else if (icon == R.drawable.ic_weather_281_284_182_freezing_drizzle_day_night) {
            return "ic_weather_281_284_182_freezing_drizzle_day_night.json";
        } else if (icon == R.drawable.ic_weather_299_302_moderate_rain_at_time_day_night) {
            return "ic_weather_299_302_moderate_rain_at_time_day_night.json";
        } else if (icon == R.drawable.ic_weather_308_305_heavy_rain_day_night) {
            return "ic_weather_308_305_heavy_rain_day_night.json";
        } else if (icon == R.drawable.ic_weather_350_ice_pellets_day_night) {
            return "ic_weather_350_ice_pellets_day_night.json";
        } else if (icon == R.drawable.ic_weather_395_moderate_or_heavy_snow_in_area_with_thunder_day_night) {
            return "ic_weather_395_moderate_or_heavy_snow_in_area_with_thunder_day_night.json";
        } else if (icon == R.drawable.ic_weather_143_mist_day) {
            return "ic_weather_143_mist_day.json";
        } else if (icon == R.drawable.ic_weather_227_blowing_snow_day) {
            return "ic_weather_227_blowing_snow_day.json";
        } else if (icon == R.drawable.ic_weather_230_blizzard_day) {
            return "ic_weather_230_blizzard_day.json";
        } else if (icon == R.drawable.ic_weather_266_293_296_patchy_light_drizzle_day_night) {
            return "ic_weather_266_293_296_patchy_light_drizzle_day_night.json";
        } else if (icon == R.drawable.ic_weather_185_311_light_freezing_rain_day_night) {
            return "ic_weather_185_311_light_freezing_rain_day_night.json";
        } else if (icon == R.drawable.ic_weather_227_230_blizzard_night) {
            return "ic_weather_227_230_blizzard_night.json";
        } else if (icon == R.drawable.ic_weather_unknown) {
            return "ic_weather_unknown.json";
        } else {
            // Reached only by an icon id with no branch above; the event reports the weather code,
            // not the icon id that failed to match.
            WeatherApp.AppReporter.logEvent("DataSrcError", "WeatherIconIdUnidentified", "weather=" + weather);
            return "ic_weather_unknown.json";
        }
    }

    /**
     * Same day-flag rule as getIconResFromWeather, resolved to a file name instead of a drawable
     * id.
     */
    public static String getIconFileNameFromWeather(HourlyWeatherEntity weather) {
        return getIconFileName(weather.getWeatherCode(), weather.isDaytimeNow());
    }

    /**
     * Each of the thirteen backgrounds has its own color except sunny and sunny_cloudy, which
     * share one; getBlendedColor lightens whatever this returns.
     */
    public static int getColorForBackground(int bgRes) {
        if (bgRes == R.mipmap.bg_main_sunny) {
            return 0xFF3C7ED6;
        } else if (bgRes == R.mipmap.bg_main_sunny_cloudy) {
            return 0xFF3C7ED6;
        } else if (bgRes == R.mipmap.bg_main_sunny_night) {
            return 0xFF14164D;
        } else if (bgRes == R.mipmap.bg_main_cloudy) {
            return 0xFF536A95;
        } else if (bgRes == R.mipmap.bg_main_cloudy_night) {
            return 0xFF212952;
        } else if (bgRes == R.mipmap.bg_main_haze) {
            return 0xFF868573;
        } else if (bgRes == R.mipmap.bg_main_haze_night) {
            return 0xFF202020;
        } else if (bgRes == R.mipmap.bg_main_rain) {
            return 0xFF3D5778;
        } else if (bgRes == R.mipmap.bg_main_rain_night) {
            return 0xFF16243B;
        } else if (bgRes == R.mipmap.bg_main_snow) {
            return 0xFF364F77;
        } else if (bgRes == R.mipmap.bg_main_snow_night) {
            return 0xFF141F32;
        } else if (bgRes == R.mipmap.bg_main_fog) {
            return 0xFF7D868A;
        } else if (bgRes == R.mipmap.bg_main_fog_night) {
            return 0xFF1A1E29;
        }
        // Any id outside the thirteen backgrounds falls through to this value instead of failing.
        return 0xFF3C7ED6; // as known as R.mipmap.bg_main_sunny
    }

}
