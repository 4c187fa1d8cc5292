package fenvaro.lib.weather.wwo.cos_view.radio;

import static org.junit.Assert.assertEquals;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.radio.TickRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TickRadioButtonTest {

    /** A click selects its button through the group; clicking the checked one again reports nothing. */
    @Test
    public void clickChecksThroughTheGroup() {
        final List<String> changes = new ArrayList<>();
        TickRadioGroup group = new TickRadioGroup() {
            @Override
            public void onCheckedChanged(int checkedId, int preCheckedId) {
                changes.add(preCheckedId + ">" + checkedId);
            }
        };
        TickRadioButton first = new TickRadioButton(RuntimeEnvironment.getApplication());
        TickRadioButton second = new TickRadioButton(RuntimeEnvironment.getApplication());
        group.addButton(0, first);
        group.addButton(1, second);

        second.performClick();
        first.performClick();
        first.performClick();

        assertEquals(Arrays.asList("-1>1", "1>0"), changes);
        assertEquals(0, group.checkedId);
    }
}
