/*
 * Holds one firmware update's download URL, hash, version, release date and size as an immutable
 * value. A null URL or hash is rejected at construction, while a null release date is allowed.
 * Equality and hashing cover all five fields.
 */
package uk.co.syvito.camviewer.model;

import java.util.Date;

abstract class $$AutoValue_FirmwareUpdate extends FirmwareUpdate {

  private final String downloadUrl;
  private final String hash;
  private final float version;
  private final Date releaseDate;
  private final int size;

  $$AutoValue_FirmwareUpdate(
      String downloadUrl,
      String hash,
      float version,
      Date releaseDate,
      int size) {
    // Only downloadUrl and hash are checked here, because equals and hashCode call methods on them
    // directly and so need both to be non-null.
    if (downloadUrl == null) {
      throw new NullPointerException("Null downloadUrl");
    }
    this.downloadUrl = downloadUrl;
    if (hash == null) {
      throw new NullPointerException("Null hash");
    }
    this.hash = hash;
    this.version = version;
    this.releaseDate = releaseDate;
    this.size = size;
  }

  @Override
  public String getDownloadUrl() {
    return downloadUrl;
  }

  @Override
  public String getHash() {
    return hash;
  }

  @Override
  public float getVersion() {
    return version;
  }

  @Override
  public Date getReleaseDate() {
    return releaseDate;
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public String toString() {
    return "FirmwareUpdate{"
        + "downloadUrl=" + downloadUrl + ", "
        + "hash=" + hash + ", "
        + "version=" + version + ", "
        + "releaseDate=" + releaseDate + ", "
        + "size=" + size
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any FirmwareUpdate is accepted and read through its getters, so an instance of another
    // subclass with the same values compares equal.
    if (o instanceof FirmwareUpdate) {
      FirmwareUpdate that = (FirmwareUpdate) o;
      // The float is compared by its bit pattern, so NaN equals NaN and 0.0f differs from -0.0f,
      // which matches what hashCode mixes in.
      return (this.downloadUrl.equals(that.getDownloadUrl()))
           && (this.hash.equals(that.getHash()))
           && (Float.floatToIntBits(this.version) == Float.floatToIntBits(that.getVersion()))
           && ((this.releaseDate == null) ? (that.getReleaseDate() == null) : this.releaseDate.equals(that.getReleaseDate()))
           && (this.size == that.getSize());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // For each field the running value is multiplied by 1000003 and the field's hash is then XORed
    // in; a null release date contributes 0.
    h$ *= 1000003;
    h$ ^= downloadUrl.hashCode();
    h$ *= 1000003;
    h$ ^= hash.hashCode();
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(version);
    h$ *= 1000003;
    h$ ^= (releaseDate == null) ? 0 : releaseDate.hashCode();
    h$ *= 1000003;
    h$ ^= size;
    return h$;
  }

}
