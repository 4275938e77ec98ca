/*
 * Immutable holder for a text setting: a required type and current value plus an optional message,
 * compared and hashed by all three.
 */
package uk.co.syvito.camviewer.settings;

abstract class $AutoValue_TextSetting extends TextSetting {

  private final Setting type;

  private final String currentValue;

  private final String message;

  $AutoValue_TextSetting(
      final Setting type,
      final String currentValue,
      final String message) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // Only the message may be null; the current value is required.
    if (currentValue == null) {
      throw new NullPointerException("Null currentValue");
    }
    this.currentValue = currentValue;
    this.message = message;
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
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "TextSetting{"
        + "type=" + type + ", "
        + "currentValue=" + currentValue + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any TextSetting with equal type and value and a matching message, where null
    // matches only null.
    if (o instanceof TextSetting) {
      final TextSetting that = (TextSetting) o;
      return (this.type.equals(that.getType()))
           && (this.currentValue.equals(that.getCurrentValue()))
           && ((this.message == null)
                ? (that.getMessage() == null)
                : this.message.equals(that.getMessage()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR over the three fields, with a null message adding 0.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.currentValue.hashCode();
    h *= 1000003;
    h ^= (message == null) ? 0 : this.message.hashCode();
    return h;
  }

}
