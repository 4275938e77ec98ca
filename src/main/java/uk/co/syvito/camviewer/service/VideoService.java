package uk.co.syvito.camviewer.service;

import android.net.Uri;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Single;

import uk.co.syvito.camviewer.model.Video;

/**
 * The videos kept on the phone.
 */
public interface VideoService {

    /**
     * The local video behind this Uri.
     */
    Observable<Video> uriToVideo(Uri uri);

    /**
     * Emits the video with its lock flipped.
     */
    Observable<Video> toggleLock(Video video);

    /**
     * DeleteLocalFilesObservable deletes a video by the path of this Uri.
     */
    Single<Uri> getFullUri(Video video);

    /**
     * A thumbnail file of about this size, or null when none could be made.
     */
    File generateVideoThumbnail(Video video, int width, int height);

    /**
     * Emits the list again whenever the videos change.
     */
    Observable<List<Video>> getAllLocalVideos();
}
