package uk.co.syvito.camviewer.service;

import android.net.Uri;

import com.annimon.stream.Optional;

import java.io.File;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.model.CameraStatus;
import uk.co.syvito.camviewer.model.DownloadProgress;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.settings.AbstractSetting;

/**
 * Operations on the connected camera; results arrive asynchronously as Rx types.
 */
public interface CameraService {


    public enum SdCardStatus {
        Available, Unavailable, Locked, CardError
    }

    public enum LiveViewMode {
        Video, Photo
    }

    public interface SettingsManager {

        /**
         * Fetches the current settings from the connected camera.
         */
        Observable<List<AbstractSetting>> retrieveCurrentSettings();

        /**
         * Applies a change to the connected camera.
         *
         * @param updated - a setting relevant to the current camera
         */
        Observable<AbstractSetting> updateSetting(AbstractSetting updated);

    }

    /**
     * Retrieve the SettingsManager for the currently connected camera
     */
    Single<SettingsManager> getSettingsManager();

    /**
     * Emits an empty Optional when no camera is found rather than failing.
     */
    Observable<Optional<Camera>> detect();

    Observable<CameraStatus> getStatus();

    Observable<SdCardStatus> getSdCardStatus();

    Observable<List<Video>> getAllFiles();

    Single<Uri> generateThumbnail(Video vid);

    /**
     * Shutdown the hotspot
     */
    Completable disableHotspot();

    Observable<DownloadProgress> downloadVideo(Video video, File directory);

    Completable deleteFile(String path);

    Observable<Long> takePhoto();

    /**
     * The lock argument gives the target state, so callers decide the direction; it does not flip
     * on its own.
     */
    Observable<Boolean> toggleFileLock(boolean lock, String path);

    Completable toggleRecording(boolean on);

    Observable<Float> getVersion();

    Completable updateFirmware(File file);

    /**
     * The returned source's type says which subclass it is and how frames are delivered.
     */
    Observable<LiveViewSource> prepareLiveView(LiveViewMode mode);

    /**
     * Stops the stream started by prepareLiveView.
     */
    Completable shutdownLiveView();

    /**
     * @return true if camera is busy
     */
    Observable<Boolean> waitingForCamera();


    /**
     * Remaining number of photos that can be stored on the device
     */
    Observable<Long> getRemainingPhotos();


    /**
     * Prepares a playback source for the given video.
     *
     * @param vid
     */
    Single<PlaybackSource> preparePlayback(Video vid);
}
