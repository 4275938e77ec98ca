/*
 * Writes a given VideoService straight into the videoService field of an existing
 * VideoDocumentsProvider.
 */
package uk.co.syvito.camviewer.content;

import uk.co.syvito.camviewer.service.VideoService;

public final class VideoDocumentsProvider_MembersInjector {
  public static void injectVideoService(VideoDocumentsProvider instance, VideoService videoService) {
    instance.videoService = videoService;
  }
}
