/*
 * Turns a stream of optional cameras into UI states for the home screen, and wraps camera actions
 * so their progress and results reach the UI. When a new camera appears, getUiState asks the
 * application component to inject a fresh cameraService. It then combines that service's recording
 * and SD card status into a Connected state. The action methods use that injected service. Each
 * one marks the busy subject around its work, or emits on uiStateChanged, which makes getUiState
 * rebuild its state. getSubscriptionStatus works apart from the camera and derives the news state
 * from preferences and the adverts cache.
 */
package uk.co.syvito.camviewer.viewmodel

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.text.TextUtils
import com.annimon.stream.Optional
import com.crashlytics.android.Crashlytics
import com.f2prateek.rx.preferences.RxSharedPreferences
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Completable
import rx.Observable
import rx.functions.Func2
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import timber.log.Timber
import uk.co.syvito.camviewer.CamViewer
import uk.co.syvito.camviewer.model.Advert
import uk.co.syvito.camviewer.model.Camera
import uk.co.syvito.camviewer.service.CameraService
import uk.co.syvito.camviewer.service.LiveViewSource
import uk.co.syvito.camviewer.service.adverts.AdvertsCache
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache
import uk.co.syvito.camviewer.settings.ActionSetting
import uk.co.syvito.camviewer.settings.Setting

