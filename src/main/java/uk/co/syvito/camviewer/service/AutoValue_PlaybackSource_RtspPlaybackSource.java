/*
 * Immutable value describing RTSP playback as a source type plus a stream Uri. Both fields are
 * required, and equals, hashCode and toString are all derived from exactly those two fields.
 */
package uk.co.syvito.camviewer.service;

import android.net.Uri;

final class AutoValue_PlaybackSource_RtspPlaybackSource extends PlaybackSource.RtspPlaybackSource {

  private final PlaybackSourceType sourceType;
  private final Uri uri;

  /**
   * Package-private constructor. A null argument throws NullPointerException, with sourceType
   * checked before uri.
   */
  AutoValue_PlaybackSource_RtspPlaybackSource(
      PlaybackSourceType sourceType,
      Uri uri) {
    if (sourceType == null) {
      throw new NullPointerException("Null sourceType");
    }
    this.sourceType = sourceType;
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
  public Uri uri() {
    return uri;
  }

  @Override
  public String toString() {
    return "RtspPlaybackSource{"
        + "sourceType=" + sourceType + ", "
        + "uri=" + uri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RtspPlaybackSource with equal type and Uri matches, compared through its accessors.
    if (o instanceof PlaybackSource.RtspPlaybackSource) {
      PlaybackSource.RtspPlaybackSource that = (PlaybackSource.RtspPlaybackSource) o;
      return (this.sourceType.equals(that.sourceType()))
           && (this.uri.equals(that.uri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes field order count; overflow wraps as int
    // arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= this.sourceType.hashCode();
    h *= 1000003;
    h ^= this.uri.hashCode();
    return h;
  }

}
