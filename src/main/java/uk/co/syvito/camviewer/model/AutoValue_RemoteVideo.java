/*
 * The concrete RemoteVideo that create and setVariations construct; it only passes its seven
 * values to the superclass, which holds them.
 */
package uk.co.syvito.camviewer.model;

import java.util.Date;
import java.util.Map;

import rx.Single;

final class AutoValue_RemoteVideo extends $AutoValue_RemoteVideo {

  AutoValue_RemoteVideo(
      String getName,
      String getPath,
      long getSize,
      Date getTime,
      Single<Boolean> isLocked,
      Single<Float> getDuration,
      Map<Video.Variation, Video> getVariations) {
    super(getName, getPath, getSize, getTime, isLocked, getDuration, getVariations);
  }

}
