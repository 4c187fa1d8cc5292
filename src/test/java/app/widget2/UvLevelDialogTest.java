/*
 * Opens the UV level dialog over a bare AppCompatActivity and checks its five rows, each with its
 * colour drawable and message, and that the OK button closes it. The dialog's visible flag turns
 * false on the tap, while its popup may keep showing until the main looper has run on.
 */
package app.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import yong.tools.life.weather.R;

/** The UV level dialog as the UV card opens it. */
@RunWith(RobolectricTestRunner.class)
public class UvLevelDialogTest {
    @Test
    public void listsTheFiveLevelsWithColourAndMessageAndOkCloses() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.windowFocusChanged(true);
        AppCompatActivity activity = controller.get();
        UvLevelDialog dialog = new UvLevelDialog(activity);
        dialog.show();
        assertTrue(dialog.popup.isShowing());

        int[] items = {R.id.dialog_uv_level_info_item_0, R.id.dialog_uv_level_info_item_1, R.id.dialog_uv_level_info_item_2,
                R.id.dialog_uv_level_info_item_3, R.id.dialog_uv_level_info_item_4};
        // The colour drawables skip uv_level_2: the five rows use levels 0, 1, 3, 4 and 5, in that
        // order.
        int[] colours = {R.drawable.uv_level_0, R.drawable.uv_level_1, R.drawable.uv_level_3, R.drawable.uv_level_4, R.drawable.uv_level_5};
        int[] messages = {R.string.app_base_uv_level_msg_low, R.string.app_base_uv_level_msg_mid, R.string.app_base_uv_level_msg_high,
                R.string.app_base_uv_level_msg_very_hight, R.string.app_base_uv_level_msg_ex};
        for (int i = 0; i < 5; i++) {
            View row = dialog.card.findViewById(items[i]);
            View colour = row.findViewById(R.id.item_uv_level_iv_color);
            // getCreatedFromResId gives the drawable resource the row's background was loaded
            // from.
            assertEquals(colours[i], shadowOf(colour.getBackground()).getCreatedFromResId());
            assertEquals(activity.getString(messages[i]), ((TextView) row.findViewById(R.id.item_uv_level_tv_info)).getText().toString());
        }

        dialog.card.findViewById(R.id.dialog_uv_level_info_tv_ok).performClick();
        // The flag drops as soon as the button is tapped.
        assertFalse(dialog.visible);
        // Running the main looper for 600 ms lets the popup's dismissal complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.popup.isShowing());
    }
}
