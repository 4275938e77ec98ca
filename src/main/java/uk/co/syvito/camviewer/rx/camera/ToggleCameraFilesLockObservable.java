/*
 * Flips the lock flag on each camera video in a list, one at a time, and reports progress through
 * an Emitter. For each video it reads the current lock state, inverts it, and applies it to the
 * main file and to any Sd and Rear variations. Every camera call blocks, so call holds the
 * subscribing thread until the whole list is done.
 */
package uk.co.syvito.camviewer.rx.camera;

import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.rx.JobStatus;
import uk.co.syvito.camviewer.service.CameraService;

public class ToggleCameraFilesLockObservable implements Action1<Emitter<JobStatus<Video>>> {

    private final CameraService service;
    private final List<Video> videos;

    public ToggleCameraFilesLockObservable(CameraService service, List<Video> videos) {
        this.service = service;
        this.videos = videos;
    }

    @Override
    public void call(Emitter<JobStatus<Video>> emitter) {
        final int size = videos.size();
        for (int i = 0; i < size; i++) {
            Video v = videos.get(i);

            final boolean lock;
            try {
                // Each video flips from its own state, so a list mixing locked and unlocked videos
                // ends up inverted item by item, not all the same.
                lock = !v.isLocked().toBlocking().value();

                service.toggleFileLock(lock, v.getPath()).toBlocking().subscribe();
                if (v.hasVariation(Video.Variation.Sd)) {
                    service.toggleFileLock(lock, v.getVariation(Video.Variation.Sd).getPath()).toBlocking().subscribe();
                }
                if (v.hasVariation(Video.Variation.Rear)) {
                    service.toggleFileLock(lock, v.getVariation(Video.Variation.Rear).getPath()).toBlocking().subscribe();
                }

                // Percent done is truncated to int; with 4 videos the four emissions carry 25, 50,
                // 75 and 100.
                emitter.onNext(JobStatus.create((int) ((1f / size) * (i + 1) * 100), 0, v));

            } catch (Throwable t) {
                Timber.e(t);
                emitter.onError(t);
                return;
            }
        }
        // An empty list skips the loop and completes at once with no progress items.
        emitter.onCompleted();
    }
}
