/*
 * Immutable value pairing a frame-by-frame live-view source's type with its Bitmap stream, built
 * by LiveViewSource.newFrameByFrameSource. Both fields are required, and equality and hashing
 * follow those two fields.
 */
package uk.co.syvito.camviewer.service;

import android.graphics.Bitmap;

import rx.Observable;

final class AutoValue_LiveViewSource_FrameByFrameLiveViewSource extends LiveViewSource.FrameByFrameLiveViewSource {

  private final LiveViewSourceType sourceType;
  private final Observable<Bitmap> frames;

  /**
   * Package-private constructor. A null argument throws NullPointerException, with sourceType
   * checked before frames.
   */
  AutoValue_LiveViewSource_FrameByFrameLiveViewSource(
      LiveViewSourceType sourceType,
      Observable<Bitmap> frames) {
    if (sourceType == null) {
      throw new NullPointerException("Null sourceType");
    }
    this.sourceType = sourceType;
    if (frames == null) {
      throw new NullPointerException("Null frames");
    }
    this.frames = frames;
  }

  @Override
  public LiveViewSourceType sourceType() {
    return sourceType;
  }

  @Override
  public Observable<Bitmap> frames() {
    return frames;
  }

  @Override
  public String toString() {
    return "FrameByFrameLiveViewSource{"
        + "sourceType=" + sourceType + ", "
        + "frames=" + frames
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // rx.Observable keeps Object's identity equals, so two sources match only when they share the
    // same frames instance.
    if (o instanceof LiveViewSource.FrameByFrameLiveViewSource) {
      LiveViewSource.FrameByFrameLiveViewSource that = (LiveViewSource.FrameByFrameLiveViewSource) o;
      return (this.sourceType.equals(that.sourceType()))
           && (this.frames.equals(that.frames()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes field order count; int overflow wraps around.
    int h = 1;
    h *= 1000003;
    h ^= this.sourceType.hashCode();
    h *= 1000003;
    h ^= this.frames.hashCode();
    return h;
  }

}
