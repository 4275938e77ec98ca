package uk.co.syvito.camviewer.service.updates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evernote.android.job.Job;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule_GetSupportedModelsFactory;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.model.FirmwareUpdate;
import uk.co.syvito.camviewer.util.gson.GlobalGsonTypeAdapterFactory;

@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private MiddlewareJobs jobs;

    @Before
    public void startMiddleware() throws Exception {
        jobs = new MiddlewareJobs(folder.getRoot());
        // the firmware jobs run on an unmetered network only
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopMiddleware() throws Exception {
        jobs.close();
    }

    @Test
    public void metadataJobFindsTheNewestFirmwareOfASupportedModelAndTheDownloadJobStoresIt() throws Exception {
        File firmware = folder.newFolder("firmware");
        Files.write(new File(firmware, "NBDVR300.2.2.bin").toPath(), new byte[] {1, 2});
        byte[] newest = {3, 4, 5, 6, 7};
        Files.write(new File(firmware, "NBDVR300.2.3.bin").toPath(), newest);
        // known and updatable, but not a model the app supports
        Files.write(new File(firmware, "NBDVR612GWA.4.0.bin").toPath(), new byte[] {8});
        FirmwareUpdateCache cache = new FirmwareUpdateCache(RuntimeEnvironment.getApplication(),
                new GsonBuilder().registerTypeAdapterFactory(GlobalGsonTypeAdapterFactory.create()).create());
        jobs.jobs.put("download_metadata_job",
                () -> new DownloadMetaDataJob(jobs.service, cache, GrainMediaModule_GetSupportedModelsFactory.proxyGetSupportedModels(new GrainMediaModule()), jobs.jobManager));
        jobs.jobs.put("download_firmware_update_job", () -> new DownloadFirmwareUpdateJob(jobs.service, cache));

        jobs.jobManager.schedule(DownloadMetaDataJob.buildJobRequest());
        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("download_metadata_job"));
        FirmwareUpdate update = cache.getCachedUpdate("NBDVR300").toBlocking().value().get();
        assertEquals(2.3f, update.getVersion(), 0f);
        assertFalse(cache.getCachedUpdate("NBDVR612GWA").toBlocking().value().isPresent());

        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("download_firmware_update_job"));
        File file = cache.getFirmwareFile("NBDVR300", update.getHash(), update.getVersion(), update.getSize())
                .toBlocking().first();
        assertArrayEquals(newest, Files.readAllBytes(file.toPath()));
    }
}
