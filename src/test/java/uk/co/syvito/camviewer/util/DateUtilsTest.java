/*
 * Checks parseDateFromFileName on a camera-style name and on a name without that pattern.
 */
package uk.co.syvito.camviewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    @Test
    public void cameraFileNameGivesItsDate() {
        // The first three groups read as year, month and day, then hours, minutes and seconds, in
        // the default time zone; the counter and _LO after them add nothing.
        assertEquals(new GregorianCalendar(2016, Calendar.FEBRUARY, 10, 9, 42, 12).getTime(),
                DateUtils.parseDateFromFileName("2016_0210_094212_008_LO.MOV").get());
    }

    @Test
    public void otherNameGivesNoDate() {
        assertFalse(DateUtils.parseDateFromFileName("holiday.TRIM.mp4").isPresent());
    }
}
