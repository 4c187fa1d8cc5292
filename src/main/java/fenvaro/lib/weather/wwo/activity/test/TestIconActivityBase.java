/*
 * Lists every weather code from WeatherDescriptions twice, as a day row and a night row, in a
 * vertical RecyclerView so icon drawings can be compared. Subclasses create and draw the icon, and
 * handle the animation switch and item taps. A second button steps the root background through a
 * fixed colour list. onCreate wires the buttons and the list, and IconAdapter calls the abstract
 * methods for each row.
 */
package fenvaro.lib.weather.wwo.activity.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;
import app.ui.holder.BaseViewHolder2;
import app.weather.util.WeatherDescriptions;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

public abstract class TestIconActivityBase extends WeatherActivityBase {

    /**
     * Index into bgColors of the colour last applied; it starts at 0 but onCreate applies no
     * colour, so the first click shows bgColors[1].
     */
    public int colorIndex = 0;
    /**
     * ARGB ints passed straight to setBackgroundColor; the button label shows them through
     * Integer.toHexString, so -1 reads as ffffffff.
     */
    public final int[] bgColors = new int[]{
            -1,
            -16777216,
            -13339185,
            -12812586,
            -11310443,
            -7961229,
            -12757128,
            -13217929,
            -8550774,};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise find no views.
        setContentView(LayoutIds.base_activity_test_icon);
        findViewById(ResId.ac_test_btn_switch_anim_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAnimIcon();
            }
        });

        findViewById(ResId.ac_test_btn_switch_bg_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorIndex++;
                // Wraps around the array: from index 8, the increment gives 9, which equals the
                // length, so it goes back to 0.
                if (colorIndex >= bgColors.length) colorIndex = 0;
                ((Button) findViewById(ResId.ac_test_btn_switch_bg_color)).setText(Integer.toHexString(bgColors[colorIndex]));
                findViewById(ResId.ac_test_root).setBackgroundColor(bgColors[colorIndex]);
            }
        });

        final RecyclerView recyclerView = findViewById(ResId.ac_test_RecyclerView);
        // The item count comes from the shared description table, so the list shows whatever codes
        // that table holds.
        IconAdapter adapter = new IconAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called once per new view holder; the returned view is reused for every row that holder later
     * shows.
     */
    public abstract ImageView createIconView();

    /**
     * Called on every bind, so it must fully reset the recycled view for the given code and day
     * flag.
     */
    public abstract void bindIcon(ImageView iconView, int weatherCode, boolean isDay);

    public abstract void switchAnimIcon();

    public abstract void onIconClicked(int weatherCode, boolean isDay);

    public class IconAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
        public final SparseArray<String> weatherCodes = WeatherDescriptions.descriptions;

        @Override
        public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            //创建View并且返回ViewHolder实例
            final BaseViewHolder2 holder = new BaseViewHolder2(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.base_activity_test_icon_item, parent, false));
            // The icon is added to this container with -1, -1, which is MATCH_PARENT for width and
            // height, so it fills the container.
            final ConstraintLayout div_icon = (ConstraintLayout) holder.findView(ResId.ac_test_div_icon);
            final ImageView icon = createIconView();
            // Keeps the icon on the holder so onBindViewHolder reuses it without searching the
            // layout.
            holder.payload = icon;
            div_icon.addView(icon, -1, -1);

            holder.setListener(new BaseViewHolder2.ViewHolderClickListener() {
                @Override
                public void onItemClick(BaseViewHolder2 holder) {
                    // These casts rely on onBindViewHolder having stored the code and day flag
                    // before the row can be tapped.
                    onIconClicked((Integer) holder.extraData, (Boolean) holder.tag);
                }
            });
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(BaseViewHolder2 holder, int position) {
            //绑定数据
            ImageView icon = (ImageView) holder.payload;
            // Each code takes two rows: position 5 gives key index 2 and, being odd, a night row.
            int weatherCode = weatherCodes.keyAt(position / 2);
            boolean isDay = position % 2 == 0;
            bindIcon(icon, weatherCode, isDay);
            ((AppCompatTextView) holder.findView(ResId.ac_test_tv_des)).setText(position + " " + (isDay ? "D" : "N") + " " + weatherCodes.get(weatherCode).replace("WEATHER_CODE_", "").replace("_", " ").toLowerCase());
            holder.extraData = weatherCode;
            holder.tag = isDay;
        }

        /**
         * Twice the table size, one day row and one night row per code.
         */
        @Override
        public int getItemCount() {
            //返回数据源数量
            return weatherCodes.size() * 2;
        }
    }
}
