/*
 * Settings row with a Material switch. addToLayout inflates the switch layout into a parent
 * LinearLayout, applies an optional background, text color and thumb and track tints, and lets
 * bindViews set the initial state. It then installs listeners, so tapping the row toggles the
 * switch. Every checked change made after that point reaches onSwitchChanged.
 */
package app.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * 开关型设置条目基类
 * <p>
 * 负责处理开关条目的选择逻辑，点击可直接翻转开关状态，并通过回调通知变化
 */
public abstract class SwitchEntryItem {
    public final AppCompatActivity activity;
    public AppCompatTextView keyView;
    public SwitchMaterial switchView;

    public SwitchEntryItem(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void addToLayout(LinearLayout parentLayout, @ColorRes int keyTextColor
            , @ColorRes int switchThumbColor, @ColorRes int switchTrackColor
            , @DrawableRes int itemBgRes) {
        parentLayout.getOrientation();
        LayoutInflater inflater = activity.getLayoutInflater();
        View rootView = inflater
                .inflate(LayoutIds.base_view_settings_item_switch, parentLayout, false);
        parentLayout.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (itemBgRes != 0) {
            rootView.setBackgroundResource(itemBgRes);
        }

        keyView = rootView.findViewById(ResId.base_view_settings_item_switch_tv_key);
        switchView = rootView.findViewById(ResId.base_view_settings_item_switch_SwitchMaterial);
        if (keyTextColor != 0) {
            keyView.setTextColor(ContextCompat.getColor(activity, keyTextColor));
        }
        if (switchThumbColor != 0) {
            // A ColorStateList resource lets the thumb and track take different tints for checked
            // and unchecked states.
            switchView.setThumbTintList(ContextCompat.getColorStateList(activity, switchThumbColor));
        }
        if (switchTrackColor != 0) {
            switchView.setTrackTintList(ContextCompat.getColorStateList(activity, switchTrackColor));
        }
        // The checked-change listener is attached only after this call, so setting the initial
        // state in bindViews does not trigger onSwitchChanged.
        bindViews(keyView, switchView);
        // The row tap only flips the switch. The resulting checked change goes through the
        // listener below, so a row tap and a direct switch tap reach onSwitchChanged the same way.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击整行等同于点击开关
                switchView.setChecked(!switchView.isChecked());
            }
        });
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitchChanged(keyView, isChecked);
            }
        });
    }


    /**
     * Receives keyView with each new state, so a subclass can update the label alongside the
     * switch.
     */
    public abstract void onSwitchChanged(AppCompatTextView keyView, boolean isChecked);

    public abstract void bindViews(AppCompatTextView keyView, SwitchMaterial switchView);
}
