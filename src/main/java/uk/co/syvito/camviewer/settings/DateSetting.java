package uk.co.syvito.camviewer.settings;

import com.google.auto.value.AutoValue;

import java.util.Date;

/**
 * The camera's clock; Date settings show the day and Time settings the time of day of the value.
 */
@AutoValue
public abstract class DateSetting extends AbstractSetting<Date> {

    /**
     * The whole Date is kept, day and time of day, for both Date and Time settings.
     */
    public static DateSetting create(Setting type, Date currentValue) {
        return new AutoValue_DateSetting(type, currentValue);
    }

    public abstract Date getCurrentValue();
}
