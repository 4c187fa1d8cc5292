/*
 * Reads the app's locale and turns it into a request language, loads a bundled top-city list from
 * assets, and fetches and parses location-search and forecast JSON into Gson beans.
 * getLanguageCode is used twice: it picks the asset file name in readTopCityList and the lang
 * parameter in requestWeatherUpdate. Each request method takes a stream from ApiConfig, parses it
 * with a new Gson and closes the reader in finally. Every method that reads data returns null on
 * failure, and only JSON syntax errors reach the crash reporter.
 */
package app.weather.data;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.resource.strings.WeatherApp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import fenvaro.lib.weather.wwo.api.ApiConfig;
import fenvaro.lib.weather.wwo.api.bean._ApiResult_LocationSearch;
import fenvaro.lib.weather.wwo.api.bean._ApiResult_WeatherUpdate;
import fenvaro.lib.weather.wwo.api.bean._JsonLocalTopCityBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherApi {

    /**
     * 将APP的语言，转为API请求的语言参数
     * @return 语言参数
     */
    public static String getLanguageCode(){
        // get language from the app's configuration
        Locale locale;
        // From Android N the configuration holds a locale list, and only its first, preferred
        // entry is used, matching the single locale of older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            locale = WeatherApp.application.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            locale = WeatherApp.application.getResources().getConfiguration().locale;
        }
        // Traditional Chinese regions are checked on language plus country first, so zh-TW and
        // zh-HK become "zh_tw", while zh-CN falls through to the plain "zh" below.
        String code = locale.getLanguage()+ "-" + locale.getCountry();
        switch (code){
            case "zh-TW":
            case "zh-HK":
                return "zh_tw";
        }
        switch (locale.getLanguage()){
            // default shares the "en" branch, so an unlisted language such as "vi" is sent as
            // English. Listed languages go out as their bare language code, so "pt-BR" becomes
            // "pt".
            default:
            case "en": return "en";

            case "bg":case "cs":case "da":case "de":
            case "el":case "es":case "fi":case "fr":
            case "hi":case "hu":case "it":case "ja":
            case "jv":case "ko":case "nl":case "pl":
            case "pt":case "ro":case "ru":case "si":
            case "sk":case "sr":case "sv":
            case "tr":case "uk":
            case "zh":case "ar":case "bn":
            case "mr":case "te":case "ta":
            case "pa":

                return locale.getLanguage();
        }

    }

    /**
     * 读取热门城市列表的Json数据，在assets目录的"TopCityList-xx.json"
     * @return 热门城市列表
     */
    public static ArrayList<_JsonLocalTopCityBean> readTopCityList(){
        JsonReader jsonReader = null;
        try {
            // The asset name follows the language code, e.g. "TopCityList-zh_tw.json". If no asset
            // exists for that code, the open throws into the catch and the method returns null,
            // with no English fallback.
            InputStream dataStream = WeatherApp.application.getAssets().open("TopCityList-" + getLanguageCode() + ".json");
            jsonReader = new JsonReader(new InputStreamReader(dataStream));
            Type listType = new TypeToken<List<_JsonLocalTopCityBean>>() {}.getType();
            List<_JsonLocalTopCityBean> list = new Gson().fromJson(jsonReader, listType);

            if (list != null){
                return new ArrayList<>(list);
            }
        } catch (Exception ignored) {
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException ignore) { }
            }
        }
        return null;
    }

    /**
     * 请求天气地址搜索
     * @param key 搜索的关键字
     * @return [_ApiResult_LocationSearch]天气地址搜索的结果
     */
    @WorkerThread
    public static _ApiResult_LocationSearch requestLocationSearch(String key){
        if (TextUtils.isEmpty(key)) return null;
        // Each whitespace character becomes its own '+', so "New York" is sent as "New+York" and a
        // double space becomes "++".
        String query = key.replaceAll("\\s", "+");

        InputStream dataStream = ApiConfig.getLocationData(query);

        if (dataStream == null) return null;

        JsonReader jsonReader = new JsonReader(new InputStreamReader(dataStream));

        try {
            return new Gson().fromJson(jsonReader, _ApiResult_LocationSearch.class);
        } catch (JsonSyntaxException e) {
            // Syntax errors are reported wrapped with the sent query for context. Any other
            // exception just yields null.
            WeatherApp.AppReporter.reportCrash(new JsonSyntaxException("requestCityListByKeywordL: keyword=" + query, e));
        } catch (Exception ignored) {
        } finally {
            try {
                jsonReader.close();
            } catch (IOException ignore) { }
        }
        return null;
    }

    /**
     * 请求天气数据
     * @param lat 纬度
     * @param lon 经度
     * @return [_ApiResult_WeatherUpdate]天气数据的结果
     */
    @WorkerThread
    public static _ApiResult_WeatherUpdate requestWeatherUpdate(double lat, double lon){
        String lang = getLanguageCode();
        // Doubles are joined with Java's default formatting, so 48.85 and 2.35 give "48.85,2.35".
        String query = lat + "," + lon;

        InputStream dataStream = ApiConfig.getWeatherData(lang, query);

        if (dataStream == null) return null;

        JsonReader jsonReader = new JsonReader(new InputStreamReader(dataStream));
        try {
            return new Gson().fromJson(jsonReader, _ApiResult_WeatherUpdate.class);
        } catch (JsonSyntaxException e) {
            WeatherApp.AppReporter.reportCrash(new JsonSyntaxException("requestWeatherUpdate: lang="+lang+", query=" + query, e));
        } catch (Exception ignored) {
        } finally {
            try {
                jsonReader.close();
            } catch (IOException ignore) { }
        }
        return null;
    }
}
