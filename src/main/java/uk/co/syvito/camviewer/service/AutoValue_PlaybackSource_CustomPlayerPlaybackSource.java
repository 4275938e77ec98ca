/*
 * Immutable value describing playback through a custom player: the source type, the class to use
 * and the media Uri. All three are required, and equals, hashCode and toString combine them in
 * that order.
 */
package uk.co.syvito.camviewer.service;

import android.net.Uri;

final class AutoValue_PlaybackSource_CustomPlayerPlaybackSource extends PlaybackSource.CustomPlayerPlaybackSource {

  private final PlaybackSourceType sourceType;
  private final Class customClass;
  private final Uri uri;

  /**
   * Package-private constructor. A null argument throws NullPointerException, with the fields
   * checked in declaration order, so the message names the first null one found.
   */
  AutoValue_PlaybackSource_CustomPlayerPlaybackSource(
      PlaybackSourceType sourceType,
      Class customClass,
      Uri uri) {
    if (sourceType == null) {
      throw new NullPointerException("Null sourceType");
    }
    this.sourceType = sourceType;
    if (customClass == null) {
      throw new NullPointerException("Null customClass");
    }
    this.customClass = customClass;
    if (uri == null) {
      throw new NullPointerException("Null uri");
    }
    this.uri = uri;
  }

  @Override
  public PlaybackSourceType sourceType() {
    return sourceType;
  }

  @Override
  public Class customClass() {
    return customClass;
  }

  @Override
  public Uri uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "CustomPlayerPlaybackSource{"
        + "sourceType=" + sourceType + ", "
        + "customClass=" + customClass + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CustomPlayerPlaybackSource whose accessors return equal values matches. Class equality
    // is identity, so both must name the very same class object.
    if (o instanceof PlaybackSource.CustomPlayerPlaybackSource) {
      PlaybackSource.CustomPlayerPlaybackSource that = (PlaybackSource.CustomPlayerPlaybackSource) o;
      return (this.sourceType.equals(that.sourceType()))
           && (this.customClass.equals(that.customClass()))
           && (this.uri.equals(that.uri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1; before each of the three fields it is multiplied by 1000003 and then XORed
    // with that field's hash, so field order changes the result; int overflow wraps around.
    int h = 1;
    h *= 1000003;
    h ^= this.sourceType.hashCode();
    h *= 1000003;
    h ^= this.customClass.hashCode();
    h *= 1000003;
    h ^= this.uri.hashCode();
    return h;
  }

}
