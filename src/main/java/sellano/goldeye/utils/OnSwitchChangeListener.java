/*
 * A callback an adapter uses to tell its screen that a row's switch was toggled, together with the
 * row's position.
 */
package sellano.goldeye.utils;

import com.suke.widget.SwitchButton;

/**
 * A list row's switch was turned on or off; position is the row's adapter position.
 */
public interface OnSwitchChangeListener {

    void onSwitchChanged(SwitchButton view, int position, boolean isChecked);
}
