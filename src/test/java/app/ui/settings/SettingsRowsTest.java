package app.ui.settings;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.resource.strings.ResId;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings rows and their choice dialog, built from the layouts under the app's AppCompat theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    @Test
    public void choiceDialogRowPicksTheOptionAndSwitchRowToggles() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(list);
        final List<String> events = new ArrayList<>();
        final ChoiceEntryItem.ChoiceDialog[] shown = new ChoiceEntryItem.ChoiceDialog[1];

        new ChoiceEntryItem(activity, "Unit", new ArrayList<>(Arrays.asList("A", "B", "C"))) {
            int stored = 1;

            @Override
            public int findSelectedIndex(ArrayList<String> options) {
                return stored;
            }

            @Override
            public void updateValue(AppCompatTextView keyView, AppCompatTextView valueView, ArrayList<String> options, int selectedIndex) {
                valueView.setText(options.get(selectedIndex));
            }

            @Override
            public void onSelected(int selectedIndex, String optionValue) {
                stored = selectedIndex;
                events.add(optionValue);
            }

            @Override
            public void showDialog(ChoiceDialog dialog, int index) {
                shown[0] = dialog;
            }
        }.addToLayout(list, 0, 0, 0, 0);
        new SwitchEntryItem(activity) {
            @Override
            public void onSwitchChanged(AppCompatTextView keyView, boolean isChecked) {
                events.add("switch " + isChecked);
            }

            @Override
            public void bindViews(AppCompatTextView keyView, SwitchMaterial switchView) {
                switchView.setChecked(false);
            }
        }.addToLayout(list, 0, 0, 0, 0);

        AppCompatTextView value = list.getChildAt(0).findViewById(ResId.base_view_settings_item_entrance_tv_value);
        assertEquals("B", value.getText().toString());

        list.getChildAt(0).performClick();
        ViewGroup options = shown[0].getCard().findViewById(ResId.base_view_settings_dialog_LinearLayout);
        assertEquals(3, options.getChildCount());
        options.getChildAt(2).performClick();
        list.getChildAt(1).performClick();

        // Opening the dialog may report the stored choice again; the last two events are the taps.
        assertEquals(Arrays.asList("C", "switch true"), events.subList(events.size() - 2, events.size()));
        assertEquals("C", value.getText().toString());
    }
}
