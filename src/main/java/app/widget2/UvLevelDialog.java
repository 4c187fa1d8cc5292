/*
 * Shows a dialog listing five UV levels, each row pairing a colour swatch drawable with an
 * explanatory string, and closes when the OK text is tapped. The constructor inflates the content
 * into the card supplied by BaseAnimatedDialog and fills each row through bindLevelItem.
 */
package app.widget2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;
import app.resource.strings.StringResourceIds;
import app.resource.strings.UvLevel;
import app.ui.dialog.BaseAnimatedDialog;

public class UvLevelDialog extends BaseAnimatedDialog {

    public UvLevelDialog(Activity activity) {
        super(activity, 1);
        FrameLayout tempCard = getCard();
        // Inflated with attachToRoot set to false so the card's layout params apply, then added to
        // the card explicitly.
        View tempMainView = activity.getLayoutInflater().inflate(LayoutIds.base_dialog_uv_level_info, tempCard, false);
        tempCard.addView(tempMainView);
        // Each row id is paired with the drawable and string passed in the same call. Every call
        // targets its own row, so the order of the calls does not change the result.
        bindLevelItem(tempMainView.findViewById(ResId.dialog_uv_level_info_item_0), UvLevel.uv_level_0, StringResourceIds.app_base_uv_level_msg_low);
        bindLevelItem(tempMainView.findViewById(ResId.dialog_uv_level_info_item_1), UvLevel.uv_level_1, StringResourceIds.app_base_uv_level_msg_mid);
        bindLevelItem(tempMainView.findViewById(ResId.dialog_uv_level_info_item_2), UvLevel.uv_level_3, StringResourceIds.app_base_uv_level_msg_high);
        bindLevelItem(tempMainView.findViewById(ResId.dialog_uv_level_info_item_3), UvLevel.uv_level_4, StringResourceIds.app_base_uv_level_msg_very_hight);
        bindLevelItem(tempMainView.findViewById(ResId.dialog_uv_level_info_item_4), UvLevel.uv_level_5, StringResourceIds.app_base_uv_level_msg_ex);

        AppCompatTextView tvOk = tempMainView.findViewById(ResId.dialog_uv_level_info_tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks up the colour view and info text inside the given row. The drawable becomes the colour
     * view's background, and the string resource id sets the text.
     */
    public final void bindLevelItem(View itemView, int colorViewDrawableRes, int infoTextRes) {
        ((View) itemView.findViewById(ResId.item_uv_level_iv_color)).setBackgroundResource(colorViewDrawableRes);
        ((AppCompatTextView) itemView.findViewById(ResId.item_uv_level_tv_info)).setText(infoTextRes);
    }
}
