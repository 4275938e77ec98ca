/*
 * Immutable holder pairing a setting type with a boolean value, with toString, equals and hashCode
 * based on both.
 */
package uk.co.syvito.camviewer.settings;

abstract class $AutoValue_BooleanSetting extends BooleanSetting {

  private final Setting type;

  private final boolean currentValue;

  $AutoValue_BooleanSetting(
      final Setting type,
      final boolean currentValue) {
    // A null type is rejected here, so later calls on it need no null check.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.currentValue = currentValue;
  }

  @Override
  public Setting getType() {
    return type;
  }

  @Override
  public boolean getCurrentValue() {
    return currentValue;
  }

  @Override
  public String toString() {
    return "BooleanSetting{"
        + "type=" + type + ", "
        + "currentValue=" + currentValue
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any BooleanSetting, of any concrete class, whose type is equal and whose value is
    // the same.
    if (o instanceof BooleanSetting) {
      final BooleanSetting that = (BooleanSetting) o;
      return (this.type.equals(that.getType()))
           && (this.currentValue == that.getCurrentValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR over the fields; for the value, true adds 1231 and false adds 1237.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.currentValue ? 1231 : 1237;
    return h;
  }

}
