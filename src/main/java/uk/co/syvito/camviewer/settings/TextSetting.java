/*
 * A setting holding a string value and an optional message; create leaves the message null, while
 * unparcelling restores any message that was written.
 */
package uk.co.syvito.camviewer.settings;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TextSetting extends AbstractSetting<String> {

    public static TextSetting create(Setting type, String currentValue) {
        return new AutoValue_TextSetting(type, currentValue, null);
    }

    public abstract String getCurrentValue();

    @Nullable
    public abstract String getMessage();
}
