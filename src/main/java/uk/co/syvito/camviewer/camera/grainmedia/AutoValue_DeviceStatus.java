/*
 * Holds one immutable snapshot of a device's reported status as the concrete DeviceStatus that
 * createFromResponse builds. The constructor copies all seventeen values into final fields and
 * rejects null for the four object-typed ones (date, modelName, numberPlate, sdCardStatus).
 * Because of that check, the accessors, toString, equals and hashCode can dereference those four
 * fields without testing for null. equals and hashCode cover the same seventeen values in the same
 * order, so equal instances always have equal hash codes.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import java.util.Date;

import uk.co.syvito.camviewer.service.CameraService;

/**
 * The class is package-private, so code outside this package works only with the DeviceStatus
 * type. Inside the package, createFromResponse is the shown caller of the constructor.
 */
final class AutoValue_DeviceStatus extends DeviceStatus {

  private final int resolution;
  private final boolean isRecording;
  private final int videoLength;
  private final boolean isDateTimeStampEnabled;
  private final boolean isAudioRecordingEnabled;
  private final int gSensorSetting;
  /**
   * The Date is held by reference, and date() returns that same object. Changing it after
   * construction would change this snapshot's equality and its hash code.
   */
  private final Date date;
  private final String modelName;
  private final int frequency;
  private final String numberPlate;
  private final boolean isParkingModeEnabled;
  private final boolean isAnnouncementsEnabled;
  private final boolean isDeviceSoundsEnabled;
  private final int language;
  private final boolean wifiOnByDefault;
  private final CameraService.SdCardStatus sdCardStatus;
  private final boolean isKeepSettingsAfterUpgradeEnabled;

  /**
   * The parameter order must match the positional call in createFromResponse, where a trailing
   * comment labels each argument. Swapping two parameters of the same type, such as two booleans,
   * would still compile but would silently exchange their values.
   */
  AutoValue_DeviceStatus(
      int resolution,
      boolean isRecording,
      int videoLength,
      boolean isDateTimeStampEnabled,
      boolean isAudioRecordingEnabled,
      int gSensorSetting,
      Date date,
      String modelName,
      int frequency,
      String numberPlate,
      boolean isParkingModeEnabled,
      boolean isAnnouncementsEnabled,
      boolean isDeviceSoundsEnabled,
      int language,
      boolean wifiOnByDefault,
      CameraService.SdCardStatus sdCardStatus,
      boolean isKeepSettingsAfterUpgradeEnabled) {
    this.resolution = resolution;
    this.isRecording = isRecording;
    this.videoLength = videoLength;
    this.isDateTimeStampEnabled = isDateTimeStampEnabled;
    this.isAudioRecordingEnabled = isAudioRecordingEnabled;
    this.gSensorSetting = gSensorSetting;
    // These checks fail at construction rather than later. That is what lets equals and hashCode
    // call date.equals, modelName.hashCode and the like directly.
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
    if (modelName == null) {
      throw new NullPointerException("Null modelName");
    }
    this.modelName = modelName;
    this.frequency = frequency;
    if (numberPlate == null) {
      throw new NullPointerException("Null numberPlate");
    }
    this.numberPlate = numberPlate;
    this.isParkingModeEnabled = isParkingModeEnabled;
    this.isAnnouncementsEnabled = isAnnouncementsEnabled;
    this.isDeviceSoundsEnabled = isDeviceSoundsEnabled;
    this.language = language;
    this.wifiOnByDefault = wifiOnByDefault;
    if (sdCardStatus == null) {
      throw new NullPointerException("Null sdCardStatus");
    }
    this.sdCardStatus = sdCardStatus;
    this.isKeepSettingsAfterUpgradeEnabled = isKeepSettingsAfterUpgradeEnabled;
  }

  @Override
  public int resolution() {
    return resolution;
  }

  @Override
  public boolean isRecording() {
    return isRecording;
  }

  @Override
  public int videoLength() {
    return videoLength;
  }

  @Override
  public boolean isDateTimeStampEnabled() {
    return isDateTimeStampEnabled;
  }

  @Override
  public boolean isAudioRecordingEnabled() {
    return isAudioRecordingEnabled;
  }

  @Override
  public int gSensorSetting() {
    return gSensorSetting;
  }

  @Override
  public Date date() {
    return date;
  }

  @Override
  public String modelName() {
    return modelName;
  }

  @Override
  public int frequency() {
    return frequency;
  }

  @Override
  public String numberPlate() {
    return numberPlate;
  }

  @Override
  public boolean isParkingModeEnabled() {
    return isParkingModeEnabled;
  }

