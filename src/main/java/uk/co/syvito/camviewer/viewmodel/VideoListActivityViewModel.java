/*
 * Backs a video list that shows either files on a connected camera (mode 0) or files stored on the
 * device (mode 1). Once the fields are injected, init fixes the mode and wires a refresh trigger
 * subject to a fetch whose results go into the files subject. Each later onNext on that trigger
 * lists the files again. The lock, delete and download methods return shared observables of
 * JobStatus progress, and the lock methods and the camera delete fire the matching trigger when
 * they complete. Several methods choose camera or local behaviour from sourceMode, so init must
 * run before them.
 */
package uk.co.syvito.camviewer.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.github.davidmoten.rx.Transformers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.rx.DownloadCameraFilesHandler;
import uk.co.syvito.camviewer.rx.JobStatus;
import uk.co.syvito.camviewer.rx.camera.DeleteCameraFilesObservable;
import uk.co.syvito.camviewer.rx.camera.ToggleCameraFilesLockObservable;
import uk.co.syvito.camviewer.rx.local.DeleteLocalFilesObservable;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.PlaybackSource;
import uk.co.syvito.camviewer.service.ThumbnailGenerator;
import uk.co.syvito.camviewer.service.VideoService;

public class VideoListActivityViewModel extends ViewModel {

    /**
     * Starts as an empty list, so a subscriber sees an empty list at once, before the first fetch
     * ends. Each finished fetch replaces the list.
     */
    public final BehaviorSubject<List<Video>> files = BehaviorSubject.create(Collections.emptyList());
    /**
     * True while a camera-mode fetch is in progress; only init's camera pipeline changes it.
     */
    public final BehaviorSubject<Boolean> isWaitingForCamera = BehaviorSubject.create(false);
    /**
     * Has no initial value until cameraObservable, subscribed in init, emits a camera.
     */
    public final BehaviorSubject<Optional<Camera>> camera = BehaviorSubject.create();
    /**
     * These are refresh triggers and the value they carry is ignored. Every onNext starts a new
     * fetch through flatMap, so overlapping refreshes can run at the same time.
     */
    private BehaviorSubject<Boolean> cameraFilesChanged = BehaviorSubject.create();
    private BehaviorSubject<Boolean> localFilesNeedRefresh = BehaviorSubject.create();
    /**
     * Because this is a PublishSubject, only subscribers present at the time hear that a refresh
     * stopped a recording.
     */
    public final PublishSubject<Boolean> cameraStoppedRecording = PublishSubject.create();
    Observable<Optional<Camera>> cameraObservable;
    CameraService cameraService;
    VideoService localVideoService;
    Resources resources;

    /**
     * Holds every subscription made in init so that onCleared can end them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    // 0 = camera files, 1 = local files
    private Integer sourceMode;
    /**
     * Read and written only through getCurrentOperation and setCurrentOperation; it is null until
     * set, and each set replaces the previous operation.
     */
    private Observable<JobStatus<Video>> currentOperation;

    /**
     * VideoListActivityViewModel_Factory builds the object with this constructor and then sets the
     * four package-private fields that init and the other methods use.
     */
    VideoListActivityViewModel() {}

