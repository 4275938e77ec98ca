/*
 * Holds a remote video's name, path, size, time, lock state, duration and a map of variation
 * videos as an immutable value. Lock state and duration are kept as rx Single objects rather than
 * resolved values, so a caller must subscribe to learn them. All six reference fields must be
 * non-null, and equality and hashing cover all seven fields.
 */
package uk.co.syvito.camviewer.model;

import java.util.Date;
import java.util.Map;

import rx.Single;

abstract class $AutoValue_RemoteVideo extends RemoteVideo {

  private final String getName;
  private final String getPath;
  private final long getSize;
  private final Date getTime;
  private final Single<Boolean> isLocked;
  private final Single<Float> getDuration;
  private final Map<Video.Variation, Video> getVariations;

  $AutoValue_RemoteVideo(
      String getName,
      String getPath,
      long getSize,
      Date getTime,
      Single<Boolean> isLocked,
      Single<Float> getDuration,
      Map<Video.Variation, Video> getVariations) {
    // Each reference argument is checked in turn, and the first null one throws a
    // NullPointerException that names it; only the long size is never checked, since it cannot be
    // null.
    if (getName == null) {
      throw new NullPointerException("Null getName");
    }
    this.getName = getName;
    if (getPath == null) {
      throw new NullPointerException("Null getPath");
    }
    this.getPath = getPath;
    this.getSize = getSize;
    if (getTime == null) {
      throw new NullPointerException("Null getTime");
    }
    this.getTime = getTime;
    if (isLocked == null) {
      throw new NullPointerException("Null isLocked");
    }
    this.isLocked = isLocked;
    if (getDuration == null) {
      throw new NullPointerException("Null getDuration");
    }
    this.getDuration = getDuration;
    if (getVariations == null) {
      throw new NullPointerException("Null getVariations");
    }
    this.getVariations = getVariations;
  }

  @Override
  public String getName() {
    return getName;
  }

  @Override
  public String getPath() {
    return getPath;
  }

  @Override
  public long getSize() {
    return getSize;
  }

  @Override
  public Date getTime() {
    return getTime;
  }

  @Override
  public Single<Boolean> isLocked() {
    return isLocked;
  }

  @Override
  public Single<Float> getDuration() {
    return getDuration;
  }

  @Override
  public Map<Video.Variation, Video> getVariations() {
    return getVariations;
  }

  @Override
  public String toString() {
    return "RemoteVideo{"
        + "getName=" + getName + ", "
        + "getPath=" + getPath + ", "
        + "getSize=" + getSize + ", "
        + "getTime=" + getTime + ", "
        + "isLocked=" + isLocked + ", "
        + "getDuration=" + getDuration + ", "
        + "getVariations=" + getVariations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteVideo) {
      RemoteVideo that = (RemoteVideo) o;
      // isLocked and getDuration are compared by calling equals on the Single objects themselves,
      // not on any value they emit.
      return (this.getName.equals(that.getName()))
           && (this.getPath.equals(that.getPath()))
           && (this.getSize == that.getSize())
           && (this.getTime.equals(that.getTime()))
           && (this.isLocked.equals(that.isLocked()))
           && (this.getDuration.equals(that.getDuration()))
           && (this.getVariations.equals(that.getVariations()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in that field's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= getName.hashCode();
    h$ *= 1000003;
    h$ ^= getPath.hashCode();
    h$ *= 1000003;
    // Folds the long size into an int by XORing its high 32 bits into its low 32 bits. For a size
    // of 4294967298, the shift gives 1, the XOR gives 4294967299, and the cast keeps 3.
    h$ ^= (int) (getSize >>> 32 ^ getSize);
    h$ *= 1000003;
    h$ ^= getTime.hashCode();
    h$ *= 1000003;
    h$ ^= isLocked.hashCode();
    h$ *= 1000003;
    h$ ^= getDuration.hashCode();
    h$ *= 1000003;
    h$ ^= getVariations.hashCode();
    return h$;
  }

}