class HomeActivityViewModel(private val rxSharedPreferences: RxSharedPreferences,
                            private val cameraObservable: Observable<Optional<Camera>>,
                            private val firmwareUpdateCache: FirmwareUpdateCache,
                            private val advertsCache: AdvertsCache) : ViewModel() {
    // Filled in by the app component whenever a new camera is detected
    @Inject
    @JvmField
    var cameraService: CameraService? = null
    /**
     * Set only by ignoreCardError and never cleared here. While true, every SD card status maps to
     * Ready.
     */
    private var ignoreCardErrorNow = false

    /**
     * The last camera that got a service injected. It starts empty, so the first present camera
     * always triggers injection.
     */
    private val camera = BehaviorSubject.create<Optional<Camera>>(Optional.ofNullable(null))
    private val busy = BehaviorSubject.create<Boolean>(false)

    /**
     * Each emission makes getUiState subscribe to cameraObservable again and rebuild the state.
     */
    private val uiStateChanged = PublishSubject.create<Any>()

    /**
     * A true passes at once, but a false is emitted only after one second with no further false. A
     * true that arrives in that second does not cancel the pending false, because the two filtered
     * streams are handled separately.
     */
    fun isBusy(): Observable<Boolean> = Observable.merge(
            busy.filter({ it }),
            busy.filter({ !it }).debounce(1, TimeUnit.SECONDS)
    )

    fun getUiState(context: Context): Observable<UiState> {
        // The leading Any() builds the first state at subscription; every later uiStateChanged
        // event re-subscribes to cameraObservable. Because this is switchMap, the earlier inner
        // subscription is dropped for the new one.
        return Observable.merge(Observable.just(Any()), uiStateChanged.asObservable())
                .switchMap {
                    // A camera stream error becomes an empty Optional and so NotConnected, which
                    // keeps the outer chain from failing.
                    cameraObservable.onErrorReturn { Optional.empty() }
                }
                .flatMap { newCamera ->
                    if (!newCamera.isPresent) {
                        return@flatMap Observable.just<UiState>(UiState.NotConnected())
                    } else {
                        val oldCamera = camera.value
                        // Injection runs only when the camera differs by equals from the stored
                        // one, so repeated emissions of the same camera reuse the existing
                        // service.
                        if (!oldCamera.isPresent || newCamera.get() != oldCamera.get()) {
                            Timber.d("Camera changed. Old: %s, new:  %s", oldCamera, newCamera)
                            Timber.d("Old Camera Service: %s", cameraService)
                            val applicationComponent = (context.applicationContext as CamViewer).appComponent
                            // This replaces cameraService with whatever the component provides for
                            // the current camera.
                            applicationComponent.inject(this)

                            Timber.d("New Camera Service: %s", cameraService)

                            // The camera is not stored on this path, so the next emission for the
                            // same camera tries injection again.
                            if (cameraService == null) {
                                Timber.d("error!, detected a camera but can not instantiate a camera service!")
                                return@flatMap Observable.just<UiState>(UiState.NotConnected())
                            }

                            // The camera is stored only once a service exists, which keeps camera
                            // and cameraService in step.
                            camera.onNext(newCamera)
                            rxSharedPreferences.getString("lastDashCamModelConnected").set(newCamera.get().model)
                            // This subscription is never stored or unsubscribed; it only writes
                            // the reported version into preferences.
                            cameraService!!.version.subscribe({ rxSharedPreferences.getFloat("lastDashCamVersionConnected").set(it) },
                                    { Timber.e(it, "camera version unavailable") })
                        }

                        // Here we know for sure that cameraService is not NULL
                        return@flatMap cameraService!!.status.flatMap({ cameraStatus ->
                            cameraService!!.sdCardStatus.flatMap { status ->
                                val subStatus: ConnectedState
                                // Available and Unavailable both give Ready, and any other status
                                // gives SdCardBroken unless the error was ignored. SdCardMissing
                                // is never produced here.
                                if (status != CameraService.SdCardStatus.Available && !ignoreCardErrorNow) {
                                    if (status == CameraService.SdCardStatus.Unavailable) {
                                        subStatus = ConnectedState.Ready
                                    } else {
                                        subStatus = ConnectedState.SdCardBroken
                                    }
                                } else {
                                    subStatus = ConnectedState.Ready
                                }

                                // The emitted camera is the newly received one, not the stored
                                // subject value.
                                Observable.just<UiState>(UiState.Connected(newCamera.get(), cameraStatus.isRecording, subStatus))
                            }
                        })
                                .doOnSubscribe({ busy.onNext(true) })
                                .doOnTerminate({ busy.onNext(false) })
                    }
                }
                .onErrorReturn {
                    // onErrorReturn emits NotConnected and then completes the stream, so later
                    // uiStateChanged events no longer reach this subscriber.
                    Timber.e(it, "camera connection failed")
                    UiState.NotConnected()
                }
    }

    /**
     * Pending is never emitted by getUiState; only NotConnected and Connected come from it.
     */
    sealed class UiState {
        class Pending : UiState()
        class NotConnected : UiState()
        class Connected(val camera: Camera, val recording: Boolean, val sub: ConnectedState) : UiState() {
        }
    }

    private fun nextbaseNewsEnabled(): Observable<Boolean> {
        return Observable.combineLatest(rxSharedPreferences.getString("deviceToken").asObservable(), rxSharedPreferences.getBoolean("nextbaseNewsEnabled").asObservable(), Func2<String, Boolean, Boolean> { deviceToken, nextbaseNewsEnabled ->
            Timber.d("deviceToken: %s, NEXTBASE News enabled: %b", deviceToken, nextbaseNewsEnabled)
            // True only with a non-empty device token and the preference set. It re-evaluates
            // whenever either preference changes.
            return@Func2 !TextUtils.isEmpty(deviceToken) && nextbaseNewsEnabled
        })
    }

    private fun nextbaseNewsDownloading(): Observable<Boolean> {
        return Observable.combineLatest(rxSharedPreferences.getString("deviceToken").asObservable(), rxSharedPreferences.getBoolean("nextbaseNewsCurrentlyDownloading").asObservable(), Func2<String, Boolean, Boolean> { deviceToken, currentlyDownloading ->
            Timber.d("deviceToken: %s, NEXTBASE News Downloading: %b", deviceToken, currentlyDownloading)
            // Same token rule as nextbaseNewsEnabled, applied to the downloading flag.
            return@Func2 !TextUtils.isEmpty(deviceToken) && currentlyDownloading
        })
    }

    fun getSubscriptionStatus(): Observable<SubscriptionStatus> {
        return Observable.combineLatest(
                nextbaseNewsEnabled(),
                nextbaseNewsDownloading(),
                Func2<Boolean, Boolean, Pair<Boolean, Boolean>> { enabled, downloading ->
                    Pair(enabled, downloading)
                }
        ).flatMap { (enabled, downloading) ->
            Timber.d("NEXTBASE news status: $enabled, $downloading")
            if (!enabled) {
                return@flatMap Observable.just<SubscriptionStatus>(SubscriptionStatus.NotSubscribed())
            } else {
                // If enabled, an empty advert list gives PendingDownload and a non-empty one gives
                // Active with that list.
                return@flatMap advertsCache.activeAdverts().flatMap {
                    if (it.isEmpty()) {
                        return@flatMap Observable.just<SubscriptionStatus>(SubscriptionStatus.PendingDownload())
                    } else {
                        return@flatMap Observable.just<SubscriptionStatus>(SubscriptionStatus.Active(it))
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    sealed class SubscriptionStatus {
        class NotSubscribed : SubscriptionStatus()
        class PendingDownload : SubscriptionStatus()
        class Active(val adverts: List<Advert>) : SubscriptionStatus()
    }

    enum class ConnectedState {
        Ready, SdCardMissing, SdCardBroken
    }

    init {
        // Crash report keys start as no model and version -1 until a camera is seen.
        Crashlytics.setString("camera.model", null)
        Crashlytics.setFloat("camera.version", -1.0F)
    }

    fun ignoreCardError(): Completable {
        // The flag is set at call time, but the UI refresh only happens once the returned
        // Completable is subscribed.
        ignoreCardErrorNow = true
        // Notify UI

        return Completable.complete().doOnCompleted { uiStateChanged.onNext(Any()) }
    }

    fun formatSdCard(): Completable {
        // Without a service, the UI refresh fires immediately and the Completable succeeds, so
        // callers see no error.
        if (cameraService == null) {
            Timber.w("requested SD card formatting, but camera service is gone, ignoring error & refreshing UI state")
            uiStateChanged.onNext(Any())
            return Completable.complete()
        }
        // busy covers the whole settings lookup and the format command. The UI refresh runs when
        // the format command ends, whether it succeeds or fails.
        return cameraService!!.settingsManager.flatMapCompletable { cameraSettingManager ->
            cameraSettingManager.updateSetting(ActionSetting.create(Setting.FormatSdCard))
                    .toCompletable()
                    .doOnTerminate { uiStateChanged.onNext(Any()) }
        }.doOnSubscribe({ busy.onNext(true) }).doOnTerminate({ busy.onNext(false) })
    }


    fun prepareLiveView(): Observable<LiveViewSource> {

        // Without a service, this returns an empty stream that completes without a source, after
        // asking the UI to refresh.
        if (cameraService == null) {
            Timber.w("requested LIVE VIEW preparation, but camera service is gone, ignoring error & refreshing UI state")
            uiStateChanged.onNext(Any())
            return Observable.empty()
        }
        return cameraService!!.prepareLiveView(CameraService.LiveViewMode.Video)
                .doOnSubscribe { busy.onNext(true) }
                .doOnTerminate { busy.onNext(false) }
    }

    fun liveViewHasStopped() {
        // Lets the UI state be rebuilt once live view ends, since it has no other signal here.
        uiStateChanged.onNext(Any())
    }

    fun shutdownLiveView(): Completable {
        // Without a service this just completes; unlike the other actions, it does not request a
        // UI refresh.
        return cameraService?.shutdownLiveView()
                ?.doOnSubscribe { busy.onNext(true) }
                ?.doOnTerminate { busy.onNext(false) }
                ?: Completable.complete()
    }

    fun stopRecording(): Completable {
        if (cameraService == null) {
            Timber.w("requested stop recording, but camera service is gone, ignoring error & refreshing UI state")
            uiStateChanged.onNext(Any())
            return Completable.complete()
        }
        // Passing false asks the service to stop recording, and busy is held for as long as the
        // call runs.
        return cameraService!!.toggleRecording(false)
                .doOnSubscribe { busy.onNext(true) }
                .doOnTerminate { busy.onNext(false) }
    }
}
