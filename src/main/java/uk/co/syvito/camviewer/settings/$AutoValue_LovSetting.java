/*
 * Immutable holder for a setting chosen from a list: the type, the current value and the allowed
 * values, all required. equals and hashCode use all three fields. Because lists are compared
 * element by element, the order of allowed values matters.
 */
package uk.co.syvito.camviewer.settings;

import java.util.List;

abstract class $AutoValue_LovSetting extends LovSetting {

  private final Setting type;

  private final String currentValue;

  /**
   * Holds the list passed in; LovSetting.create copies it only when given a Collection that is not
   * a List.
   */
  private final List<String> allowedValues;

  $AutoValue_LovSetting(
      final Setting type,
      final String currentValue,
      final List<String> allowedValues) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // Null checks run in field order, so the exception names the first null argument.
    if (currentValue == null) {
      throw new NullPointerException("Null currentValue");
    }
    this.currentValue = currentValue;
    if (allowedValues == null) {
      throw new NullPointerException("Null allowedValues");
    }
    this.allowedValues = allowedValues;
  }

  @Override
  public Setting getType() {
    return type;
  }

  @Override
  public String getCurrentValue() {
    return currentValue;
  }

  @Override
  public List<String> getAllowedValues() {
    return allowedValues;
  }

  @Override
  public String toString() {
    return "LovSetting{"
        + "type=" + type + ", "
        + "currentValue=" + currentValue + ", "
        + "allowedValues=" + allowedValues
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Two settings whose allowed values hold the same strings in a different order are not equal.
    if (o instanceof LovSetting) {
      final LovSetting that = (LovSetting) o;
      return (this.type.equals(that.getType()))
           && (this.currentValue.equals(that.getCurrentValue()))
           && (this.allowedValues.equals(that.getAllowedValues()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed in after a multiply by 1000003, and the list's hash depends on
    // element order.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.currentValue.hashCode();
    h *= 1000003;
    h ^= this.allowedValues.hashCode();
    return h;
  }

}
