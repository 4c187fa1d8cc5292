package app.layout;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import java.util.Random;

/**
 * Maps a weather code and the day flag to the image names of a theme zip. Codes that look alike
 * share one image, as the app's own icons do (weather.ui.WeatherResources.getIconRes); the day
 * flag matters only for 113, 116, 143, 227, 230 and 248. Each theme zip holds the icon, the
 * background and the foreground under the same name in three folders.
 */
public class WeatherIconProvider {

    public static final String ICON_PREFIX = "ic_weather_code_";

    /** Every code the weather data may carry. */
    public static final int[] WEATHER_CODES = {113, 116, 119, 122, 143, 176, 179, 182, 185, 200,
            227, 230, 248, 260, 263, 266, 281, 284, 293, 296, 299, 302, 305, 308, 311, 314, 317,
            320, 323, 326, 329, 332, 335, 338, 350, 353, 356, 359, 362, 365, 368, 371, 374, 377,
            386, 389, 392, 395};

    public static final Random random = new Random();

    /** A code drawn from WEATHER_CODES, used by the debug rotation of the renderer. */
    public static int randomWeatherCode() {
        return WEATHER_CODES[random.nextInt(WEATHER_CODES.length)];
    }

    /**
     * @return for example "ic_weather_code_113_day", "ic_weather_code_176" or, for a code not in
     * the table, "ic_weather_code_unknown"
     */
    public static String getIconName(int code, boolean isDay) {
        String dayNight = isDay ? "_day" : "_night";
        switch (code) {
            case 113:
            case 116:
            case 143:
            case 248:
                return ICON_PREFIX + code + dayNight;
            case 119:
            case 122:
            case 260:
            case 350:
                return ICON_PREFIX + code;
            case 176:
            case 263:
            case 353:
            case 374:
            case 386:
                return ICON_PREFIX + "176";
            case 179:
            case 323:
            case 326:
                return ICON_PREFIX + "179";
            case 182:
            case 281:
            case 284:
            case 317:
            case 320:
            case 362:
                return ICON_PREFIX + "182";
            case 185:
            case 311:
            case 377:
                return ICON_PREFIX + "185";
            case 200:
            case 389:
                return ICON_PREFIX + "200";
            case 227:
            case 329:
            case 332:
            case 368:
            case 371:
                return ICON_PREFIX + "227" + dayNight;
            case 230:
            case 335:
            case 338:
                return ICON_PREFIX + "230" + dayNight;
            case 266:
            case 293:
            case 296:
            case 359:
            case 365:
                return ICON_PREFIX + "266";
            case 299:
            case 302:
            case 314:
            case 356:
                return ICON_PREFIX + "299";
            case 305:
            case 308:
                return ICON_PREFIX + "308";
            case 392:
            case 395:
                return ICON_PREFIX + "395";
            default:
                return ICON_PREFIX + "unknown";
        }
    }

    @Nullable
    public static Bitmap loadIconBitmap(int code, boolean isDay, String zipName) {
        return BitmapLoader.load("weather_icon/" + getIconName(code, isDay), zipName);
    }

    @Nullable
    public static Bitmap loadBackgroundBitmap(int code, boolean isDay, String zipName) {
        return BitmapLoader.load("weather_bg/" + getIconName(code, isDay), zipName);
    }

    @Nullable
    public static Bitmap loadForegroundBitmap(int code, boolean isDay, String zipName) {
        return BitmapLoader.load("weather_fg/" + getIconName(code, isDay), zipName);
    }
}
