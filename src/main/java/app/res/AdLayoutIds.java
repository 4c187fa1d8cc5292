/*
 * Copies the R.id values of the seven ad views (headline, body, advertiser, call to action button,
 * app icon, media view and stars) into constants of the same names; the private constructor blocks
 * instantiation.
 */
package app.res;

import yong.tools.life.weather.R;

/** The id resources this module names, as R gives them. */
public final class AdLayoutIds {
    public static final int ad_btn_call_to_action = R.id.ad_btn_call_to_action;
    public static final int ad_iv_app_icon = R.id.ad_iv_app_icon;
    public static final int ad_media_view = R.id.ad_media_view;
    public static final int ad_stars = R.id.ad_stars;
    public static final int ad_tv_advertiser = R.id.ad_tv_advertiser;
    public static final int ad_tv_body = R.id.ad_tv_body;
    public static final int ad_tv_headline = R.id.ad_tv_headline;

    private AdLayoutIds() {
    }
}
