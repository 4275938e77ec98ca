/*
 * Downloads a list of camera videos one at a time into a documents directory. It emits JobStatus
 * updates carrying a per-file percentage and a position message, and re-applies the lock flag to
 * the local copies of locked videos. Wi-Fi and wake locks are held for each file and released
 * after it, and the first failure stops the whole batch.
 */
package uk.co.syvito.camviewer.rx;

import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.nextbase.driveguard.R;

import java.io.File;
import java.util.List;

import rx.Emitter;
import rx.functions.Action1;

import uk.co.syvito.camviewer.model.DownloadProgress;
import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.VideoService;

public class DownloadCameraFilesHandler implements Action1<Emitter<JobStatus<Video>>> {
  private final Resources resources;
  private final List<Video> videos;
  private final Uri documentsDirectory;
  private final WifiManager wifiManager;
  private final PowerManager powerManager;
  private final VideoService localVideoService;
  private CameraService cameraService;

  public DownloadCameraFilesHandler(Resources resources, CameraService cameraService, WifiManager wifiManager, PowerManager powerManager,
                                    Uri documentsDirectory, List<Video> videos, VideoService localVideoService) {
    this.resources = resources;
    this.cameraService = cameraService;
    this.wifiManager = wifiManager;
    this.powerManager = powerManager;
    this.documentsDirectory = documentsDirectory;
    this.videos = videos;
    this.localVideoService = localVideoService;
  }

  @Override public void call(Emitter<JobStatus<Video>> videoEmitter) {
    // An empty list completes at once without ever taking the locks.
    int totalVideoCount = videos.size();
    WifiManager.WifiLock wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "DownloadCameraFilesHandler");
    PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadCameraFilesHandler");

    int videoCount = 0;

    while (videoCount < totalVideoCount) {
      wifiLock.acquire();
      wakeLock.acquire();

      Video video = videos.get(videoCount);
      // The pre-increment makes the message 1-based: the first of three videos is reported with 1
      // and 3.
      String progressTotalMessage = resources.getString(R.string.file_download_progress_info, ++videoCount, totalVideoCount);
      videoEmitter.onNext(JobStatus.create(0, progressTotalMessage, video));

      String destinationFile = documentsDirectory.buildUpon().appendPath(video.getName()).build().getPath();

      try {
        // The blocking iterator waits for each progress item of the current download, so files are
        // fetched strictly in order on the subscribing thread.
        for (DownloadProgress currentVideoProgress : cameraService.downloadVideo(video, new File(destinationFile)).toBlocking().next()) {
          // Percentage of bytes received; for example, 50 of 200 downloaded gives 25.
          float progress = 1f / currentVideoProgress.total() * currentVideoProgress.downloaded() * 100;
          videoEmitter.onNext(JobStatus.create((int) progress, progressTotalMessage, video));
        }

        // For a locked source video, the downloaded copy is looked up and its lock is toggled,
        // blocking until this is done.
        if (video.isLocked().toBlocking().value()) {
          localVideoService.uriToVideo(Uri.fromFile(new File(destinationFile)))
              .flatMap(localVideoService::toggleLock)
              .toBlocking()
              .first();
        }
      } catch (Throwable throwable) {
        // delete the partially written file if the download failed
        if (destinationFile != null) new File(destinationFile).delete();
        // Remaining videos are skipped, and the finally block still releases both locks before the
        // return.
        videoEmitter.onError(throwable);
        return;
      } finally {
        wifiLock.release();
        wakeLock.release();
      }
    }
    videoEmitter.onCompleted();
  }
}
