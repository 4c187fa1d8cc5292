/*
 * Date helpers that create a new SimpleDateFormat on each call, because that class is not safe to
 * share across threads.
 */
package app.air.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Returns 0 when parsing fails, and the default time zone applies when tz is null or empty.
     * For example, "01:30" with pattern HH:mm and tz UTC gives 5400000.
     */
    public static long parseToMillis(String dt, String tz, String pattern){
        long milli = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault() );

        try{
            if(!TextUtils.isEmpty(tz)) {
                sdf.setTimeZone(TimeZone.getTimeZone(tz));
            }

            Date d = sdf.parse(dt);
            if(d != null){
                milli = d.getTime();
            }

        } catch (ParseException e){
            e.printStackTrace();
        }

        return milli;
    }

    public static SimpleDateFormat getWeekdayFormat(){
        return new SimpleDateFormat("E", Locale.getDefault());
    }

    public static SimpleDateFormat createFormat(String pattern){
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
