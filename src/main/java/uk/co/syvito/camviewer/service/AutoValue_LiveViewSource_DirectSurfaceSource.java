/*
 * Immutable value pairing a direct-surface live-view source's type with its configuration, built
 * by LiveViewSource.newDirectSurfaceSource. Both fields are required, and equals, hashCode and
 * toString are all derived from those two fields.
 */
package uk.co.syvito.camviewer.service;

final class AutoValue_LiveViewSource_DirectSurfaceSource extends LiveViewSource.DirectSurfaceSource {

  private final LiveViewSourceType sourceType;
  private final DirectSurfaceSource.DirectSurfaceConfiguration configuration;

  /**
   * Package-private, so code outside this package goes through the factory. A null argument throws
   * NullPointerException, with sourceType checked first.
   */
  AutoValue_LiveViewSource_DirectSurfaceSource(
      LiveViewSourceType sourceType,
      DirectSurfaceSource.DirectSurfaceConfiguration configuration) {
    if (sourceType == null) {
      throw new NullPointerException("Null sourceType");
    }
    this.sourceType = sourceType;
    if (configuration == null) {
      throw new NullPointerException("Null configuration");
    }
    this.configuration = configuration;
  }

  @Override
  public LiveViewSourceType sourceType() {
    return sourceType;
  }

  @Override
  public DirectSurfaceSource.DirectSurfaceConfiguration configuration() {
    return configuration;
  }

  @Override
  public String toString() {
    return "DirectSurfaceSource{"
        + "sourceType=" + sourceType + ", "
        + "configuration=" + configuration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any DirectSurfaceSource matches if its accessors return equal values; what counts as an
    // equal configuration is up to the configuration's own implementation.
    if (o instanceof LiveViewSource.DirectSurfaceSource) {
      LiveViewSource.DirectSurfaceSource that = (LiveViewSource.DirectSurfaceSource) o;
      return (this.sourceType.equals(that.sourceType()))
           && (this.configuration.equals(that.configuration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes field order count in the result, and int
    // overflow simply wraps around.
    int h = 1;
    h *= 1000003;
    h ^= this.sourceType.hashCode();
    h *= 1000003;
    h ^= this.configuration.hashCode();
    return h;
  }

}
