/*
 * Holds seven values describing a video as an immutable object: name, path, size, time, a raw
 * locked flag, a duration delivered as an RxJava Single, and a map of variations keyed by string.
 * The constructor rejects null for every reference field, so none of the getters returns null.
 * equals and hashCode use all seven fields in the same order.
 */
package uk.co.syvito.camviewer.model;

import java.util.Date;
import java.util.Map;

import rx.Single;

final class AutoValue_LocalVideo extends LocalVideo {

  private final String name;
  private final String path;
  private final long size;
  private final Date time;
  private final boolean lockedRaw;
  private final Single<Float> duration;
  private final Map<String, LocalVideo> variations;

  /**
   * Each null reference fails at once with a NullPointerException naming the field; size and
   * lockedRaw are primitives and take any value, negative sizes included.
   */
  AutoValue_LocalVideo(
      String name,
      String path,
      long size,
      Date time,
      boolean lockedRaw,
      Single<Float> duration,
      Map<String, LocalVideo> variations) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (path == null) {
      throw new NullPointerException("Null path");
    }
    this.path = path;
    this.size = size;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    this.lockedRaw = lockedRaw;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
    if (variations == null) {
      throw new NullPointerException("Null variations");
    }
    this.variations = variations;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public long getSize() {
    return size;
  }

  @Override
  public Date getTime() {
    return time;
  }

  /**
   * Package-private, so only code in this package can read the raw flag.
   */
  @Override
  boolean isLockedRaw() {
    return lockedRaw;
  }

  @Override
  public Single<Float> getDuration() {
    return duration;
  }

  @Override
  public Map<String, LocalVideo> getVariations() {
    return variations;
  }

  @Override
  public String toString() {
    return "LocalVideo{"
        + "name=" + name + ", "
        + "path=" + path + ", "
        + "size=" + size + ", "
        + "time=" + time + ", "
        + "lockedRaw=" + lockedRaw + ", "
        + "duration=" + duration + ", "
        + "variations=" + variations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LocalVideo, not just this class, and compares through its getters, so an
    // instance of another subclass can be equal to this one.
    if (o instanceof LocalVideo) {
      LocalVideo that = (LocalVideo) o;
      return this.name.equals(that.getName())
          && this.path.equals(that.getPath())
          && this.size == that.getSize()
          && this.time.equals(that.getTime())
          && this.lockedRaw == that.isLockedRaw()
          && this.duration.equals(that.getDuration())
          && this.variations.equals(that.getVariations());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and then XORs in the next field, so field
    // order changes the result; the first step turns 1 into 1000003 before name's hash is mixed
    // in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= path.hashCode();
    h$ *= 1000003;
    // Folds the long into an int by XORing its high 32 bits into its low bits, as Long.hashCode
    // does; e.g. size 4294967297 gives 1 XOR 4294967297 = 4294967296, whose low 32 bits are 0.
    h$ ^= (size >>> 32) ^ size;
    h$ *= 1000003;
    h$ ^= time.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 or 1237, the same values Boolean.hashCode uses.
    h$ ^= lockedRaw ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= duration.hashCode();
    h$ *= 1000003;
    h$ ^= variations.hashCode();
    return h$;
  }

}
