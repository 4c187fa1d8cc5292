/*
 * Maps pollutant readings (type 0 to 7) to the app's colour, background, icon, marker and
 * level-name resources by checking them against fixed band tables, and builds map-marker bitmaps
 * and two level dialogs from those same tables. Every band lookup works the same way: an if-chain
 * tests the value against rising upper limits, and a value equal to a limit stays in the lower
 * band. The marker path chooses a drawable with getMarkerIconResId, turns it into a bitmap with
 * drawableToBitmap and writes the value on it with the shared static paint. The dialogs get their
 * chart scale from getLevelThresholds, their text from getAirLevelResId, and then animate a
 * LevelLineView from offset 0 to 1.
 */
package app.air.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resource.AirColors;
import app.resource.AirDrawables;
import app.resource.AirLayouts;
import app.resource.AirResourceIds;
import app.resource.strings.StringResourceIds;
import app.resource.AirStyles;
import app.resource.AppHolder;
import app.resource.ResourceIds;
import app.weather.util.UnitFormatter;

import com.fenvaro.air.widget.LevelLineView;

import java.lang.ref.WeakReference;

/**
 * Holds static helpers only and keeps no instance state. The one shared object is the paint field,
 * which every marker bitmap uses.
 */
public class AirUtils {

    /**
     * Created once when the class loads and used again for every marker. A change to its colour or
     * text size here shows on every marker drawn later.
     */
    public static final Paint paint;

    static {
        // dpToPx reads the system display metrics, so the text size is fixed at class-load time.
        // On a density-3.0 screen, 13 dp gives 39 px.
        paint = new Paint();
        paint.setColor(Color.WHITE);//设置画笔颜色
        paint.setTextSize(dpToPx(13));//设置字体大小
        paint.setAntiAlias(true);//抗锯齿
        paint.setFilterBitmap(true);
    }

    /**
     * Converts through the system Resources, not a Context, so app-level density overrides have no
     * effect. At density 2.0, dpToPx(14) returns 28.0.
     */
    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Multiplies by density the same way dpToPx does. If reading the metrics throws, the exception
     * is swallowed and the unscaled size is returned, so a failure leaves the value unchanged
     * instead of stopping the caller.
     */
    public static float scaleByDensity(float size) {
        try {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            float screenDensity = displayMetrics.density;
            size *= screenDensity;
        } catch (Exception e) {

        }
        return size;
    }


    /**
     * Uses the same bands as type 0 of getAirColorResId. Negatives give color_air_0; 120 passes 50
     * and 100, fails 150 and returns color_air_3; anything above 250 gives color_air_6.
     */
    public static int getAirColor(int Aqi) {
        if (Aqi < 0)
            return AirColors.color_air_0;
        if (Aqi <= 50) {
            return AirColors.color_air_1;
        } else if (Aqi <= 100) {
            return AirColors.color_air_2;
        } else if (Aqi <= 150) {
            return AirColors.color_air_3;
        } else if (Aqi <= 200) {
            return AirColors.color_air_4;
        } else if (Aqi <= 250) {
            return AirColors.color_air_5;
        } else {
            return AirColors.color_air_6;
        }
    }

