/*
 * Downloads each firmware image listed in the job's extras, unless a matching copy is already on
 * disk. The extras hold parallel arrays with one slot per item, written by buildJobRequest and
 * read back by index in onRunJob. For each item the cache is checked first, and the download runs
 * only when the cache emits nothing. Any failure stops the loop and asks the scheduler to retry
 * the whole job.
 */
package uk.co.syvito.camviewer.service.updates;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;

import timber.log.Timber;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;

public class DownloadFirmwareUpdateJob extends Job {

    private final ReplayMiddlewareService replayMiddlewareService;
    private final FirmwareUpdateCache firmwareUpdateCache;

    public DownloadFirmwareUpdateJob(ReplayMiddlewareService replayMiddlewareService, FirmwareUpdateCache firmwareUpdateCache) {
        this.replayMiddlewareService = replayMiddlewareService;
        this.firmwareUpdateCache = firmwareUpdateCache;
    }

    @Override
    protected Result onRunJob(Params params) {
        // Every array is read at the same index, so each must hold at least item_count entries.
        // With no extras the count defaults to 0, and the loop never touches the null arrays.
        PersistableBundleCompat extras = params.getExtras();
        int itemCount = extras.getInt("item_count", 0);
        final String[] modelList = extras.getStringArray("model");
        final double[] versionList = extras.getDoubleArray("version");
        final String[] hashList = extras.getStringArray("hash");
        final String[] downloadUrlList = extras.getStringArray("downloadUrl");
        final int[] sizeList = extras.getIntArray("size");

        for (int i = 0; i < itemCount; i++) {
            final String model = modelList[i];
            // Versions travel as doubles in the extras and are narrowed back to float, the type
            // the cache uses to build the file name.
            final float version = (float) versionList[i];
            // Removes the service base URL wherever it occurs, leaving the part the service call
            // takes; for example, base B and URL B + x/fw.bin give x/fw.bin.
            final String downloadUrl = downloadUrlList[i].replace(ReplayMiddlewareService.URL.toString(), "");
            // The save step inside flatMap runs only when this chain is subscribed, which
            // switchIfEmpty does only if the cache emitted no file.
            Observable<File> downloadCompletedObservable = replayMiddlewareService.downloadUpdate(downloadUrl)
                    .flatMap(responseBody -> {
                        try {
                            return firmwareUpdateCache.saveFirmwareFile(model, version, responseBody.bytes());
                        } catch (IOException e) {
                            // Turns the read failure into a stream error, so it reaches the catch
                            // below and reschedules the job.
                            return Observable.error(e);
                        }
                    });
            try {
                // Blocks until the cached or newly saved file arrives; an absent file or a wrong
                // length makes the cache complete empty, which starts the download.
                firmwareUpdateCache.getFirmwareFile(model, hashList[i], version, sizeList[i])
                        .switchIfEmpty(downloadCompletedObservable)
                        .toBlocking().first();
            } catch (Exception e) {
                Timber.e(e);
                // Returns at the first failed item; items saved earlier in this run pass the cache
                // check on the retry.
                return Result.RESCHEDULE;
            }
        }

        return Result.SUCCESS;
    }

    /**
     * The lists are indexed together and item_count comes from models alone, so every other list
     * must be at least as long as models.
     */
    public static JobRequest buildJobRequest(
            List<String> models,
            List<String> downloadUrls,
            List<String> hashes,
            List<Double> versions,
            List<Integer> sizes) {

        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putInt("item_count", models.size());
        extras.putStringArray("model", models.toArray(new String[] {}));
        extras.putStringArray("downloadUrl", downloadUrls.toArray(new String[] {}));
        extras.putStringArray("hash", hashes.toArray(new String[] {}));
        extras.putDoubleArray("version", toDoubleArray(versions));
        extras.putIntArray("size", toIntArray(sizes));
        // Runs 5 to 10 seconds after scheduling, only on an unmetered network, and retries from 20
        // seconds with exponential backoff.
        return new JobRequest.Builder("download_firmware_update_job")
                .setExecutionWindow(5_000L, 10_000L)
                .setBackoffCriteria(20_000L, JobRequest.BackoffPolicy.EXPONENTIAL)
                .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
                .setRequirementsEnforced(true)
                .setExtras(extras)
                .build();
    }

    /**
     * Unboxes in list order; a null element throws NullPointerException.
     */
    private static int[] toIntArray(List<Integer> intList){
        int[] intArray = new int[intList.size()];
        int i = 0;
        for (int n : intList) {
            intArray[i++] = n;
        }
        return intArray;
    }

    private static double[] toDoubleArray(List<Double> doubleList){
        double[] doubleArray = new double[doubleList.size()];
        int i = 0;
        for (double n : doubleList) {
            doubleArray[i++] = n;
        }
        return doubleArray;
    }
}
