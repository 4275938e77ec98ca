/*
 * A setting whose value is on or off; create builds the Parcelable AutoValue_BooleanSetting that
 * holds it.
 */
package uk.co.syvito.camviewer.settings;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class BooleanSetting extends AbstractSetting<Boolean> {

    public static BooleanSetting create(Setting type, boolean currentValue) {
        return new AutoValue_BooleanSetting(type, currentValue);
    }

    public abstract boolean getCurrentValue();
}
