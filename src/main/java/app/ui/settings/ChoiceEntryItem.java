/*
 * Settings row that opens a single-choice dialog when tapped. onEntryClicked builds a ChoiceDialog
 * with one tick radio button per option. It asks the subclass for the current index, checks that
 * item without reporting it, shows the dialog and passes it to showDialog. When the radio group
 * later reports a checked change, onSelected gets the index and option string, and updateValue
 * refreshes the row's texts. bindViews runs the same refresh when the row is first added.
 */
package app.ui.settings;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;

import app.ui.dialog.BaseAnimatedDialog;
import app.ui.radio.TickRadioGroup;

import fenvaro.lib.weather.wwo.cos_view.radio.TickRadioButton;

import java.util.ArrayList;

/**
 * 单选项设置条目
 * <p>
 * 点击后弹出选择对话框，用户选择后更新显示值并触发回调
 * 子类需实现：找到初始选中项索引、选项变更时的回调、更新显示值的方式
 */
public abstract class ChoiceEntryItem extends SettingsEntryItem {
    public final AppCompatActivity hostActivity;
    // 选项列表
    public final ArrayList<String> options;
    // 选项尺寸（可选）
    public final ArrayList<Float> sizes;
    // 条目标题（用于对话框标题）
    public final String title;

    /**
     * Without sizes, every option keeps the text size from the item layout.
     */
    public ChoiceEntryItem(AppCompatActivity activity, String title, ArrayList<String> options) {
        this(activity, title, options, null);
    }

    public ChoiceEntryItem(AppCompatActivity activity, String title, ArrayList<String> options, ArrayList<Float> sizes) {
        super(activity);
        this.hostActivity = activity;
        this.title = title;
        this.options = options;
        this.sizes = sizes;
    }

    /**
     * 找到与当前选项匹配的初始选中项索引
     *
     * @param options 选项列表
     * @return 索引
     */
    public abstract int findSelectedIndex(ArrayList<String> options);

    /**
     * 更新条目显示的文字值
     *
     * @param keyView    标签文字视图
     * @param valueView  值文字视图
     * @param options    选项列表
     * @param selectedIndex 选中项索引
     */
    public abstract void updateValue(AppCompatTextView keyView, AppCompatTextView valueView,
                                     ArrayList<String> options, int selectedIndex);

    /**
     * 选项被选中时的回调
     *
     * @param selectedIndex 选中项索引
     * @param optionValue   选中项值
     */
    public abstract void onSelected(int selectedIndex, String optionValue);

    @Override
    public void onEntryClicked() {
        ChoiceDialog dialog = new ChoiceDialog(hostActivity, title, options, sizes) {
            @Override
            public void onOptionSelected(ArrayList<String> options, int selectedIndex, int which) {
                // keyView and valueView are the fields set by addToLayout. Clicks only arrive
                // through the listener installed there, so both are set by the time this runs.
                onSelected(selectedIndex, options.get(selectedIndex));
                updateValue(keyView, valueView, options, selectedIndex);
            }
        };
        int index = findSelectedIndex(options);
        // applySelection both checks the item and calls show, so showDialog receives a dialog that
        // is already visible or queued to appear.
        dialog.applySelection(index);
        showDialog(dialog, index);
    }

    /**
     * 对话框选中初始项并显示后的回调（由子类实现）
     *
     * @param dialog 已配置好的对话框
     * @param index  初始选中索引
     */
    public abstract void showDialog(ChoiceDialog dialog, int index);

    @Override
    public void bindViews(AppCompatTextView keyView, AppCompatTextView valueView) {
        // The row's first display uses the same index lookup the dialog uses for its initial
        // check.
        updateValue(keyView, valueView, options, findSelectedIndex(options));
    }

    /**
     * 选择对话框基类
     */
    public static abstract class ChoiceDialog extends BaseAnimatedDialog {

        public final ArrayList<String> options;

        public final TickRadioGroup selector;

        // True while applySelection checks the initial item, so no choice is reported for it.
        private boolean applyingSelection;

        public View getCardView() {
            return getCard();
        }

        /**
         * 应用选中项并显示对话框
         *
         * @param selectedIndex 选中索引
         */
        public final void applySelection(int selectedIndex) {
            // The flag is cleared in finally, so an exception from check cannot leave it set and
            // silently swallow later user choices.
            applyingSelection = true;
            try {
                selector.check(selectedIndex);
            } finally {
                applyingSelection = false;
            }
            super.show();
        }

        public ChoiceDialog(Activity activity, String title, ArrayList<String> options, ArrayList<Float> sizes) {
            super(activity, BaseAnimatedDialog.SHOW_WRAP);
            this.options = options;
            LayoutInflater inflater = LayoutInflater.from(activity);
            // The CardView acts as the slot that holds the settings content.
            FrameLayout slotView = getCard();
            // This local contentView is the settings layout placed inside the card, not the
            // inherited dialog root of the same name.
            View contentView = inflater.inflate(LayoutIds.base_view_settings_dialog, slotView, false);
            slotView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            AppCompatTextView titleView = contentView.findViewById(ResId.base_view_settings_dialog_tv_title);
            titleView.setText(title);
            LinearLayout itemsLayout = contentView.findViewById(ResId.base_view_settings_dialog_LinearLayout);
            selector = new TickRadioGroup() {
                @Override
                public void onCheckedChanged(int checkedIndex, int which) {
                    // Skips the change caused by applySelection's programmatic check, so only user
                    // picks reach onOptionSelected.
                    if (applyingSelection) {
                        return;
                    }
                    onOptionSelected(ChoiceDialog.this.options, checkedIndex, which);
                }

            };
            for (int i = 0; i < options.size(); i++) {
                String optionItem = options.get(i);
                View itemView = inflater.inflate(LayoutIds.base_view_settings_dialog_radio_items, slotView, false);
                AppCompatTextView itemTextView = itemView.findViewById(ResId.base_view_settings_dialog_radio_items_tv_item);
                itemTextView.setText(optionItem);
                // Each sizes entry scales a 14 dp base, so 1.2 gives 16.8 dp. Options past the end
                // of a shorter list keep the layout's size.
                if (sizes != null && sizes.size() > i) {
                    itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizes.get(i) * 14.0f);
                }
                TickRadioButton item = itemView.findViewById(ResId.base_view_settings_dialog_radio_items_TickRadioButton);
                // The option index i is passed with each button, and checkedIndex is later used
                // directly as an index into options.
                selector.addButton(i, item);
                itemsLayout.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 点击整行等同于点击单选按钮
                itemView.setOnClickListener(new View.OnClickListener() {
                    // A tap anywhere on the row is forwarded to that row's radio button, so the
                    // whole row selects.
                    @Override
                    public void onClick(View v) {
                        ((TickRadioButton) v.findViewById(ResId.base_view_settings_dialog_radio_items_TickRadioButton))
                                .performClick();
                    }
                });
            }
            AppCompatTextView okTextView = contentView.findViewById(ResId.base_view_settings_dialog_tv_ok);
            okTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK only closes the dialog. A choice has already been reported the moment it
                    // was checked.
                    dismiss();
                }
            });
        }

        /**
         * 用户选择某个选项后的回调
         */
        public abstract void onOptionSelected(ArrayList<String> options, int selectedIndex, int selectedOptionId);
    }
}