    /**
     * type selects the band table: bounds are inclusive upper limits, so 50 is level 1 and 51 is
     * level 2 for type 0. No negative check is made, so negatives take the first band. Any type
     * outside 0–7 returns co_air_level_1. Type 7, the UV index, takes the UV level names.
     */
    public static int getAirLevelResId(int Aqi,int type) {
        // Type 0 bands: 50 / 100 / 150 / 200 / 250. For example, 180 fails the first three tests
        // and returns co_air_level_4.
        if (type == 0) {
            if (Aqi <= 50) {
                return StringResourceIds.co_air_level_1;
            } else if (Aqi <= 100) {
                return StringResourceIds.co_air_level_2;
            } else if (Aqi <= 150) {
                return StringResourceIds.co_air_level_3;
            } else if (Aqi <= 200) {
                return StringResourceIds.co_air_level_4;
            } else if (Aqi <= 250) {
                return StringResourceIds.co_air_level_5;
            } else {
                return StringResourceIds.co_air_level_6;
            }
        }
        if (type == 1) {
            if (Aqi <= 50) {
                return StringResourceIds.co_air_level_1;
            } else if (Aqi <= 150) {
                return StringResourceIds.co_air_level_2;
            } else if (Aqi <= 250) {
                return StringResourceIds.co_air_level_3;
            } else if (Aqi <= 350) {
                return StringResourceIds.co_air_level_4;
            } else if (Aqi <= 450) {
                return StringResourceIds.co_air_level_5;
            } else {
                return StringResourceIds.co_air_level_6;
            }
        }
        if (type == 2) {
            if (Aqi <= 150) {
                return StringResourceIds.co_air_level_1;
            } else if (Aqi <= 500) {
                return StringResourceIds.co_air_level_2;
            } else if (Aqi <= 650) {
                return StringResourceIds.co_air_level_3;
            } else if (Aqi <= 800) {
                return StringResourceIds.co_air_level_4;
            } else if (Aqi <= 1600) {
                return StringResourceIds.co_air_level_5;
            } else {
                return StringResourceIds.co_air_level_6;
            }
        }
        if (type == 3) {
            if (Aqi <= 100) {
                return StringResourceIds.co_air_level_1;
            } else if (Aqi <= 200) {
                return StringResourceIds.co_air_level_2;
            } else if (Aqi <= 700) {
                return StringResourceIds.co_air_level_3;
            } else if (Aqi <= 1200) {
                return StringResourceIds.co_air_level_4;
            } else if (Aqi <= 2340) {
                return StringResourceIds.co_air_level_5;
            } else {
                return StringResourceIds.co_air_level_6;
            }
        }
        if (type == 4) {
            if (Aqi <= 160) {
                return StringResourceIds.co_air_level_1;
            } else if (Aqi <= 200) {
                return StringResourceIds.co_air_level_2;
            } else if (Aqi <= 300) {
                return StringResourceIds.co_air_level_3;
            } else if (Aqi <= 400) {
                return StringResourceIds.co_air_level_4;
            } else if (Aqi <= 800) {
                return StringResourceIds.co_air_level_5;
            } else {
                return StringResourceIds.co_air_level_6;
            }
        }
        if (type == 5) {
            if (Aqi <= 5) {
                return StringResourceIds.co_air_level_1;
            } else if (Aqi <= 10) {
                return StringResourceIds.co_air_level_2;
            } else if (Aqi <= 35) {
                return StringResourceIds.co_air_level_3;
            } else if (Aqi <= 60) {
                return StringResourceIds.co_air_level_4;
            } else if (Aqi <= 90) {
                return StringResourceIds.co_air_level_5;
            } else {
                return StringResourceIds.co_air_level_6;
            }
        }
        // Uses one band per integer step, 0 through 10, so this branch has twelve possible
        // results. 0 and every negative give co_wind_level_0, and anything from 11 up gives
        // co_wind_level_11.
        if (type == 6) {
            if (Aqi <= 0) {
                return StringResourceIds.co_wind_level_0;
            } else if (Aqi <= 1) {
                return StringResourceIds.co_wind_level_1;
            } else if (Aqi <= 2) {
                return StringResourceIds.co_wind_level_2;
            } else if (Aqi <= 3) {
                return StringResourceIds.co_wind_level_3;
            } else if (Aqi <= 4) {
                return StringResourceIds.co_wind_level_4;
            } else if (Aqi <= 5) {
                return StringResourceIds.co_wind_level_5;
            } else if (Aqi <= 6) {
                return StringResourceIds.co_wind_level_6;
            } else if (Aqi <= 7) {
                return StringResourceIds.co_wind_level_7;
            } else if (Aqi <= 8) {
                return StringResourceIds.co_wind_level_8;
            } else if (Aqi <= 9) {
                return StringResourceIds.co_wind_level_9;
            } else if (Aqi <= 10) {
                return StringResourceIds.co_wind_level_10;
            } else {
                return StringResourceIds.co_wind_level_11;
            }
        }
        // The UV level is resolved by UnitFormatter rather than by a band table here, so UV limits
        // are changed there.
        if (type == 7) {
            return UnitFormatter.getUvLevelRes(Aqi);
        }
        return StringResourceIds.co_air_level_1;
    }

