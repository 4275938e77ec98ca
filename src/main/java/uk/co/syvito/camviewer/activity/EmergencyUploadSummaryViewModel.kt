/*
 * Runs an emergency upload of a local video by resolving the video from a Uri, checking that the
 * stored insurance details are complete, recording an Upload row and scheduling UploadJob. Missing
 * videos and incomplete details are published on the state subject and still complete normally, so
 * observers read results from state. Only a failed database insert ends the Completable with an
 * error. deactivateCamera is separate and turns off the camera hotspot when a camera service is
 * set.
 */
package uk.co.syvito.camviewer.activity

import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.text.TextUtils
import com.evernote.android.job.JobManager
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.google.gson.Gson
import java.util.Date
import rx.Completable
import rx.CompletableSubscriber
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import uk.co.syvito.camviewer.db.UploadDao
import uk.co.syvito.camviewer.model.InsuranceData
import uk.co.syvito.camviewer.model.Upload
import uk.co.syvito.camviewer.model.Video
import uk.co.syvito.camviewer.service.CameraService
import uk.co.syvito.camviewer.service.UploadJob
import uk.co.syvito.camviewer.service.VideoService

class EmergencyUploadSummaryViewModel(
        private val uploadDao: UploadDao,
        private val localVideoService: VideoService,
        private val gson: Gson,
        private val jobManager: JobManager,
        private val prefs: RxSharedPreferences,
        var cameraService: CameraService?
) : ViewModel() {

    enum class UiState { Idle, VideoNotFound, ValidationFailed, Uploaded }

    /**
     * BehaviorSubject replays the latest state to each new subscriber and starts at Idle.
     */
    val state = BehaviorSubject.create<UiState>(UiState.Idle)

    /**
     * With cameraService null, there is nothing to disable, so the method completes at once.
     */
    fun deactivateCamera(): Completable {
        cameraService?.run {
            return disableHotspot()
        }
        return Completable.complete()
    }

    fun startUpload(uri: Uri): Completable = Completable.create { subscriber: CompletableSubscriber ->
        val insuranceData = gson.fromJson(prefs.getString("insuranceData", "{}").get(), InsuranceData::class.java)
        val video: Video
        try {
            // toBlocking().first() blocks this thread until uriToVideo emits; any error, including
            // an empty stream, becomes VideoNotFound.
            video = localVideoService.uriToVideo(uri).toBlocking().first()
        } catch (e: Exception) {
            state.onNext(UiState.VideoNotFound)
            subscriber.onCompleted()
            return@create
        }


        // Only first name, surname, address, post code and email are required; city, county and
        // phone may be empty.
        if (TextUtils.isEmpty(insuranceData.firstName()) || TextUtils.isEmpty(insuranceData.surname()) ||
                TextUtils.isEmpty(insuranceData.address()) || TextUtils
                        .isEmpty(insuranceData.postCode()) || TextUtils.isEmpty(insuranceData.email())) {
            state.onNext(UiState.ValidationFailed)
            subscriber.onCompleted()
            return@create
        }
        val upload = Upload(video.path, video.size, Date(), Date())
        // A return of 1 means one row was inserted. The job then gets upload.id and the replay
        // form of the insurance data as JSON.
        if (uploadDao.create(upload) == 1) {
            jobManager.schedule(UploadJob.buildJobRequest(upload.id, gson.toJson(insuranceData.toReplay())))
            state.onNext(UiState.Uploaded)
            subscriber.onCompleted()
            return@create
        } else {
            // Thrown inside Completable.create, this reaches the subscriber as an error, not as a
            // state change.
            throw RuntimeException("Could not create the upload")
        }
    }.subscribeOn(Schedulers.newThread())
}
