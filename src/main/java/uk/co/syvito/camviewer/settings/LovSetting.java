package uk.co.syvito.camviewer.settings;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@AutoValue
public abstract class LovSetting extends AbstractSetting {
    public static LovSetting create(Setting getType, String getCurrentValue, Collection<String> getAllowedValues) {
        return new AutoValue_LovSetting(getType, getCurrentValue, new ArrayList<>(getAllowedValues));
    }
    public static LovSetting create(Setting getType, String getCurrentValue, List<String> getAllowedValues) {
        return new AutoValue_LovSetting(getType, getCurrentValue, getAllowedValues);
    }
    public abstract String getCurrentValue();
    public abstract List<String> getAllowedValues();
}
