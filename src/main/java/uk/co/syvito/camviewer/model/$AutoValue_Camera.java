/*
 * Holds a camera's model, title, feature set number and two minimum version thresholds, one for
 * settings and one for the updater, as an immutable value. Model and title must be non-null, and
 * equality and hashing cover all five fields.
 */
package uk.co.syvito.camviewer.model;

abstract class $AutoValue_Camera extends Camera {

  /**
   * Each field is named after its accessor, get prefix included, and toString prints these names
   * as they stand.
   */
  private final String getModel;
  private final String getTitle;
  private final int getFeatureSet;
  private final float settingsMinimumVersion;
  private final float updaterMinimumVersion;

  $AutoValue_Camera(
      String getModel,
      String getTitle,
      int getFeatureSet,
      float settingsMinimumVersion,
      float updaterMinimumVersion) {
    // A null model or title throws NullPointerException here, which lets equals and hashCode call
    // methods on both without their own null checks.
    if (getModel == null) {
      throw new NullPointerException("Null getModel");
    }
    this.getModel = getModel;
    if (getTitle == null) {
      throw new NullPointerException("Null getTitle");
    }
    this.getTitle = getTitle;
    this.getFeatureSet = getFeatureSet;
    this.settingsMinimumVersion = settingsMinimumVersion;
    this.updaterMinimumVersion = updaterMinimumVersion;
  }

  @Override
  public String getModel() {
    return getModel;
  }

  /**
   * Although this accessor is marked deprecated, the title still takes part in equals, hashCode
   * and toString, so it still decides equality.
   */
  @Deprecated
  @Override
  public String getTitle() {
    return getTitle;
  }

  @Override
  public int getFeatureSet() {
    return getFeatureSet;
  }

  @Override
  public float settingsMinimumVersion() {
    return settingsMinimumVersion;
  }

  @Override
  public float updaterMinimumVersion() {
    return updaterMinimumVersion;
  }

  @Override
  public String toString() {
    return "Camera{"
        + "getModel=" + getModel + ", "
        + "getTitle=" + getTitle + ", "
        + "getFeatureSet=" + getFeatureSet + ", "
        + "settingsMinimumVersion=" + settingsMinimumVersion + ", "
        + "updaterMinimumVersion=" + updaterMinimumVersion
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Camera) {
      Camera that = (Camera) o;
      // Float bit patterns are compared, so NaN equals NaN and 0.0f differs from -0.0f, in step
      // with hashCode.
      return (this.getModel.equals(that.getModel()))
           && (this.getTitle.equals(that.getTitle()))
           && (this.getFeatureSet == that.getFeatureSet())
           && (Float.floatToIntBits(this.settingsMinimumVersion) == Float.floatToIntBits(that.settingsMinimumVersion()))
           && (Float.floatToIntBits(this.updaterMinimumVersion) == Float.floatToIntBits(that.updaterMinimumVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XORing in its value or hash; the int
    // feature set is XORed in directly.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= getModel.hashCode();
    h$ *= 1000003;
    h$ ^= getTitle.hashCode();
    h$ *= 1000003;
    h$ ^= getFeatureSet;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(settingsMinimumVersion);
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(updaterMinimumVersion);
    return h$;
  }

}
