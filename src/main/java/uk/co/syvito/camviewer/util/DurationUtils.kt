package uk.co.syvito.camviewer.util

import java.util.Locale

class DurationUtils {
    companion object {
        /**
         * Seconds as "m:ss", or "h:mm:ss" from an hour up; e.g. 90.5 gives "1:30".
         */
        fun formatDuration(seconds: Float): String {
            // Truncated, not rounded, so 59.9 gives "0:59". 3725 gives "1:02:05".
            val total = seconds.toInt()
            val hours = total / 3600
            val minutes = total % 3600 / 60
            val secs = total % 60
            return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
            else String.format(Locale.US, "%d:%02d", minutes, secs)
        }
    }
}
