/*
 * Each constant holds string resource ids that are resolved only when a Context is passed in, so
 * the text follows the app's current language. A hint id of 0 marks a setting with no hint: the
 * one-argument constructor passes 0, and getHintTranslation turns it into null. The AutoValue
 * setting classes write a constant to a parcel by name and read it back with valueOf, so renaming
 * a constant breaks reading parcels written before.
 */
package uk.co.syvito.camviewer.settings;

import android.content.Context;
import android.support.annotation.StringRes;

import uk.co.syvito.camviewer.camera.R;

/**
 * The camera settings the app knows, in the order they are listed on the settings screen, each
 * with its title and, for some, a hint shown below the title.
 */
public enum Setting {
    VideoResolution(R.string.setting_video_resolution),
    VideoLength(R.string.setting_video_length),
    VideoExposure(R.string.setting_video_exposure),
    AudioRecordingEnabled(R.string.setting_audio_recording_enabled),
    GSensorSensitivity(R.string.setting_g_sensor_sensitivity),
    ParkingModeEnabled(R.string.setting_parking_mode_enabled),
    NumberPlate(R.string.setting_number_plate),
    PhotoExposure(R.string.setting_photo_exposure),
    PhotoDateTimeStampEnabled(R.string.setting_photo_date_time_stamp_enabled),
    WifiPassword(R.string.setting_wifi_password),
    WifiDefaultOnEnabled(R.string.setting_wifi_default_on_enabled),
    Language(R.string.setting_language),
    Country(R.string.setting_country),
    TimeZone(R.string.setting_time_zone),
    SyncTimeDate(R.string.setting_sync_time_date),
    Date(R.string.setting_date),
    Time(R.string.setting_time),
    SpeedUnit(R.string.setting_speed_unit),
    SpeedDisplayEnabled(R.string.setting_speed_display_enabled),
    AnnouncementsEnabled(R.string.setting_announcements_enabled),
    SoundsEnabled(R.string.setting_sounds_enabled),
    DeviceSoundsEnabled(R.string.setting_device_sounds_enabled),
    ScreenDimmingEnabled(R.string.setting_screen_dimming_enabled),
    ScreenSaver(R.string.setting_screen_saver),
    ScreenSaverDuration(R.string.setting_screen_saver_duration),
    AutoPowerOff(R.string.setting_auto_power_off),
    /**
     * One of the only two constants with a hint; SystemInfo is the other.
     */
    KeepSettingsAfterUpdateEnabled(R.string.setting_keep_settings_after_update_enabled,
            R.string.setting_hint_keep_settings_after_update_enabled),
    FormatSdCard(R.string.setting_format_sd_card),
    FactoryReset(R.string.setting_factory_reset),
    SystemInfo(R.string.setting_system_info, R.string.setting_hint_system_info),
    VersionInfo(R.string.setting_version_info);

    @StringRes
    private final int translation;
    @StringRes
    private final int hintTranslation;

    Setting(@StringRes int translation) {
        // Android never hands out 0 as a resource id, so 0 can serve as the no-hint marker.
        this(translation, 0);
    }

    Setting(@StringRes int translation, @StringRes int hintTranslation) {
        this.translation = translation;
        this.hintTranslation = hintTranslation;
    }

    public String getTranslation(Context context) {
        return context.getString(translation);
    }

    /**
     * Null when the setting has no hint.
     */
    public String getHintTranslation(Context context) {
        return hintTranslation == 0 ? null : context.getString(hintTranslation);
    }
}
