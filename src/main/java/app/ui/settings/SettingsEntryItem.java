/*
 * Base for a settings row. addToLayout inflates the entrance layout into a parent LinearLayout and
 * applies optional colors and background. It then lets the subclass fill the key and value texts
 * through bindViews and routes row taps to onEntryClicked. keyView, valueView and rootView stay
 * null until addToLayout has run.
 */
package app.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;

/**
 * 设置项入口条目基类
 * <p>
 * 负责加载条目布局、应用颜色与背景，并分发点击事件
 */
public abstract class SettingsEntryItem {
    // 附属Activity
    public final AppCompatActivity activity;
    // 标签文字View
    public AppCompatTextView keyView;
    // 值文字View
    public AppCompatTextView valueView;
    // 根视图
    public View rootView;

    public SettingsEntryItem(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 将条目视图添加到父容器中，并绑定点击事件
     *
     * @param parentLayout 父容器
     * @param keyTextColor 标签文字颜色资源ID
     * @param valueTextColor 值文字颜色资源ID
     * @param moreImageColor 箭头图形颜色资源ID
     * @param itemBgRes      自定义背景资源ID，若为0则使用默认布局背景
     */
    public void addToLayout(LinearLayout parentLayout, @ColorRes int keyTextColor,
                            @ColorRes int valueTextColor,
                            @ColorRes int moreImageColor,
                            @DrawableRes int itemBgRes) {
        parentLayout.getOrientation();
        rootView = activity.getLayoutInflater().inflate(LayoutIds.base_view_settings_item_entrance, parentLayout, false);
        // Added with match-parent width and wrap-content height, replacing whatever layout params
        // the inflated view carried.
        parentLayout.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 应用自定义背景
        if (itemBgRes != 0) {
            // Zero keeps the background defined in the item layout.
            rootView.setBackgroundResource(itemBgRes);
        }

        keyView = rootView.findViewById(ResId.base_view_settings_item_entrance_tv_key);
        valueView = rootView.findViewById(ResId.base_view_settings_item_entrance_tv_value);
        AppCompatImageView moreImageView = rootView.findViewById(ResId.base_view_settings_item_entrance_iv_more);
        // Each color argument of 0 skips that tint, leaving the layout's own color for that view.
        if (keyTextColor != 0) {
            keyView.setTextColor(activity.getResources().getColor(keyTextColor));
        }
        if (valueTextColor != 0) {
            valueView.setTextColor(activity.getResources().getColor(valueTextColor));
        }
        if (moreImageColor != 0) {
            moreImageView.setColorFilter(activity.getResources().getColor(moreImageColor));
        }
        // Called after styling and before the click listener exists, so the subclass fills styled
        // views and no tap can reach onEntryClicked first.
        bindViews(keyView, valueView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntryClicked();
            }
        });
    }

    /**
     * 绑定视图后的初始化（由子类实现）
     */
    public abstract void bindViews(AppCompatTextView keyView, AppCompatTextView valueView);

    /**
     * 用户点击入口时的业务逻辑（由子类实现）
     */
    public abstract void onEntryClicked();
}
