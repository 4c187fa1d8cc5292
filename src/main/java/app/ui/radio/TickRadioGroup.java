/*
 * Keeps TickRadioButtons keyed by int id and allows at most one checked id at a time, with -1
 * meaning none. check unchecks the previous button, checks the new one and stores its id. Only
 * after that does it call the subclass's onCheckedChanged with the new id and the previous one.
 */
package app.ui.radio;

import android.util.SparseArray;

import fenvaro.lib.weather.wwo.cos_view.radio.TickRadioButton;

public abstract class TickRadioGroup {
    public final SparseArray<TickRadioButton> buttons = new SparseArray<>();
    public int checkedId = -1;

    public abstract void onCheckedChanged(int checkedId, int preCheckedId);

    public void addButton(int id, TickRadioButton button) {
        buttons.put(id, button);
        if (id == checkedId) {
            button.setChecked(true);
        }
        button.setTickRadioButtonGroup(this);
    }

    /**
     * An id that is already checked, or that has no button, returns with no change and no
     * callback. On the first check, the previous id passed on is -1.
     */
    public void check(int clickId) {
        if (clickId == checkedId) {
            return;
        }

        TickRadioButton button = buttons.get(clickId);
        if (button == null) {
            return;
        }

        int preCheckedId = checkedId;
        TickRadioButton preButton = buttons.get(preCheckedId);
        if (preButton != null) {
            preButton.setChecked(false);
        }

        button.setChecked(true);
        checkedId = clickId;
        onCheckedChanged(clickId, preCheckedId);
    }

    public void checkButton(TickRadioButton button) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.valueAt(i) == button) {
                int id = buttons.keyAt(i);
                check(id);
                return;
            }
        }
    }
}
