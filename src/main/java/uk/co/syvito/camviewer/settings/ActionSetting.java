package uk.co.syvito.camviewer.settings;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * A one-shot command, such as formatting the SD card; confirmationText is added to the prompt
 * shown before it runs.
 */
@AutoValue
public abstract class ActionSetting extends AbstractSetting<Void> {

    /**
     * Enabled, with no confirmation text.
     */
    public static ActionSetting create(Setting type) {
        return create(type, true, null);
    }

    public static ActionSetting create(Setting type, boolean enabled, String confirmationText) {
        return new AutoValue_ActionSetting(type, enabled, confirmationText);
    }

    /**
     * The Parcelable form writes this as 1 for true and reads back only 1 as true.
     */
    public abstract boolean isEnabled();

    @Nullable
    public abstract String confirmationText();
}
