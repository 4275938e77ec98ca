package uk.co.syvito.camviewer.util

import android.content.Context
import uk.co.syvito.camviewer.camera.R

/**
 * Turns the camera's raw system info into text for display. The raw info has one "key=value"
 * line per item, keyed by the name of the item's label, e.g. "sd_size=32 GB".
 */
class NextbaseInfoParser {
    companion object {
        /**
         * Only the keys listed here are shown. The output follows the order of the raw lines, not
         * the order of this map.
         */
        private val LABELS = mapOf(
                "model" to R.string.model,
                "firmware" to R.string.firmware,
                "fcc_id" to R.string.fcc_id,
                "mac_address" to R.string.mac_address,
                "wifi_ssid" to R.string.wifi_ssid,
                "wifi_password" to R.string.wifi_password,
                "sd_type" to R.string.sd_type,
                "sd_class" to R.string.sd_class,
                "sd_size" to R.string.sd_size,
                "sd_capacity_used" to R.string.sd_capacity_used,
                "sd_format" to R.string.sd_format,
                "sd_manufacturer_id" to R.string.sd_manufacturer_id,
                "sd_manufacturer_date" to R.string.sd_manufacturer_date,
                "sd_oem_id" to R.string.sd_oem_id,
                "sd_model_number" to R.string.sd_model_number,
                "sd_serial_number" to R.string.sd_serial_number)

        /**
         * One "Label: value" line per known item, in the order the camera sent them.
         */
        fun convertFromRaw(context: Context, raw: String): String {
            // Splits at the first "=" only, so a value may itself hold "=". Lines with no "=" or
            // with an unknown key are dropped. Keys and values are trimmed. Empty raw gives an
            // empty string.
            return raw.lines()
                    .map { it.split("=", limit = 2) }
                    .filter { it.size == 2 && LABELS.containsKey(it[0].trim()) }
                    .joinToString("\n") { context.getString(LABELS.getValue(it[0].trim())) + ": " + it[1].trim() }
        }
    }
}
