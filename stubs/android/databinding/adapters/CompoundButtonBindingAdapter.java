// Stand-in for the data-binding library's CompoundButtonBindingAdapter (com.android.databinding:adapters).
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    /**
     * Checks or unchecks the button only on a change, so no checked-change listener fires for the
     * state it already has.
     */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
