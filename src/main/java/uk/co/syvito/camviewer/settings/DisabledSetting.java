/*
 * Abstract setting type that adds a message string and a value string to AbstractSetting.
 */
package uk.co.syvito.camviewer.settings;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DisabledSetting extends AbstractSetting {
    public abstract String message();
    public abstract String value();
}
