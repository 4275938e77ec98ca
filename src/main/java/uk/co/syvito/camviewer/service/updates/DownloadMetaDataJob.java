/*
 * Fetches the latest firmware list for the app's update channel and keeps the entries for
 * supported cameras. It stores each entry's metadata in the cache, then schedules a
 * DownloadFirmwareUpdateJob carrying the same entries as parallel lists. The network call and
 * cache writes are chained in RxJava and awaited with a blocking call. The last-check time is
 * written only after the follow-up job is scheduled; a runtime failure returns RESCHEDULE and
 * leaves it unchanged.
 */
package uk.co.syvito.camviewer.service.updates;

import android.util.Pair;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.nextbase.driveguard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import rx.Observable;

import timber.log.Timber;

import uk.co.syvito.camviewer.SupportedModels;
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.model.FirmwareUpdate;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;

public class DownloadMetaDataJob extends Job {

    private final FirmwareUpdateCache firmwareUpdateCache;
    private final Set<String> supportedModels;
    private final JobManager jobManager;
    private final ReplayMiddlewareService replayMiddlewareService;

    public DownloadMetaDataJob(ReplayMiddlewareService replayMiddlewareService,
                               FirmwareUpdateCache firmwareUpdateCache,
                               Set<String> supportedModels,
                               JobManager jobManager) {
        this.replayMiddlewareService = replayMiddlewareService;
        this.firmwareUpdateCache = firmwareUpdateCache;
        this.supportedModels = supportedModels;
        this.jobManager = jobManager;
    }

    @Override
    protected Result onRunJob(Params params) {
        try {
            // Each entry becomes a (model, FirmwareUpdate) pair, keyed by the detected camera's
            // model rather than the model name in the response.
            List<Pair<String, FirmwareUpdate>> downloadMetaDataList =
                    replayMiddlewareService.getLatestFirmwareList(getContext().getString(R.string.update_channel))
                            .flatMapIterable(Arrays::asList)
                            // convert each response to a FirmwareUpdate and store in shared prefs
                            .flatMap(latestVersionResponse -> {
                                // An entry is skipped when its model is not recognised, when its
                                // minimum updater version is -1.0F, or when the model is not in
                                // the injected supported set.
                                Camera cam = SupportedModels.detect(latestVersionResponse.getModel());
                                if (cam == null || cam.updaterMinimumVersion() == -1.0F || !supportedModels.contains(cam.getModel())) {
                                    // Emits a null placeholder that the filter below removes, so
                                    // skipped entries add nothing to the list.
                                    return Observable.just(null);
                                } else {
                                    // Stores the metadata under the model key on subscription,
                                    // then pairs it with that model.
                                    return firmwareUpdateCache.registerFirmwareUpdate(cam.getModel(),
                                            FirmwareUpdate.create(
                                                    latestVersionResponse.getDownloadUrl(),
                                                    latestVersionResponse.getHash(),
                                                    latestVersionResponse.getLatestVersion(),
                                                    latestVersionResponse.getReleaseDate(),
                                                    latestVersionResponse.getSize())
                                    ).map(firmwareUpdate -> Pair.create(cam.getModel(), firmwareUpdate));
                                }
                            })
                            // remove all unsupported devices
                            .filter(pair -> pair != null)
                            .toList()
                            // wait for the network calls to finish
                            .toBlocking().first();

            // Splits the pairs into parallel lists in one order, the layout
            // DownloadFirmwareUpdateJob.buildJobRequest expects. The job is scheduled even when no
            // entry survived, and it then sees an item count of 0 and succeeds at once.
            ArrayList<String> modelList = new ArrayList<>();
            ArrayList<String> downloadUrlList = new ArrayList<>();
            ArrayList<String> hashList = new ArrayList<>();
            ArrayList<Double> versionList = new ArrayList<>();
            ArrayList<Integer> sizeList = new ArrayList<>();
            for (Pair<String, FirmwareUpdate> updatePair : downloadMetaDataList) {
                modelList.add(updatePair.first);
                downloadUrlList.add(updatePair.second.getDownloadUrl());
                hashList.add(updatePair.second.getHash());
                // Widened to double for the job extras; the download job narrows it back to float.
                versionList.add((double) updatePair.second.getVersion());
                sizeList.add(updatePair.second.getSize());
            }

            // schedule the firmware download job as a follow-up task
            jobManager.schedule(
                    DownloadFirmwareUpdateJob.buildJobRequest(
                            modelList,
                            downloadUrlList,
                            hashList,
                            versionList,
                            sizeList)
            );

        } catch (RuntimeException e) {
            // toList gathers every pair before the blocking call returns, so an error from any
            // entry or from the fetch lands here. Returning RESCHEDULE skips the timestamp below,
            // so the check is not recorded as done.
            Timber.e(e);
            return Result.RESCHEDULE;
        }

        // update the last update check time
        CamViewerPrefs_ prefs = new CamViewerPrefs_(getContext());
        // Stores the current time as milliseconds since the epoch.
        prefs.lastUpdateCheck().put(Calendar.getInstance().getTime().getTime());

        return Result.SUCCESS;
    }

    /**
     * Uses the same limits as the download job: a 5 to 10 second window, an unmetered network only
     * and exponential backoff from 20 seconds, but carries no extras.
     */
    public static JobRequest buildJobRequest() {
        return new JobRequest.Builder("download_metadata_job")
                .setExecutionWindow(5_000L, 10_000L)
                .setBackoffCriteria(20_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
                .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
                .setRequirementsEnforced(true)
                .build();
    }
}
