/*
 * Drives the icon debug screen, whose list has two rows per weather code: even positions by day,
 * odd positions by night, each with an icon and a label. The test binds every row into one holder,
 * then taps a row to apply that code's background and effects. It then uses the two buttons: one
 * toggles animated icons and one steps through background colours.
 */
package fenvaro.app.weather.weather5.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseViewHolder2;
import app.weather.util.WeatherDescriptions;

import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yong.tools.life.weather.R;

/** The debug screen of every weather icon, its tap and its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class TestIconActivityTest {
    @Test
    public void listsEveryCodeByDayAndNightAppliesTheTappedOneAndSwitches() {
        TestIconActivity activity = Robolectric.buildActivity(TestIconActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ac_test_RecyclerView);
        // The cast is unchecked; it lets the rows be created and bound by hand as BaseViewHolder2.
        RecyclerView.Adapter<BaseViewHolder2> adapter = (RecyclerView.Adapter<BaseViewHolder2>) list.getAdapter();
        assertEquals(2 * WeatherDescriptions.descriptions.size(), adapter.getItemCount());
        // One holder is reused for every position, so each bind overwrites the views from the last
        // one.
        BaseViewHolder2 holder = adapter.onCreateViewHolder(list, 0);
        for (int p = 0; p < adapter.getItemCount(); p++) {
            adapter.onBindViewHolder(holder, p);
            // Position p maps to code index p / 2, so p = 5 is the third code by night. The label
            // then starts with the position, N and the code, as "5 N <code> ".
            int code = WeatherDescriptions.descriptions.keyAt(p / 2);
            String label = ((TextView) holder.findView(R.id.ac_test_tv_des)).getText().toString();
            assertTrue(label, label.startsWith(p + (p % 2 == 0 ? " D " : " N ") + code + " "));
            // every code has an icon of its own
            assertNotEquals(R.drawable.ic_weather_unknown, shadowOf(((JsonImageView) holder.payload).getDrawable()).getCreatedFromResId());
        }

        // row 1 is the first code (113, sunny) by night
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(R.mipmap.bg_main_sunny_night, shadowOf(activity.rootView.getBackground()).getCreatedFromResId());
        assertEquals("SparkleEffect", activity.effectView.activeEffects.get(0).getClass().getSimpleName());
        assertEquals(1, activity.effectView.activeEffects.size());

        // The first tap turns animated icons off, so a rebound row has no JSON asset name. The
        // second tap turns them back on, and row 0 names the day sunny asset.
        activity.findViewById(R.id.ac_test_btn_switch_anim_icon).performClick();
        adapter.onBindViewHolder(holder, 0);
        assertNull(((JsonImageView) holder.payload).jsonAssetName);
        activity.findViewById(R.id.ac_test_btn_switch_anim_icon).performClick();
        adapter.onBindViewHolder(holder, 0);
        assertEquals("ic_weather_113_sunny_day.json", ((JsonImageView) holder.payload).jsonAssetName);

        // Each tap steps the background colour and shows it on the button as eight hex digits. The
        // first tap gives opaque black, and eight more end at opaque white.
        Button colour = activity.findViewById(R.id.ac_test_btn_switch_bg_color);
        colour.performClick();
        assertEquals("ff000000", colour.getText().toString());
        assertEquals(0xff000000, ((ColorDrawable) activity.rootView.getBackground()).getColor());
        for (int i = 0; i < 8; i++) colour.performClick();
        assertEquals("ffffffff", colour.getText().toString());
    }
}
