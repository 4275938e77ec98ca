package uk.co.syvito.camviewer.rx.camera;

import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.rx.JobStatus;
import uk.co.syvito.camviewer.service.CameraService;

/**
 * Deletes each video from the camera in turn, together with its Sd and Rear variations, emitting
 * progress after each video.
 */
public class DeleteCameraFilesObservable implements Action1<Emitter<JobStatus<Video>>> {

    private final CameraService service;
    private final List<Video> videos;

    public DeleteCameraFilesObservable(CameraService service, List<Video> videos) {
        this.service = service;
        this.videos = videos;
    }

    @Override
    public void call(Emitter<JobStatus<Video>> emitter) {
        final int size = videos.size();
        for (int i = 0; i < size; i++) {
            Video v = videos.get(i);
            try {
                // Blocks until the camera has answered, so this must run off the main thread.
                service.deleteFile(v.getPath()).await();
                if (v.hasVariation(Video.Variation.Sd)) {
                    service.deleteFile(v.getVariation(Video.Variation.Sd).getPath()).await();
                }
                if (v.hasVariation(Video.Variation.Rear)) {
                    service.deleteFile(v.getVariation(Video.Variation.Rear).getPath()).await();
                }
                // Progress is the share of videos done so far, as a whole percent. With 4 videos,
                // the second reports (1/4) * 2 * 100 = 50.
                emitter.onNext(JobStatus.create((int) ((1f / size) * (i + 1) * 100), 0, v));
            } catch (Throwable t) {
                Timber.e(t);
                emitter.onError(t);
                return;
            }
        }
        // Reached only when every video was deleted. An empty list completes at once with no
        // progress.
        emitter.onCompleted();
    }
}
