package uk.co.syvito.camviewer.service;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;

/**
 * Base of the camera services: runs their camera work on the camera scheduler, delivers results on
 * the main thread and reports while the camera is busy, through a ThreadComposerHelper.
 */
public abstract class AbstractCameraService implements CameraService {

    /**
     * Set only inside helper(), under the instance lock. It is read only through helper().
     */
    private ThreadComposerHelper threadComposerHelper;

    /**
     * Built on first use, as a subclass's schedulers are not set yet while its constructor calls
     * super().
     */
    private synchronized ThreadComposerHelper helper() {
        if (threadComposerHelper == null) {
            threadComposerHelper = new ThreadComposerHelper(provideCameraScheduler(), provideMainThreadScheduler());
        }
        return threadComposerHelper;
    }

    /**
     * Called only from the first helper() call, so a value returned later is never used.
     */
    protected abstract Scheduler provideCameraScheduler();

    /**
     * Read once, together with the camera scheduler, when the helper is first built.
     */
    protected abstract Scheduler provideMainThreadScheduler();

    @Override
    public Observable<Boolean> waitingForCamera() {
        return helper().waitingForCamera();
    }

    /**
     * Every transformer comes from the same helper, so all of them share the two schedulers taken
     * on first use.
     */
    protected <T> Observable.Transformer<T, T> threadComposer() {
        return helper().threadComposer();
    }

    protected <T> Observable.Transformer<T, T> cameraBusyComposer() {
        return helper().cameraBusyComposer();
    }

    protected <T> Single.Transformer<T, T> threadComposerSingle() {
        return helper().threadComposerSingle();
    }

    protected <T> Single.Transformer<T, T> cameraBusyComposerSingle() {
        return helper().cameraBusyComposerSingle();
    }

    protected Completable.Transformer threadComposerCompletable() {
        return helper().threadComposerCompletable();
    }

    protected Completable.Transformer cameraBusyComposerCompletable() {
        return helper().cameraBusyComposerCompletable();
    }
}
