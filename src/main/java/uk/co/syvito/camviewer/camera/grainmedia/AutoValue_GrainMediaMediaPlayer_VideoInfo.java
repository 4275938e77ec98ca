/*
 * Immutable value holding a video's duration, height, state and width.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

final class AutoValue_GrainMediaMediaPlayer_VideoInfo extends GrainMediaMediaPlayer.VideoInfo {

  private final int duration;
  private final int height;
  private final int state;
  private final int width;

  AutoValue_GrainMediaMediaPlayer_VideoInfo(
      int duration,
      int height,
      int state,
      int width) {
    this.duration = duration;
    this.height = height;
    this.state = state;
    this.width = width;
  }

  @Override
  int duration() {
    return duration;
  }

  @Override
  int height() {
    return height;
  }

  @Override
  int state() {
    return state;
  }

  @Override
  int width() {
    return width;
  }

  @Override
  public String toString() {
    return "VideoInfo{"
        + "duration=" + duration + ", "
        + "height=" + height + ", "
        + "state=" + state + ", "
        + "width=" + width
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality reads the other side through its accessors, so any VideoInfo with the same four
    // numbers is equal, whatever its class.
    if (o instanceof GrainMediaMediaPlayer.VideoInfo) {
      GrainMediaMediaPlayer.VideoInfo that = (GrainMediaMediaPlayer.VideoInfo) o;
      return (this.duration == that.duration())
           && (this.height == that.height())
           && (this.state == that.state())
           && (this.width == that.width());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and xors in the next field, in a fixed order. Int overflow
    // simply wraps, and equal values always give equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.duration;
    h *= 1000003;
    h ^= this.height;
    h *= 1000003;
    h ^= this.state;
    h *= 1000003;
    h ^= this.width;
    return h;
  }

}
