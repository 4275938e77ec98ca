/*
 * An in-memory CameraService that answers each call with a fixed or immediate value and never
 * contacts a device. The recording flag set by toggleRecording is read back by getStatus. The SD
 * card status lives in the shared MockedSettingsManager, which getSdCardStatus reads, so a format
 * through updateSetting shows up there. Live view and thumbnails both read a screenshots folder in
 * external storage, and a thumbnail is chosen by the video's position in VIDEOS, so that folder
 * must hold at least as many files as there are videos.
 */
package uk.co.syvito.camviewer.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.annimon.stream.Optional
import com.annimon.stream.Stream
import java.io.File
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit
import rx.Completable
import rx.Emitter
import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject
import uk.co.syvito.camviewer.model.Camera
import uk.co.syvito.camviewer.model.CameraStatus
import uk.co.syvito.camviewer.model.DownloadProgress
import uk.co.syvito.camviewer.model.LocalVideo
import uk.co.syvito.camviewer.model.Video
import uk.co.syvito.camviewer.service.CameraService
import uk.co.syvito.camviewer.service.LiveViewSource
import uk.co.syvito.camviewer.service.PlaybackSource
import uk.co.syvito.camviewer.settings.AbstractSetting
import uk.co.syvito.camviewer.settings.ActionSetting
import uk.co.syvito.camviewer.settings.BooleanSetting
import uk.co.syvito.camviewer.settings.DateSetting
import uk.co.syvito.camviewer.settings.LovSetting
import uk.co.syvito.camviewer.settings.Setting
import uk.co.syvito.camviewer.settings.TextSetting
import uk.co.syvito.camviewer.util.DateUtils

class MockedCameraService(private val context: Context) : CameraService {
    /**
     * One manager instance serves both getSettingsManager and getSdCardStatus, so a state change
     * made through updateSetting is seen by both.
     */
    private val mockedSettingsManager: MockedCameraService.MockedSettingsManager = MockedSettingsManager()
    /**
     * A BehaviorSubject replays its latest bitmap to each new subscriber, so a frame source that
     * subscribes after prepareLiveView still gets the image.
     */
    private val liveViewObservable: BehaviorSubject<Bitmap> = BehaviorSubject.create()
    /**
     * Written only when a Completable from toggleRecording is subscribed, and read by getStatus.
     */
    private var recording: Boolean = false

    override fun waitingForCamera(): Observable<Boolean> {
        return Observable.just(false)
    }

    override fun getSettingsManager(): Single<CameraService.SettingsManager> {
        return Single.just(mockedSettingsManager)
    }

    override fun toggleRecording(enabled: Boolean): Completable {
        // Completable.create is lazy, so the flag changes only when the returned Completable is
        // subscribed, not when this method is called.
        return Completable.create { subscriber ->
            recording = enabled
            subscriber.onCompleted()
        }
    }

    override fun takePhoto(): Observable<Long> = Observable.empty()

    override fun getRemainingPhotos(): Observable<Long> = Observable.empty()

    override fun detect(): Observable<Optional<Camera>> {

        return Observable.just(Optional.of(Camera.build("NBDVR312GWB", "312GW", 9, 1.5f, 2.2f)))
    }

    /**
     * The argument to just is evaluated here, so the status reflects the recording flag at call
     * time, not at subscription time.
     */
    override fun getStatus(): Observable<CameraStatus> = Observable.just(CameraStatus.create(recording))

    override fun getSdCardStatus(): Observable<CameraService.SdCardStatus> {
        // fromCallable defers the read to subscription time, so a format finished after this call
        // is still reported.
        return Observable.fromCallable { mockedSettingsManager.getSdCardStatus() }
    }

    override fun getVersion(): Observable<Float> = Observable.just(8f)

    override fun prepareLiveView(mode: CameraService.LiveViewMode): Observable<LiveViewSource> {

        // The live view shows the first image from the app's screenshots folder
        val first = File(Environment.getExternalStorageDirectory(), context.packageName + ".screenshots").listFiles().first()
        // The screenshots folder must exist and hold at least one file, otherwise the line above
        // throws; the chosen file is whichever comes first in the listing.
        val bitmap = BitmapFactory.decodeFile(first.absolutePath)
        // The frame is pushed before the source is built, so the subject already holds a value for
        // any subscriber.
        liveViewObservable.onNext(bitmap)


        // Each call wraps the same subject, so a repeat call also pushes the new frame to
        // subscribers of earlier sources.
        return Observable.just(LiveViewSource.newFrameByFrameSource(liveViewObservable))
    }

    override fun shutdownLiveView(): Completable = Completable.complete()


    override fun getAllFiles(): Observable<List<Video>> {
        // The same list is returned each time, so its random lengths stay fixed for the life of
        // the class.
        return Observable.just(VIDEOS)
    }

    override fun toggleFileLock(currentlyLocked: Boolean, path: String): Observable<Boolean> {
        return Observable.empty()
    }

    override fun deleteFile(path: String): Completable {
        return Completable.complete()
    }

