/*
 * Holds a downloaded count and a total count as two longs, with equality and hashing over both.
 * Nothing checks that downloaded stays within total or that either value is non-negative.
 */
package uk.co.syvito.camviewer.model;

final class AutoValue_DownloadProgress extends DownloadProgress {

  private final long downloaded;
  private final long total;

  AutoValue_DownloadProgress(
      long downloaded,
      long total) {
    this.downloaded = downloaded;
    this.total = total;
  }

  @Override
  public long downloaded() {
    return downloaded;
  }

  @Override
  public long total() {
    return total;
  }

  @Override
  public String toString() {
    return "DownloadProgress{"
        + "downloaded=" + downloaded + ", "
        + "total=" + total
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DownloadProgress) {
      DownloadProgress that = (DownloadProgress) o;
      return (this.downloaded == that.downloaded())
           && (this.total == that.total());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // The compound XOR folds each long into the int hash. For downloaded 5, shifting 5 right by 32
    // gives 0, so 5 itself is XORed in; the implicit narrowing keeps only the low 32 bits.
    h$ ^= (downloaded >>> 32) ^ downloaded;
    h$ *= 1000003;
    h$ ^= (total >>> 32) ^ total;
    return h$;
  }

}
