/*
 * Acts as the body of an RxJava Emitter-based Observable. call walks the videos in list order,
 * deletes each video's file and then any Sd and Rear variation files through delete, and emits a
 * JobStatus whose first value is the percentage done so far. The first failure is logged, sent as
 * onError and ends the loop, so earlier videos stay deleted and later ones are left alone. An
 * empty list completes at once with no progress.
 */
package uk.co.syvito.camviewer.rx.local;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.rx.JobStatus;
import uk.co.syvito.camviewer.service.VideoService;
import uk.co.syvito.camviewer.util.FileUtils;

/**
 * Deletes each video from the phone in turn, together with its Sd and Rear variations, emitting
 * progress after each video.
 */
public class DeleteLocalFilesObservable implements Action1<Emitter<JobStatus<Video>>> {

    private final VideoService service;
    private final List<Video> videos;

    public DeleteLocalFilesObservable(VideoService service, List<Video> videos) {
        this.service = service;
        this.videos = videos;
    }

    @Override
    public void call(Emitter<JobStatus<Video>> emitter) {
        final int size = videos.size();
        for (int i = 0; i < size; i++) {
            Video v = videos.get(i);
            try {
                delete(v);
                if (v.hasVariation(Video.Variation.Sd)) {
                    delete(v.getVariation(Video.Variation.Sd));
                }
                if (v.hasVariation(Video.Variation.Rear)) {
                    delete(v.getVariation(Video.Variation.Rear));
                }
                // Progress is (i + 1) / size as a truncated percentage; for 4 videos the values
                // are 25, 50, 75 and 100.
                emitter.onNext(JobStatus.create((int) ((1f / size) * (i + 1) * 100), 0, v));
            } catch (Throwable t) {
                Timber.e(t);
                emitter.onError(t);
                return;
            }
        }
        emitter.onCompleted();
    }

    private void delete(Video video) throws IOException {
        // toBlocking waits for getFullUri, so this blocks the calling thread; an IOException from
        // FileUtils.delete reaches the catch in call and becomes onError.
        FileUtils.delete(new File(service.getFullUri(video).toBlocking().value().getPath()));
    }
}
