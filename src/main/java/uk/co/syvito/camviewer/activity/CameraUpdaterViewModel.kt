package uk.co.syvito.camviewer.activity

import android.arch.lifecycle.ViewModel
import com.annimon.stream.Optional
import java.io.File
import rx.Completable
import rx.Observable
import uk.co.syvito.camviewer.model.Camera
import uk.co.syvito.camviewer.model.FirmwareUpdate
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_
import uk.co.syvito.camviewer.service.CameraService
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache

/**
 * Compares the connected camera's firmware with the newest one cached for its model, and sends the
 * cached file to the camera.
 */
class CameraUpdaterViewModel(
        private val prefs: CamViewerPrefs_,
        private val cameraObservable: Observable<Optional<Camera>>,
        private val cameraService: CameraService?,
        private val firmwareUpdateCache: FirmwareUpdateCache
) : ViewModel() {

    enum class UpdateStatus { Ready, UpToDate, NotUpdatable, NotDownloaded }

    sealed class UiState {
        class NotConnected : UiState()
        /**
         * offered is the downloaded firmware file, set only when the status is Ready.
         */
        class Connected(val version: Float, val newest: FirmwareUpdate?, val status: UpdateStatus,
                        val offered: File?, val lastUpdateCheck: Long) : UiState()
    }

    fun getUiState(): Observable<UiState> = cameraObservable.switchMap { camera ->
        if (!camera.isPresent || cameraService == null) {
            Observable.just<UiState>(UiState.NotConnected())
        } else {
            cameraService.version.flatMap { version -> connected(camera.get(), version) }
        }
    }

    private fun connected(camera: Camera, version: Float): Observable<UiState> =
            firmwareUpdateCache.getCachedUpdate(camera.model).toObservable().flatMap { cached ->
                val newest = cached.orElse(null)
                val lastUpdateCheck = prefs.lastUpdateCheck().get()
                // A minimum of -1 means the app can't update the model at all.
                when {
                    newest != null && newest.version <= version ->
                        Observable.just<UiState>(UiState.Connected(version, newest, UpdateStatus.UpToDate, null, lastUpdateCheck))
                    camera.updaterMinimumVersion() == -1f || version < camera.updaterMinimumVersion() ->
                        Observable.just<UiState>(UiState.Connected(version, newest, UpdateStatus.NotUpdatable, null, lastUpdateCheck))
                    newest == null ->
                        Observable.just<UiState>(UiState.Connected(version, null, UpdateStatus.NotDownloaded, null, lastUpdateCheck))
                    else ->
                        // The cache gives nothing until the download job has stored the file, and
                        // null for a file whose hash doesn't match.
                        firmwareUpdateCache.getFirmwareFile(camera.model, newest.hash, newest.version, newest.size.toLong())
                                .filter { it != null }
                                .map<UiState> { UiState.Connected(version, newest, UpdateStatus.Ready, it, lastUpdateCheck) }
                                .defaultIfEmpty(UiState.Connected(version, newest, UpdateStatus.NotDownloaded, null, lastUpdateCheck))
                }
            }

    /**
     * Completes once the camera has taken the whole file; it then installs it and restarts.
     */
    fun updateFirmware(file: File): Completable = cameraService!!.updateFirmware(file)
}
