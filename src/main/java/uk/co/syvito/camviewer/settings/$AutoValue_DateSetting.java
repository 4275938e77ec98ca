/*
 * Immutable holder pairing a setting type with a Date value. Both are required, and both take part
 * in equals and hashCode.
 */
package uk.co.syvito.camviewer.settings;

import java.util.Date;

abstract class $AutoValue_DateSetting extends DateSetting {

  private final Setting type;

  /**
   * Holds the Date object passed in, so equality follows that object's state at the time of
   * comparison.
   */
  private final Date currentValue;

  $AutoValue_DateSetting(
      final Setting type,
      final Date currentValue) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // A null date is rejected, because equals, hashCode and toString use it without checks.
    if (currentValue == null) {
      throw new NullPointerException("Null currentValue");
    }
    this.currentValue = currentValue;
  }

  @Override
  public Setting getType() {
    return type;
  }

  @Override
  public Date getCurrentValue() {
    return currentValue;
  }

  @Override
  public String toString() {
    return "DateSetting{"
        + "type=" + type + ", "
        + "currentValue=" + currentValue
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DateSetting) {
      final DateSetting that = (DateSetting) o;
      return (this.type.equals(that.getType()))
           && (this.currentValue.equals(that.getCurrentValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.currentValue.hashCode();
    return h;
  }

}
