/*
 * Declares the value type for a device status and parses it from a comma-separated reply.
 * createFromResponse splits the reply, reads fixed positions up to index 23 and skips several in
 * between. It passes the values positionally to the AutoValue_DeviceStatus constructor, which
 * stores them. A reply with fewer than 24 fields yields null rather than an exception. The date
 * and SD card fields fall back to defaults when they fail to parse, while the other numeric fields
 * throw NumberFormatException instead.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import com.google.auto.value.AutoValue;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.syvito.camviewer.service.CameraService;

@AutoValue
public abstract class DeviceStatus {
  public abstract int resolution();
  public abstract boolean isRecording();
  public abstract int videoLength();
  public abstract boolean isDateTimeStampEnabled();
  public abstract boolean isAudioRecordingEnabled();
  public abstract int gSensorSetting();
  public abstract Date date();
  public abstract String modelName();
  public abstract int frequency();
  public abstract String numberPlate();
  public abstract boolean isParkingModeEnabled();
  public abstract boolean isAnnouncementsEnabled();
  public abstract boolean isDeviceSoundsEnabled();
  public abstract int language();
  public abstract boolean wifiOnByDefault();
  public abstract CameraService.SdCardStatus sdCardStatus();
  public abstract boolean isKeepSettingsAfterUpgradeEnabled();

  /**
   * Date and time are separated by a semicolon. Locale.US keeps parsing independent of the device
   * locale, and the result is read in the JVM's default time zone.
   */
  private static DateFormat DATE_TIME_FORMAT_IN = new SimpleDateFormat("yyyy-MM-dd;HH:mm:ss", Locale.US);

  /**
   * String.split drops trailing empty strings, so a reply that ends in empty fields can fall below
   * 24 parts and return null. A null response throws NullPointerException.
   */
  public static DeviceStatus createFromResponse(String response) {
    String[] parts = response.split(",");
    if (parts.length < 24) {
      return null;
    }
    Date date;
    try {
      date = DATE_TIME_FORMAT_IN.parse(parts[8]);
    } catch (ParseException e) {
      // An unparsable date falls back to the current time instead of failing the whole status.
      date = new Date();
    }

    // Any parse failure, including a non-numeric value, leaves the code at 0, which maps to
    // Unavailable.
    int sdCardCode = 0;
    try {
      sdCardCode = Integer.parseInt(parts[22]);
    } catch (Exception e) {
      // Ignore
    }
    CameraService.SdCardStatus sdCardState = CameraService.SdCardStatus.Unavailable;
    // Codes outside 0 to 2 keep the Unavailable default; for example, 3 gives Unavailable.
    switch (sdCardCode) {
      case 0:
        sdCardState = CameraService.SdCardStatus.Unavailable;
        break;
      case 1:
        sdCardState = CameraService.SdCardStatus.Available;
        break;
      case 2:
        sdCardState = CameraService.SdCardStatus.CardError;
        break;
    }

    // isRecording is true only when its field is exactly "0". The other flags are true only when
    // their field is exactly "1". String.split never yields null elements, so modelName and
    // numberPlate always pass the constructor's null checks.
    return new AutoValue_DeviceStatus(
        Integer.parseInt(parts[0]),           // resolution
        "0".equalsIgnoreCase(parts[1]),       // isRecording
        Integer.parseInt(parts[2]),           // videoLength
        "1".equalsIgnoreCase(parts[3]),       // isDateTimeStampEnabled
        "1".equalsIgnoreCase(parts[4]),       // isAudioRecordingEnabled
        Integer.parseInt(parts[5]),           // gSensorSetting
        date,                                 // date
        parts[9],                             // modelName
        Integer.parseInt(parts[12]),          // frequency
        parts[15],                            // numberPlate
        "1".equalsIgnoreCase(parts[16]),      // isParkingModeEnabled
        "1".equalsIgnoreCase(parts[17]),      // isAnnouncementsEnabled
        "1".equalsIgnoreCase(parts[18]),      // isDeviceSoundsEnabled
        Integer.parseInt(parts[19]),          // language
        "1".equalsIgnoreCase(parts[20]),      // wifiOnByDefault
        sdCardState,                          // sdCardStatus
        "1".equalsIgnoreCase(parts[23])       // isKeepSettingsAfterUpgradeEnabled
    );
  }
}