    public void init(int sourceMode) {
        // Only the first call takes effect. Later calls, whatever mode they pass, return here
        // without subscribing again.
        if (this.sourceMode != null) return;
        this.sourceMode = sourceMode;
        // Camera updates are relayed in both modes, before the mode check, so camera still emits
        // when the camera pipeline below is skipped.
        subscriptions.add(cameraObservable.subscribe(camera));

        switch (sourceMode) {
            case 0:
                // With no camera service, the mode stays recorded as 0 but no list pipeline or
                // fetch is set up, so files stays empty.
                if (cameraService == null) return;

                subscriptions.addAll(
                        //When we are told files have changed
                        cameraFilesChanged.doOnNext(ignored -> isWaitingForCamera.onNext(true))
                                .flatMap(ignored -> cameraService.getStatus()
                                        .flatMap(status -> {
                                            Observable<List<Video>> files = cameraService.getAllFiles();

                                            // If the camera is recording, subscribers of
                                            // cameraStoppedRecording are told first. Then the stop
                                            // is sent, and andThen lists the files only after the
                                            // stop completes.
                                            if (status.isRecording()) {
                                                cameraStoppedRecording.onNext(true);
                                                return cameraService.toggleRecording(false).andThen(files);
                                            } else {
                                                return files;
                                            }
                                        })
                                        // doOnTerminate clears the waiting flag on both completion
                                        // and error, of the status, the stop or the listing.
                                        .doOnTerminate(() -> isWaitingForCamera.onNext(false)))
                                .subscribe(files)
                );
                //make initial fetch
                cameraFilesChanged.onNext(true);
                break;
            case 1:
                //When we are told files have changed
                subscriptions.add(localFilesNeedRefresh.flatMap(ignored -> localVideoService.getAllLocalVideos()).subscribe(files));
                //make initial fetch
                localFilesNeedRefresh.onNext(true);
                break;
            default:
                // This throws after sourceMode and the camera subscription are already set, so a
                // later init call returns early.
                throw new RuntimeException("Unsupported source Mode");
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Timber.d("onCleared");
        // clear unsubscribes everything added in init and leaves the composite usable.
        subscriptions.clear();
        // Logs whether each subject still has observers after the clear.
        Timber.d("%b %b %b %b %b %b", files.hasObservers(), isWaitingForCamera.hasObservers(), camera.hasObservers(), cameraFilesChanged.hasObservers(), localFilesNeedRefresh.hasObservers(), cameraStoppedRecording.hasObservers());
    }


    /**
     * With 3 local files, the cast to int gives progress of 33, 66 and 100. cache together with
     * share runs each toggle only once and replays every status to later subscribers.
     */
    public Observable<JobStatus<Video>> toggleFileLock(List<Video> filesToToggle) {
        // This unboxes sourceMode, so init must have run first.
        if (sourceMode == 0) {
            // In camera mode the handler emits progress with LATEST backpressure, keeping only the
            // newest status when the consumer lags. Completion refreshes the camera list, and
            // errors are logged.
            return Observable
                    .create(new ToggleCameraFilesLockObservable(cameraService, filesToToggle), Emitter.BackpressureMode.LATEST)
                    .doOnCompleted(() -> cameraFilesChanged.onNext(true))
                    .doOnError(Timber::e)
                    .share();
        }

        // flatMap can finish files out of order, so the index counts completed files. Example:
        // with 4 files the progress is 25, 50, 75 and 100. An empty list emits nothing but still
        // triggers the refresh.
        return Observable.from(filesToToggle)
                .flatMap(file -> localVideoService.toggleLock(file))
                .compose(Transformers.mapWithIndex())
                //progress as a percentage of the files handled so far
                .map(indexed -> JobStatus.create((int) (1.0F / filesToToggle.size() * (indexed.index() + 1) * 100.0F), 0, indexed.value()))
                .doOnCompleted(() -> localFilesNeedRefresh.onNext(true))
                .cache()
                .share();
    }

    public Observable<JobStatus<Video>> deleteFiles(List<Video> filesToDelete) {
        // Camera deletes run on the io scheduler and refresh the camera list when done. Local
        // deletes also run on io, with each status and the completion shifted by 100 ms, and they
        // fire no refresh trigger here.
        if (sourceMode == 0){
            return Observable
                    .create(new DeleteCameraFilesObservable(cameraService, filesToDelete), Emitter.BackpressureMode.LATEST)
                    .subscribeOn(Schedulers.io())
                    .doOnCompleted(() -> cameraFilesChanged.onNext(true)) //after delete, refresh the files
                    .share();
        }else{
            return Observable
                    .create(new DeleteLocalFilesObservable(localVideoService, filesToDelete), Emitter.BackpressureMode.LATEST)
                    .subscribeOn(Schedulers.io())
                    .delay(100, TimeUnit.MILLISECONDS)
                    .share();
        }
    }

    /**
     * Works the same in both modes. The handler runs on a new thread, consecutive equal statuses
     * are dropped, and statuses reach subscribers on the Android main thread. share starts one run
     * for the first subscriber and lets later subscribers join it.
     */
    public Observable<JobStatus<Video>> downloadFiles(WifiManager wifiManager, PowerManager powerManager, Uri localFileDir, List<Video> filesToDownload) {
        return Observable
                .create(new DownloadCameraFilesHandler(resources, cameraService, wifiManager, powerManager, localFileDir, filesToDownload, localVideoService), Emitter.BackpressureMode.LATEST)
                .subscribeOn(Schedulers.newThread())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .share();
    }

    public ThumbnailGenerator getThumbnailGenerator(){
        // The mode is read when the generator is requested, while each service field is read only
        // when the returned lambda is called.
        if (sourceMode == 0){
            return (cameraVideo) -> cameraService.generateThumbnail(cameraVideo);
        }else{
            return (cameraVideo) -> localVideoService.getFullUri(cameraVideo);
        }
    }

    public void setCurrentOperation(Observable<JobStatus<Video>> operation){
        currentOperation = operation;
    }

    public Observable<JobStatus<Video>> getCurrentOperation(){
        return currentOperation;
    }

    /**
     * Takes the first local list emitted and keeps each camera file that no local file matches on
     * both size and name. For example, camera files a (size 100) and b (200) with local files a
     * (100) and b (250) give [b]. With no local files, every camera file is kept.
     */
    public Observable<List<Video>> filterPreviouslyDownloadedFiles(List<Video> cameraFiles){
        return localVideoService.getAllLocalVideos().first()
                .map(localFiles -> {
                    List<Video> notDownloadedFiles = new ArrayList<>();
                    //keep the camera files that have not been downloaded yet
                    for (Video cameraFile : cameraFiles) {
                        // TextUtils.equals counts two null names as equal, so such files match
                        // when their sizes are equal.
                        if(Stream.of(localFiles).noneMatch(localFile -> cameraFile.getSize() == localFile.getSize() && TextUtils.equals(cameraFile.getName(),localFile.getName())))
                            notDownloadedFiles.add(cameraFile);
                    }
                    return notDownloadedFiles;
                });
    }


    public Single<PlaybackSource> preparePlayback(Video v) {
        // Camera files use the service's own preparation, while local files play from their full
        // uri wrapped by PlaybackSource.newRtspSource.
        if(sourceMode == 0) {
            return cameraService.preparePlayback(v);
        }else{
            return localVideoService.getFullUri(v).map(PlaybackSource::newRtspSource);
        }
    }
}
