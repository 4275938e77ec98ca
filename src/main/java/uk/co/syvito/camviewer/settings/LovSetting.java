/*
 * Builds list-of-values settings through two create overloads. A List argument resolves to the
 * List overload and is kept as given.
 */
package uk.co.syvito.camviewer.settings;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@AutoValue
public abstract class LovSetting extends AbstractSetting {
    /**
     * Any other Collection is copied into a new ArrayList in its iteration order. A null
     * collection throws NullPointerException during the copy.
     */
    public static LovSetting create(Setting type, String currentValue, Collection<String> allowedValues) {
        return new AutoValue_LovSetting(type, currentValue, new ArrayList<>(allowedValues));
    }
    public static LovSetting create(Setting type, String currentValue, List<String> allowedValues) {
        return new AutoValue_LovSetting(type, currentValue, allowedValues);
    }
    public abstract String getCurrentValue();
    public abstract List<String> getAllowedValues();
}
