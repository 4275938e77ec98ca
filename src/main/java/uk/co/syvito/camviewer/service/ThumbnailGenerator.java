/*
 * Makes a thumbnail for a video; the Single emits its Uri once or fails.
 */
package uk.co.syvito.camviewer.service;

import android.net.Uri;

import rx.Single;

import uk.co.syvito.camviewer.model.Video;

public interface ThumbnailGenerator {
    Single<Uri> generateThumbnail(Video video);
}
