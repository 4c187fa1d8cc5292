/*
 * Network interceptor that parses each response body as JSON and checks for a non-error status
 * with an "aqi" value of "-", then returns the response it was given unchanged.
 */
package app.network;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AqiFixInterceptor extends BaseLoggingInterceptor {
    @Override
    public Response handleResponseBody(Response response, String url, String responseBodyString) {

        JSONObject jsonObject = null;
        // Text that is not JSON is only printed, and the response passes through.
        try {
            jsonObject = new JSONObject(responseBodyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            if (jsonObject.has("status") && !"error".equals(jsonObject.optString("status"))) {
                if (jsonObject.has("aqi") && "-".equals(jsonObject.optString("aqi"))) {

                }
            }
        }
        return response;
    }
}
