/*
 * Immutable pair of long counts, downloaded and total, stored exactly as they are passed to build.
 */
package uk.co.syvito.camviewer.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DownloadProgress {

  public static DownloadProgress build(long downloaded, long total) {
    return new AutoValue_DownloadProgress(downloaded, total);
  }

  public abstract long downloaded();
  public abstract long total();

}
