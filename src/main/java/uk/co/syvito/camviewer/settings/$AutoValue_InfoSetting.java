/*
 * Immutable holder for an informational setting: a required type, a required current value and an
 * optional message. toString, equals and hashCode are based on all three.
 */
package uk.co.syvito.camviewer.settings;

abstract class $AutoValue_InfoSetting extends InfoSetting {

  private final Setting getType;

  private final String getCurrentValue;

  private final String message;

  $AutoValue_InfoSetting(
      final Setting getType,
      final String getCurrentValue,
      final String message) {
    if (getType == null) {
      throw new NullPointerException("Null getType");
    }
    this.getType = getType;
    // A null current value is rejected; only the message may be null.
    if (getCurrentValue == null) {
      throw new NullPointerException("Null getCurrentValue");
    }
    this.getCurrentValue = getCurrentValue;
    this.message = message;
  }

  @Override
  public Setting getType() {
    return getType;
  }

  @Override
  public String getCurrentValue() {
    return getCurrentValue;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "InfoSetting{"
        + "getType=" + getType + ", "
        + "getCurrentValue=" + getCurrentValue + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Matches any InfoSetting with equal type and current value and a matching message, where null
    // matches only null.
    if (o instanceof InfoSetting) {
      final InfoSetting that = (InfoSetting) o;
      return (this.getType.equals(that.getType()))
           && (this.getCurrentValue.equals(that.getCurrentValue()))
           && ((this.message == null)
                ? (that.message() == null)
                : this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in turn, using 0 for a null message.
    int h = 1;
    h *= 1000003;
    h ^= this.getType.hashCode();
    h *= 1000003;
    h ^= this.getCurrentValue.hashCode();
    h *= 1000003;
    h ^= (message == null) ? 0 : this.message.hashCode();
    return h;
  }

}
