/*
 * Immutable holder for an action setting's type, enabled flag and confirmation text, with
 * toString, equals and hashCode based on those values. The type is required; the confirmation text
 * may be null and is then compared and hashed with null handled.
 */
package uk.co.syvito.camviewer.settings;

abstract class $AutoValue_ActionSetting extends ActionSetting {

  private final Setting getType;

  private final boolean isEnabled;

  private final String confirmationText;

  $AutoValue_ActionSetting(
      final Setting getType,
      final boolean isEnabled,
      final String confirmationText) {
    // A null type is rejected here, so equals and hashCode can call its methods without checks.
    if (getType == null) {
      throw new NullPointerException("Null getType");
    }
    this.getType = getType;
    this.isEnabled = isEnabled;
    this.confirmationText = confirmationText;
  }

  @Override
  public Setting getType() {
    return getType;
  }

  @Override
  public boolean isEnabled() {
    return isEnabled;
  }

  @Override
  public String confirmationText() {
    return confirmationText;
  }

  @Override
  public String toString() {
    return "ActionSetting{"
        + "getType=" + getType + ", "
        + "isEnabled=" + isEnabled + ", "
        + "confirmationText=" + confirmationText
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any ActionSetting holding the same three
    // values is equal, whatever its concrete class.
    if (o instanceof ActionSetting) {
      final ActionSetting that = (ActionSetting) o;
      return (this.getType.equals(that.getType()))
           && (this.isEnabled == that.isEnabled())
           && ((this.confirmationText == null)
                ? (that.confirmationText() == null)
                : this.confirmationText.equals(that.confirmationText()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field. The flag adds 1231 for true and
    // 1237 for false, and a null text adds 0.
    int h = 1;
    h *= 1000003;
    h ^= this.getType.hashCode();
    h *= 1000003;
    h ^= this.isEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= (confirmationText == null) ? 0 : this.confirmationText.hashCode();
    return h;
  }

}
