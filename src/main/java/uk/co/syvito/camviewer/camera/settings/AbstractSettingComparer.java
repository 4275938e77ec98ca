/*
 * Decides, for a list adapter's diffing, whether an old and a new setting are the same entry and
 * whether its shown value is unchanged. Identity is the setting's type alone. Content comparison
 * first requires equal types, then compares current values according to the concrete setting
 * class.
 */
package uk.co.syvito.camviewer.camera.settings;

import uk.co.syvito.camviewer.settings.AbstractSetting;
import uk.co.syvito.camviewer.settings.BooleanSetting;
import uk.co.syvito.camviewer.settings.DateSetting;
import uk.co.syvito.camviewer.settings.LovSetting;
import uk.co.syvito.camviewer.settings.TextSetting;
import uk.co.syvito.camviewer.view.ArrayAdapter;

public class AbstractSettingComparer implements ArrayAdapter.Comparer<AbstractSetting> {

    @Override
    public boolean areItemsTheSame(AbstractSetting oldItem, AbstractSetting newItem) {
        return oldItem.getType() == newItem.getType();
    }

    @Override
    public boolean areContentsTheSame(AbstractSetting oldItem, AbstractSetting newItem) {
        // A type mismatch returns false before any cast is tried.
        if (!areItemsTheSame(oldItem, newItem)) {
            return false;
        } else if (oldItem instanceof BooleanSetting && newItem instanceof BooleanSetting) {
            BooleanSetting oldSetting = (BooleanSetting) oldItem;
            BooleanSetting newSetting = (BooleanSetting) newItem;
            return oldSetting.getCurrentValue() == newSetting.getCurrentValue();
        } else if (oldItem instanceof LovSetting && newItem instanceof LovSetting) {
            LovSetting oldSetting = (LovSetting) oldItem;
            LovSetting newSetting = (LovSetting) newItem;
            // The old value must be non-null, as equals is called on it.
            return oldSetting.getCurrentValue().equals(newSetting.getCurrentValue());
        } else if (oldItem instanceof DateSetting && newItem instanceof DateSetting) {
            DateSetting oldSetting = (DateSetting) oldItem;
            DateSetting newSetting = (DateSetting) newItem;
            // Dates count as equal when compareTo gives 0.
            return oldSetting.getCurrentValue().compareTo(newSetting.getCurrentValue()) == 0;
        } else if (oldItem instanceof TextSetting && newItem instanceof TextSetting) {
            TextSetting oldSetting = (TextSetting) oldItem;
            TextSetting newSetting = (TextSetting) newItem;
            return oldSetting.getCurrentValue().equals(newSetting.getCurrentValue());
        }
        // Reached when the classes differ or are none of the four handled, so such pairs always
        // count as changed.
        return false;
    }
}