  @Override
  public boolean isAnnouncementsEnabled() {
    return isAnnouncementsEnabled;
  }

  @Override
  public boolean isDeviceSoundsEnabled() {
    return isDeviceSoundsEnabled;
  }

  @Override
  public int language() {
    return language;
  }

  @Override
  public boolean wifiOnByDefault() {
    return wifiOnByDefault;
  }

  @Override
  public CameraService.SdCardStatus sdCardStatus() {
    return sdCardStatus;
  }

  @Override
  public boolean isKeepSettingsAfterUpgradeEnabled() {
    return isKeepSettingsAfterUpgradeEnabled;
  }

  @Override
  public String toString() {
    // Fields print in declaration order. The date prints through Date.toString, so it appears in
    // the JVM's default time zone.
    return "DeviceStatus{"
        + "resolution=" + resolution + ", "
        + "isRecording=" + isRecording + ", "
        + "videoLength=" + videoLength + ", "
        + "isDateTimeStampEnabled=" + isDateTimeStampEnabled + ", "
        + "isAudioRecordingEnabled=" + isAudioRecordingEnabled + ", "
        + "gSensorSetting=" + gSensorSetting + ", "
        + "date=" + date + ", "
        + "modelName=" + modelName + ", "
        + "frequency=" + frequency + ", "
        + "numberPlate=" + numberPlate + ", "
        + "isParkingModeEnabled=" + isParkingModeEnabled + ", "
        + "isAnnouncementsEnabled=" + isAnnouncementsEnabled + ", "
        + "isDeviceSoundsEnabled=" + isDeviceSoundsEnabled + ", "
        + "language=" + language + ", "
        + "wifiOnByDefault=" + wifiOnByDefault + ", "
        + "sdCardStatus=" + sdCardStatus + ", "
        + "isKeepSettingsAfterUpgradeEnabled=" + isKeepSettingsAfterUpgradeEnabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // An identity check returns early, before any field comparisons.
    if (o == this) {
      return true;
    }
    // This accepts any DeviceStatus, not only this class, and compares through the accessors.
    // Another implementation holding the same values therefore counts as equal.
    if (o instanceof DeviceStatus) {
      DeviceStatus that = (DeviceStatus) o;
      // Primitive fields compare with ==, and object fields compare with equals. The && chain
      // stops at the first mismatch.
      return (this.resolution == that.resolution())
           && (this.isRecording == that.isRecording())
           && (this.videoLength == that.videoLength())
           && (this.isDateTimeStampEnabled == that.isDateTimeStampEnabled())
           && (this.isAudioRecordingEnabled == that.isAudioRecordingEnabled())
           && (this.gSensorSetting == that.gSensorSetting())
           && (this.date.equals(that.date()))
           && (this.modelName.equals(that.modelName()))
           && (this.frequency == that.frequency())
           && (this.numberPlate.equals(that.numberPlate()))
           && (this.isParkingModeEnabled == that.isParkingModeEnabled())
           && (this.isAnnouncementsEnabled == that.isAnnouncementsEnabled())
           && (this.isDeviceSoundsEnabled == that.isDeviceSoundsEnabled())
           && (this.language == that.language())
           && (this.wifiOnByDefault == that.wifiOnByDefault())
           && (this.sdCardStatus.equals(that.sdCardStatus()))
           && (this.isKeepSettingsAfterUpgradeEnabled == that.isKeepSettingsAfterUpgradeEnabled());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1. For each field in declaration order, it multiplies by 1000003 and then
    // XORs in the field's hash. Ints contribute their own value, and booleans contribute 1231 for
    // true or 1237 for false, as Boolean.hashCode does. For example, resolution 2 gives 1000003 ^
    // 2 = 1000001 after the first field. Any overflow wraps silently in int arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= resolution;
    h *= 1000003;
    h ^= isRecording ? 1231 : 1237;
    h *= 1000003;
    h ^= videoLength;
    h *= 1000003;
    h ^= isDateTimeStampEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= isAudioRecordingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= gSensorSetting;
    h *= 1000003;
    h ^= date.hashCode();
    h *= 1000003;
    h ^= modelName.hashCode();
    h *= 1000003;
    h ^= frequency;
    h *= 1000003;
    h ^= numberPlate.hashCode();
    h *= 1000003;
    h ^= isParkingModeEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= isAnnouncementsEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= isDeviceSoundsEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= language;
    h *= 1000003;
    h ^= wifiOnByDefault ? 1231 : 1237;
    h *= 1000003;
    h ^= sdCardStatus.hashCode();
    h *= 1000003;
    h ^= isKeepSettingsAfterUpgradeEnabled ? 1231 : 1237;
    return h;
  }

}