    override fun preparePlayback(video: Video): Single<PlaybackSource> {
        return Single.just(PlaybackSource.newRtspSource(Uri.parse("http://invalid.com")))
    }

    override fun downloadVideo(video: Video, target: File): Observable<DownloadProgress> {
        return Observable.empty()
    }

    override fun generateThumbnail(video: Video): Single<Uri> {


        // indexOf matches by equality against VIDEOS; a video not in that list gives -1, and the
        // array access below then throws. For example, the third video gives index 2 and so the
        // third file in the folder listing.
        val index = VIDEOS.indexOf(video)

        val uri = Uri.fromFile(File(Environment.getExternalStorageDirectory(), context.packageName + ".screenshots").listFiles()[index])
        return Single.just(uri)
    }

    override fun updateFirmware(updateFile: File): Completable {
        return Completable.complete()
    }

    override fun disableHotspot(): Completable {
        return Completable.complete()

    }


    /**
     * Settings are held as plain fields, and updateSetting changes only the SD card status.
     */
    class MockedSettingsManager : CameraService.SettingsManager {


        internal fun getSdCardStatus(): CameraService.SdCardStatus {
            return sdCardStatus
        }

        private var sdCardStatus: CameraService.SdCardStatus = CameraService.SdCardStatus.Available
        private var numberPlate: String = ""
        private var booleanMap: HashMap<Setting, Boolean> = HashMap()
        private var currentDate: Date = Date()
        private var speedUnit: String = "MPH"
        private var currentResolution: String = "1080p"
        private var currentExposure: String = "0"
        private var currentVideoLength: String = "3 minutes"
        private var currentGSensor: String = "Medium"

        override fun retrieveCurrentSettings(): Observable<List<AbstractSetting<*>>> {
            // The block runs once per subscriber, so each subscription gets a fresh list built
            // from the current field values and then completes. LATEST keeps only the newest list
            // if the subscriber lags, and Date and Time are both built from the same currentDate.
            return Observable.create({ emitter ->

                // The boolean settings follow the fixed list, in the map's iteration order.
                emitter.onNext(listOf(
                        LovSetting.create(Setting.VideoResolution, currentResolution, listOf("1080p", "720p")),
                        LovSetting.create(Setting.VideoExposure, currentExposure, listOf("-2", "-1", "0", "+1", "+2")),
                        LovSetting.create(Setting.VideoLength, currentVideoLength, listOf("3 minutes", "2 minutes")),
                        LovSetting.create(Setting.GSensorSensitivity, currentGSensor, listOf("High", "Medium", "Low", "Off")),
                        LovSetting.create(Setting.SpeedUnit, speedUnit, listOf("MPH", "KMH", "LS")),
                        DateSetting.create(Setting.Date, currentDate),
                        DateSetting.create(Setting.Time, currentDate),
                        TextSetting.create(Setting.NumberPlate, numberPlate),
                        ActionSetting.create(Setting.FormatSdCard),
                        ActionSetting.create(Setting.FactoryReset)) + booleanMap.entries.map { s: Map.Entry<Setting, Boolean> -> BooleanSetting.create(s.key, s.value) }
                )
                emitter.onCompleted()
            }, Emitter.BackpressureMode.LATEST)
        }

        override fun updateSetting(setting: AbstractSetting<*>): Observable<AbstractSetting<*>> {
            // On a format request the status is reset when this method is called, not on
            // subscription, and the setting is echoed back after a one-second delay.
            if (setting.getType() === Setting.FormatSdCard) {
                sdCardStatus = CameraService.SdCardStatus.Available
                return Observable.just<AbstractSetting<*>>(setting).delay(1, TimeUnit.SECONDS)
            }


            // Any other setting completes without emitting and leaves every field unchanged.
            return Observable.empty<AbstractSetting<*>>()
        }
    }

    companion object {
        private fun getMockVideo(fileName: String): Video {
            // The third argument is random on each call, in the range 363723132 to 363763154. The
            // date parsed from the name is unwrapped with get, so every name passed in must parse.
            return LocalVideo.build(fileName, fileName, (Random().nextInt(40023) + 363723132).toLong(), DateUtils.parseDateFromFileName(fileName).get(), false, Single.just(180f))
        }

        /**
         * Built once when the class loads. This order is both the order getAllFiles emits and the
         * index that generateThumbnail uses to pick a screenshot.
         */
        private val VIDEOS = Stream.of(getMockVideo("2016_0210_094212_008.MOV"),
                getMockVideo("2016_0210_094512_008.MOV"),
                getMockVideo("2016_0210_094812_008.MOV"),
                getMockVideo("2016_0210_095112_008.MOV"),
                getMockVideo("2016_0210_095412_008.MOV"),
                getMockVideo("2016_0210_095712_008.MOV"),
                getMockVideo("2016_0210_100012_008.MOV"),
                getMockVideo("2016_0210_100312_008.MOV"),
                getMockVideo("2016_0210_100612_008.MOV"),
                getMockVideo("2016_0210_100912_008.MOV"),
                getMockVideo("2016_0210_101212_008.MOV"),
                getMockVideo("2016_0210_101512_008.MOV")).toList()


    }
}
