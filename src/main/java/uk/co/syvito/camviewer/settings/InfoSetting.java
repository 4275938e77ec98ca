/*
 * Public entry point for InfoSetting values. create builds the concrete immutable instance, which
 * requires a non-null setting and value and accepts a null message.
 */
package uk.co.syvito.camviewer.settings;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class InfoSetting extends AbstractSetting {
    public static InfoSetting create(
            Setting setting,
            String value,
            String message) {
        return new AutoValue_InfoSetting(setting, value, message);
    }

    public abstract String getCurrentValue();
    public abstract String message();
}