    /**
     * Applies only the type 0 limits and takes no type argument. There is no negative check, so -1
     * returns the "good" detail text.
     */
    public static int getAirDetailResId(int Aqi) {
        if (Aqi <= 50) {
            return StringResourceIds.co_air_detail_good;
        } else if (Aqi <= 100) {
            return StringResourceIds.co_air_detail_moderate;
        } else if (Aqi <= 150) {
            return StringResourceIds.co_air_detail_unhealthy_to_sensitive_people;
        } else if (Aqi <= 200) {
            return StringResourceIds.co_air_detail_unhealthy;
        } else if (Aqi <= 250) {
            return StringResourceIds.co_air_detail_very_unhealthy;
        } else {
            return StringResourceIds.co_air_detail_hazardous;
        }
    }

    /**
     * Returns drawable ids with the same six-band layout as getAirColorResId. Any type outside
     * 0–6, including 7, falls through to bg_color_air_1.
     */
    public static int getBgColorResId(int Aqi,int type) {
        // Tested before the type, so a negative reading gives bg_color_air_0 for every type.
        if (Aqi < 0)
            return AirDrawables.bg_color_air_0;
        // The limits for types 0–5 match getAirLevelResId, so a value's background and its level
        // name always land on the same band number.
        if(type == 0) {
            if (Aqi <= 50) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 100) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 150) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 200) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 250) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }else if(type == 1){
            if (Aqi <= 50) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 150) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 250) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 350) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 450) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }else if(type == 2){
            if (Aqi <= 150) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 500) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 650) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 800) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 1600) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }else if(type == 3){
            if (Aqi <= 100) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 200) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 700) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 1200) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 2340) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }else if(type == 4){
            if (Aqi <= 160) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 200) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 300) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 400) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 800) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }else if(type == 5){
            if (Aqi <= 5) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 10) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 35) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 60) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 90) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }
        else if(type == 6){
            // Type 6 uses two wind levels per band. For example, 4 fails 1 and 3, passes 5, and
            // gives bg_color_air_3. This pairing differs from getAirLevelResId, which gives each
            // wind level its own name.
            if (Aqi <= 1) {
                return AirDrawables.bg_color_air_1;
            } else if (Aqi <= 3) {
                return AirDrawables.bg_color_air_2;
            } else if (Aqi <= 5) {
                return AirDrawables.bg_color_air_3;
            } else if (Aqi <= 7) {
                return AirDrawables.bg_color_air_4;
            } else if (Aqi <= 9) {
                return AirDrawables.bg_color_air_5;
            } else {
                return AirDrawables.bg_color_air_6;
            }
        }
        return AirDrawables.bg_color_air_1;
    }

    /**
     * Same AQI limits as getAirColor. Negatives map to icon 00, and values above 250 map to icon
     * 06.
     */
    public static int getAirIconResId(int Aqi) {
        if (Aqi < 0)
            return AirResourceIds.air_ic_home_air_quality00;
        if (Aqi <= 50) {
            return AirResourceIds.air_ic_home_air_quality01;
        } else if (Aqi <= 100) {
            return AirResourceIds.air_ic_home_air_quality02;
        } else if (Aqi <= 150) {
            return AirResourceIds.air_ic_home_air_quality03;
        } else if (Aqi <= 200) {
            return AirResourceIds.air_ic_home_air_quality04;
        } else if (Aqi <= 250) {
            return AirResourceIds.air_ic_home_air_quality05;
        } else {
            return AirResourceIds.air_ic_home_air_quality06;
        }
    }

    /**
     * When isIAQI is true, type is ignored and the type 0 AQI limits are applied to the value.
     * When it is false, the per-type tables are used. Neither path checks for negatives, so a
     * negative value lands in band 1.
     */
    public static int getMarkerIconResId(int Aqi, boolean isIAQI,int type){
        if(isIAQI){
            // Style 0 picks the ic_marker set, and any other stored style picks the ic2 set.
            // createMarkerBitmap reads the same setting for its placeholder, so the two stay
            // matched.
            int style = AppSettings.getMapMarkerStyle();
            if(style==0){
                if (Aqi <= 50) {
                    return AirDrawables.ic_marker_map1;
                } else if (Aqi <= 100) {
                    return AirDrawables.ic_marker_map2;
                } else if (Aqi <= 150) {
                    return AirDrawables.ic_marker_map3;
                } else if (Aqi <= 200) {
                    return AirDrawables.ic_marker_map4;
                } else if (Aqi <= 250) {
                    return AirDrawables.ic_marker_map5;
                } else {
                    return AirDrawables.ic_marker_map6;
                }
            } else{
                if (Aqi <= 50) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 100) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 150) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 200) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 250) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }
        } else{
            // Raw pollutant markers always use the ic2 set, whatever marker style is stored.
            if(type == 0) {
                if (Aqi <= 50) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 100) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 150) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 200) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 250) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }else if(type == 1){
                if (Aqi <= 50) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 150) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 250) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 350) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 450) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }else if(type == 2){
                if (Aqi <= 150) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 500) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 650) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 800) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 1600) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }else if(type == 3){
                if (Aqi <= 100) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 200) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 700) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 1200) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 2340) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }else if(type == 4){
                if (Aqi <= 160) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 200) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 300) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 400) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 800) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }else if(type == 5){
                if (Aqi <= 5) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 10) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 35) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 60) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 90) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }else if(type == 6){
                if (Aqi <= 1) {
                    return AirDrawables.ic2_marker_map1;
                } else if (Aqi <= 3) {
                    return AirDrawables.ic2_marker_map2;
                } else if (Aqi <= 5) {
                    return AirDrawables.ic2_marker_map3;
                } else if (Aqi <= 7) {
                    return AirDrawables.ic2_marker_map4;
                } else if (Aqi <= 9) {
                    return AirDrawables.ic2_marker_map5;
                } else {
                    return AirDrawables.ic2_marker_map6;
                }
            }

            // Any type other than 0–6, including 7, reaches this line and gets the lowest-band
            // marker.
            return AirDrawables.ic2_marker_map1;
        }
    }


    /**
     * Like getBgColorResId but returns colour ids: negative gives color_air_0, and an unknown type
     * gives color_air_1. For example, type 3 with 650 fails 100 and 200, passes 700, and returns
     * color_air_3.
     */
    public static int getAirColorResId(int Aqi, int type) {
        if (Aqi < 0)
            return AirColors.color_air_0;
        if (type == 0) {
            if (Aqi <= 50) {
                return AirColors.color_air_1;
            } else if (Aqi <= 100) {
                return AirColors.color_air_2;
            } else if (Aqi <= 150) {
                return AirColors.color_air_3;
            } else if (Aqi <= 200) {
                return AirColors.color_air_4;
            } else if (Aqi <= 250) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        } else if (type == 1) {
            if (Aqi <= 50) {
                return AirColors.color_air_1;
            } else if (Aqi <= 150) {
                return AirColors.color_air_2;
            } else if (Aqi <= 250) {
                return AirColors.color_air_3;
            } else if (Aqi <= 350) {
                return AirColors.color_air_4;
            } else if (Aqi <= 450) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        } else if (type == 2) {
            if (Aqi <= 150) {
                return AirColors.color_air_1;
            } else if (Aqi <= 500) {
                return AirColors.color_air_2;
            } else if (Aqi <= 650) {
                return AirColors.color_air_3;
            } else if (Aqi <= 800) {
                return AirColors.color_air_4;
            } else if (Aqi <= 1600) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        } else if (type == 3) {
            if (Aqi <= 100) {
                return AirColors.color_air_1;
            } else if (Aqi <= 200) {
                return AirColors.color_air_2;
            } else if (Aqi <= 700) {
                return AirColors.color_air_3;
            } else if (Aqi <= 1200) {
                return AirColors.color_air_4;
            } else if (Aqi <= 2340) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        } else if (type == 4) {
            if (Aqi <= 160) {
                return AirColors.color_air_1;
            } else if (Aqi <= 200) {
                return AirColors.color_air_2;
            } else if (Aqi <= 300) {
                return AirColors.color_air_3;
            } else if (Aqi <= 400) {
                return AirColors.color_air_4;
            } else if (Aqi <= 800) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        } else if (type == 5) {
            if (Aqi <= 5) {
                return AirColors.color_air_1;
            } else if (Aqi <= 10) {
                return AirColors.color_air_2;
            } else if (Aqi <= 35) {
                return AirColors.color_air_3;
            } else if (Aqi <= 60) {
                return AirColors.color_air_4;
            } else if (Aqi <= 90) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        } else if (type == 6) {
            if (Aqi <= 1) {
                return AirColors.color_air_1;
            } else if (Aqi <= 3) {
                return AirColors.color_air_2;
            } else if (Aqi <= 5) {
                return AirColors.color_air_3;
            } else if (Aqi <= 7) {
                return AirColors.color_air_4;
            } else if (Aqi <= 9) {
                return AirColors.color_air_5;
            } else {
                return AirColors.color_air_6;
            }
        }
        return AirColors.color_air_1;
    }


    /**
     * aqi must be "-" or a string Integer.parseInt accepts; anything else throws
     * NumberFormatException. The returned bitmap is always a new ARGB_8888 copy that matches the
     * chosen marker's size.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Bitmap createMarkerBitmap(
            Resources resources,String aqi,boolean isIAQI,int type) {
        Drawable drawable;
        Bitmap bg = null;
        // First loads the style's neutral marker as the background. A real value replaces it
        // below, so this one is kept only for "-".
        int style = AppSettings.getMapMarkerStyle();
        if(style==0){
            drawable = resources.getDrawable(AirDrawables.ic_marker_map0);
            bg = drawableToBitmap(drawable);
        } else{
            drawable = resources.getDrawable(AirDrawables.ic2_marker_map0);
            bg = drawableToBitmap(drawable);
        }
        // Replaces the neutral background with the band-coloured marker. The type and isIAQI flag
        // are passed through to getMarkerIconResId unchanged.
        if(!"-".equals(aqi)) {
            drawable = resources.getDrawable(getMarkerIconResId(Integer.parseInt(aqi),isIAQI,type));
            bg = drawableToBitmap(drawable);
        }
        // Drawing into a fresh ARGB_8888 bitmap keeps transparency even when drawableToBitmap
        // produced an RGB_565 bitmap for an opaque drawable.
        Bitmap cacheBitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
                    Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cacheBitmap);
        //消除锯齿
        cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        // Both the bitmap and the text are drawn with the shared paint, so the bitmap filtering
        // set in the static block applies here as well.
        cacheCanvas.drawBitmap(bg, 0, 0, paint);
        Rect rect = new Rect();
        // Places the "---" placeholder 14 dp below its text height, while a number uses only 6 dp,
        // so the two cases sit at different heights on the marker.
        if("-".equals(aqi)){
            paint.getTextBounds("---", 0, "---".length(), rect); // 确定文本所占的矩形范围
            cacheCanvas.drawText("---", (cacheBitmap.getWidth() - rect.width()) / 2.1f, rect.height() + dpToPx(14), paint);
        }else{
            paint.getTextBounds(aqi, 0, aqi.length(), rect); // 确定文本所占的矩形范围
            // Dividing the free width by 2.2 rather than 2 moves the text a little left of centre.
            // With a 120 px bitmap and 30 px text, x is 90 / 2.2 ≈ 40.9 instead of 45.
            cacheCanvas.drawText(aqi, (cacheBitmap.getWidth() - rect.width()) / 2.2f, rect.height() + dpToPx(6), paint);
        }

        return cacheBitmap;
    }

    //Drawable转换成Bitmap
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Sizes the bitmap from the drawable's intrinsic size. Bitmap.createBitmap throws
        // IllegalArgumentException when either side is zero or less, which happens for drawables
        // with no intrinsic size (-1).
        int width = drawable.getIntrinsicWidth();   //获取drawable长宽
        int height = drawable.getIntrinsicHeight();
        // An opaque drawable gets RGB_565 (2 bytes per pixel, no alpha). Anything translucent or
        // transparent gets ARGB_8888 so its alpha survives.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Returns the chart scale for LevelLineView. Each entry after 0 is a band upper limit, and the
     * last entry is where the chart ends. For types 0–5 the middle entries match the
     * getAirLevelResId limits. A new array is built on every call, so callers may change it.
     */
    public static int[] getLevelThresholds(int type) {
        if (type == 0) {
            return new int[]{0, 50, 100, 150, 200, 250, 300};
        } else if (type == 1) {
            return new int[]{0, 50, 150, 250, 350, 450, 600};
        } else if (type == 2) {
            return new int[]{0, 150, 500, 650, 800, 1600, 2620};
        } else if (type == 3) {
            return new int[]{0, 100, 200, 700, 1200, 2340, 3840};
        } else if (type == 4) {
            return new int[]{0, 160, 200, 300, 400, 800, 1200};
        } else if (type == 5) {
            return new int[]{0, 5, 10, 35, 60, 90, 150};
        } else if (type == 6) {
            return new int[]{0, 2, 4, 6, 8, 10, 12};
        }else if (type == 7) {
            // The UV table has six entries, not seven; showAirDailyDialog sends it to setUVData
            // instead of setData.
            return new int[]{0, 3, 6, 8, 11,12};
        }
        // Any type outside 0–7 gives null. Both dialog methods check for null and return before
        // inflating anything.
        return null;
    }


    /**
     * 获取语言编码
     */
    public static String getLanguageCode() {

        // When no Application is available, "en" is returned without reading any locale.
        Application application = AppHolder.application;

        // An empty language code is treated as Simplified Chinese, not as unknown.
        if (application == null) {
            return "en";
        }

        String language = application.getResources().getConfiguration().locale.getLanguage();

        // Must run before the plain "zh" check below; otherwise a zh_TW or zh_HK locale would
        // already have returned "zh-Hans".
        if (TextUtils.isEmpty(language)) {
            return "zh-Hans";
        }

        String country = application.getResources().getConfiguration().locale.getCountry();
        // Uses substring matching on lower-cased text. zh_TW returns "hk", zh_CN returns
        // "zh-Hans", ja_JP returns "jp", and a language such as de returns the empty string from
        // the last line.
        if (language.toLowerCase().contains("zh")
                && (country.toLowerCase().contains("hk") || country.toLowerCase().contains("tw"))) {
            return "hk";
        }

        if (language.toLowerCase().contains("zh")) {
            return "zh-Hans";
        }

        if (language.toLowerCase().contains("ja")) {
            return "jp";
        }
        if (language.toLowerCase().contains("fr")) {
            return "fr";
        }
        if (language.toLowerCase().contains("es")) {
            return "es";
        }
        if (language.toLowerCase().contains("ru")) {
            return "ru";
        }

        // Languages not listed above get an empty string rather than a default, so callers must
        // handle "".
        return "";

    }

    /**
     * Unlike dpToPx, reads the given Context's scaledDensity, so the user's font-scale setting
     * counts.
     */
    public static float spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 makes a later int cast round to nearest. For 14 sp at scaledDensity 2.0 the
        // result is 28.5, which casts to 28.
        return sp * scale + 0.5f;
    }

    /**
     * <p>获取手机屏幕尺寸高度</p>
     *
     * @param context the context
     * @return 高度 int
     */
    public static int getScreenHeight(Context context) {
        // Reads pixel size from the Context's resources. The result follows the current
        // configuration, so it changes on rotation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * <p>获取手机屏幕尺寸宽度</p>
     *
     * @param context the context
     * @return 宽度 int
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 检测网络是否连接
     *
     * @param context 上下文
     * @return true 为网络连接 false 为未连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Any exception, including a missing ConnectivityManager, is swallowed and reported as
        // "not connected".
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Needs an active network that reports both isConnected and state CONNECTED. With no
            // active network, networkInfo is null and the result is false.
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            return false;
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * The Context behind weakContext must still be reachable for the whole call, because get() is
     * called again for the inflater, the builder and each string. value is truncated toward zero
     * before banding, so 35.9 for type 5 becomes 35 and gets co_air_level_3.
     */
    public static void showAirDialog(WeakReference<Context> weakContext, int type, double value){

        // Types without a threshold table are dropped here, before any view is inflated or any
        // dialog created.
        int[] levels = getLevelThresholds(type);
        if(levels == null)return;
        // The view is inflated with no parent; the dialog then takes it as its content through
        // setView.
        final View view = LayoutInflater.from(weakContext.get()).inflate(AirLayouts.air_layout_air_feed_dialog, null, false);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(weakContext.get(), AirStyles.Air_Dialog_Tips);
        builder.setView(view);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // The dialog is laid out full-screen behind a transparent status bar and given its own
        // window animation. This only happens from Lollipop on and only when the dialog has a
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setWindowAnimations(AirStyles.AppTheme_FullScreenDialogFragment_Anim);
            }
        }
        // Width is set after create() but before show(). p.width is then also passed to
        // LevelLineView, so the chart scale always matches the dialog width.
        Display d =  window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // For example, a 1080 px display gives (int)(1080 * 0.85) = 918 px.
        p.width = (int)(d.getWidth() * 0.85);  //设置dialog的宽度为屏幕宽度的85%
        window.setAttributes(p);


        TextView tv_name_1 = view.findViewById(ResourceIds.tv_name_1);
        TextView tv_name_2 = view.findViewById(ResourceIds.tv_name_2);
        TextView tv_name_3 = view.findViewById(ResourceIds.tv_name_3);
        // Only types 0–6 set the title fields. Type 7 passes the null check but matches no branch,
        // so the three TextViews keep the layout's own text.
        if (type == 0) {
            tv_name_1.setText("PM");
            tv_name_2.setText("2.5");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_pm_25_sub_title));
        }else  if (type == 1) {
            tv_name_1.setText("PM");
            tv_name_2.setText("10");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_pm_10_sub_title));
        }else  if (type == 2) {
            tv_name_1.setText("SO");
            tv_name_2.setText("2");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_so_2_sub_title));
        }else  if (type == 3) {
            tv_name_1.setText("NO");
            tv_name_2.setText("2");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_no_2_sub_title));
        }else  if (type == 4) {
            tv_name_1.setText("O");
            tv_name_2.setText("3");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_o_3_sub_title));
        }else  if (type == 5) {
            tv_name_1.setText("CO");
            tv_name_2.setText("");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_co_sub_title));
        }else  if (type == 6) {
            tv_name_1.setText(weakContext.get().getString(StringResourceIds.co_wind_level_title));
            tv_name_2.setText("");
            tv_name_3.setText("");
        }
        TextView tv_desc = view.findViewById(ResourceIds.tv_desc);
        // The level text uses the same truncated value and type as the chart, so the name and the
        // marked band agree.
        tv_desc.setText(getAirLevelResId((int) value,type));

        final LevelLineView levelLineView = view.findViewById(ResourceIds.level_line_view);
        // The scale width must be set before setData so the chart can place its bands across the
        // dialog width.
        levelLineView.setScaleWidth(p.width);
        levelLineView.setData(type,(int) value,levels);

        // Animates the chart offset from 0 to 1 over 800 ms. Each frame passes the fraction to
        // setOffset; the listener's local value hides the outer value parameter.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                levelLineView.setOffset(value);

            }
        });
        // The animator starts before show(), so the first frames may run before the dialog is on
        // screen.
        valueAnimator.start();
        // Outside-touch cancel is set after show(); the builder's setCancelable(true) already
        // allows the back key.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Works like showAirDialog but adds a date and avg / max / min figures, handles type 7, and
     * runs a slower animation. Only avg sets the level text and the chart; max and min are shown
     * as text only.
     */
    public static void showAirDailyDialog(WeakReference<Context> weakContext, int type,
                                          double avg,double max,double min,String date){

        int[] levels = getLevelThresholds(type);
        if(levels == null)return;
        final View view = LayoutInflater.from(weakContext.get()).inflate(AirLayouts.air_layout_air_feed_daily_dialog, null, false);

        TextView tv_date = view.findViewById(ResourceIds.tv_date);
        tv_date.setText(date);
        TextView tv_avg_value = view.findViewById(ResourceIds.tv_avg_value);
        // Each figure is cast to int, which drops the fraction toward zero, so 42.9 shows as 42
        // and -0.5 shows as 0.
        tv_avg_value.setText(String.valueOf((int)avg));
        TextView tv_max_value = view.findViewById(ResourceIds.tv_max_value);
        tv_max_value.setText(String.valueOf((int)max));
        TextView tv_min_value = view.findViewById(ResourceIds.tv_min_value);
        tv_min_value.setText(String.valueOf((int)min));

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(weakContext.get(), AirStyles.Air_Dialog_Tips);
        builder.setView(view);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setWindowAnimations(AirStyles.AppTheme_FullScreenDialogFragment_Anim);
            }
        }
        Display d =  window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int)(d.getWidth() * 0.85);  //设置dialog的宽度为屏幕宽度的85%
        window.setAttributes(p);


        TextView tv_name_1 = view.findViewById(ResourceIds.tv_name_1);
        TextView tv_name_2 = view.findViewById(ResourceIds.tv_name_2);
        TextView tv_name_3 = view.findViewById(ResourceIds.tv_name_3);
        if (type == 0) {
            tv_name_1.setText("PM");
            tv_name_2.setText("2.5");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_pm_25_sub_title));
        }else  if (type == 1) {
            tv_name_1.setText("PM");
            tv_name_2.setText("10");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_pm_10_sub_title));
        }else  if (type == 2) {
            tv_name_1.setText("SO");
            tv_name_2.setText("2");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_so_2_sub_title));
        }else  if (type == 3) {
            tv_name_1.setText("NO");
            tv_name_2.setText("2");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_no_2_sub_title));
        }else  if (type == 4) {
            tv_name_1.setText("O");
            tv_name_2.setText("3");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_o_3_sub_title));
        }else  if (type == 5) {
            tv_name_1.setText("CO");
            tv_name_2.setText("");
            tv_name_3.setText(weakContext.get().getString(StringResourceIds.co_co_sub_title));
        }else  if (type == 6) {
            tv_name_1.setText(weakContext.get().getString(StringResourceIds.co_wind_level_title));
            tv_name_2.setText("");
            tv_name_3.setText("");
        }else  if (type == 7) {
            tv_name_1.setText(weakContext.get().getString(StringResourceIds.co_uv_index));
            tv_name_2.setText("");
            tv_name_3.setText("");
        }
        TextView tv_desc = view.findViewById(ResourceIds.tv_desc);
        // The level name comes from the truncated average. For type 7 it goes through
        // UnitFormatter's UV levels.
        tv_desc.setText(getAirLevelResId((int) avg,type));

        final LevelLineView levelLineView = view.findViewById(ResourceIds.level_line_view);
        levelLineView.setScaleWidth(p.width);
        // UV uses setUVData with the six-entry table, and every other type uses setData with seven
        // entries. The scale width has already been set above for both.
        if(type == 7){
            levelLineView.setUVData(type,(int) avg,levels);
        }else
        levelLineView.setData(type,(int) avg,levels);

        // Same offset animation as showAirDialog, but stretched to 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                levelLineView.setOffset(value);

            }
        });
        valueAnimator.start();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

}
