/*
 * Supplies RxJava transformers that move subscription work onto a camera scheduler and deliver
 * results on a main-thread scheduler, and others that mark the camera as busy while a stream is
 * active. The busy transformers push true on subscribe and false on termination or unsubscribe
 * into one PublishSubject, which waitingForCamera exposes. A stream that finishes normally can
 * therefore push false twice. Because it is a PublishSubject, an observer that subscribes late
 * sees only later changes, not the current state.
 */
package uk.co.syvito.camviewer.service;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.subjects.PublishSubject;

public class ThreadComposerHelper {

    private final PublishSubject<Boolean> waitingForCamera = PublishSubject.create();

    private final Scheduler cameraScheduler;
    private final Scheduler mainThreadScheduler;

    public ThreadComposerHelper(final Scheduler cameraScheduler,
                                final Scheduler mainThreadScheduler) {
        this.cameraScheduler = cameraScheduler;
        this.mainThreadScheduler = mainThreadScheduler;
    }

    /**
     * Exposes the subject directly; no value is replayed on subscribe, so observers should
     * subscribe before starting camera work.
     */
    public Observable<Boolean> waitingForCamera() {
        return waitingForCamera;
    }

    /**
     * Upstream subscription work runs on cameraScheduler and downstream callbacks on
     * mainThreadScheduler.
     */
    public final Completable.Transformer threadComposerCompletable() {
        return prev -> {
            return prev.subscribeOn(cameraScheduler).observeOn(mainThreadScheduler);
        };
    }

    public final <T> Single.Transformer<T, T> threadComposerSingle() {

        // The null check runs once, when the transformer is created, not for each stream it is
        // applied to.
        if (cameraScheduler == null || mainThreadScheduler == null) {

            // Without schedulers the stream is passed through unchanged
            return prev -> prev;
        }

        return prev -> {
            return prev.subscribeOn(cameraScheduler).observeOn(mainThreadScheduler);
        };
    }

    public final <T> Observable.Transformer<T, T> threadComposer() {

        if (cameraScheduler == null || mainThreadScheduler == null) {

            // Without schedulers the stream is passed through unchanged
            return prev -> prev;
        }

        return prev -> {
            return prev.subscribeOn(cameraScheduler).observeOn(mainThreadScheduler);
        };
    }

    /**
     * Wraps the upstream only with side effects on the busy subject; the signals of the stream
     * itself pass through unchanged.
     */
    public final Completable.Transformer cameraBusyComposerCompletable() {
        return prev -> {
            return prev.doOnSubscribe(subscription -> {
                waitingForCamera.onNext(true);
            }).doOnTerminate(() -> {
                waitingForCamera.onNext(false);
            }).doOnUnsubscribe(() -> {
                waitingForCamera.onNext(false);
            });
        };
    }

    /**
     * Busy is cleared after the terminal event reaches the subscriber, whereas the other two clear
     * it before; all three clear it when the subscriber unsubscribes first.
     */
    public final <T> Single.Transformer<T, T> cameraBusyComposerSingle() {
        return prev -> {
            return prev.doOnSubscribe(() -> {
                waitingForCamera.onNext(true);
            }).doAfterTerminate(() -> {
                waitingForCamera.onNext(false);
            }).doOnUnsubscribe(() -> {
                waitingForCamera.onNext(false);
            });
        };
    }

    /**
     * doOnTerminate does not run on unsubscribe, so a cancelled stream clears the busy flag on
     * unsubscribe.
     */
    public final <T> Observable.Transformer<T, T> cameraBusyComposer() {
        return prev -> {
            return prev.doOnSubscribe(() -> {
                waitingForCamera.onNext(true);
            }).doOnTerminate(() -> {
                waitingForCamera.onNext(false);
            }).doOnUnsubscribe(() -> {
                waitingForCamera.onNext(false);
            });
        };
    }
}
