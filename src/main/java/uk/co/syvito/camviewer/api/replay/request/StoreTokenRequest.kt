/*
 * Holds the six values of a request to store a device token: the token, platform, app, app
 * version, language and a map of string attributes. Equality, hashing and the string form are
 * written by hand and all cover the same six fields.
 */
package uk.co.syvito.camviewer.api.replay.request

class StoreTokenRequest(private val deviceToken: String, private val platform: String, private val app: String,
                        private val appVersion: String, private val language: String, private val attributes: Map<String, String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreTokenRequest) return false

        if (deviceToken != other.deviceToken) return false
        if (platform != other.platform) return false
        if (app != other.app) return false
        if (appVersion != other.appVersion) return false
        if (language != other.language) return false
        // Map equality compares entries and ignores the order they were added in.
        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields in the same order as equals, multiplying by 31 each step, so equal
        // requests give equal hashes.
        var result = deviceToken.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every field, the device token and attributes included.
        return "StoreTokenRequest(deviceToken=$deviceToken, platform=$platform, app=$app, appVersion=$appVersion, language=$language, attributes=$attributes)"
    }

}
