package uk.co.syvito.camviewer.util;

import com.annimon.stream.Optional;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * The camera names its files after the moment recording started, e.g.
     * "2016_0210_094212_008.MOV" for 10 February 2016, 09:42:12 on the camera's clock.
     */
    private static final String FILE_NAME_DATE_PATTERN = "yyyy_MMdd_HHmmss";

    /**
     * Empty when the name does not start with a camera date.
     */
    public static Optional<Date> parseDateFromFileName(String fileName) {
        // A new format on each call, as SimpleDateFormat is not thread-safe. Locale.US keeps the
        // digits ASCII whatever the phone's locale.
        SimpleDateFormat format = new SimpleDateFormat(FILE_NAME_DATE_PATTERN, Locale.US);
        // Strict parsing, so a field out of range, such as month 13, fails instead of rolling
        // over.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(fileName, position);
        // The pattern and a matching date are both 16 characters, so a full match ends at index
        // 16. A shorter name, a bad field or a five-digit year ends elsewhere and gives empty.
        if (position.getIndex() != FILE_NAME_DATE_PATTERN.length()) {
            return Optional.empty();
        }
        // Read in the phone's default time zone, as the format sets no other.
        return Optional.ofNullable(date);
    }

    /**
     * Calendar days from the day of from to the day of to; negative when to is earlier.
     */
    public static int daysBetween(Calendar from, Calendar to) {
        // Rounded, as a day across a daylight saving change is an hour shorter or longer.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Used by daysBetween. For example, 23:00 on the 1st and 01:00 on the 2nd are 1 day apart.
     */
    private static long startOfDay(Calendar calendar) {
        // A clone, so the caller's calendar keeps its time.
        Calendar day = (Calendar) calendar.clone();
        // HOUR_OF_DAY, not HOUR, so afternoon times also go back to midnight.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
