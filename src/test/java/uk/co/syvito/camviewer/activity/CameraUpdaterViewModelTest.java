/*
 * Checks the firmware updater's view model once the metadata and download jobs have filled the
 * firmware cache. Before each test a DashCam, a GrainMediaCameraService and a MiddlewareJobs
 * rooted in a temporary folder are set up, and a connected Wi-Fi network is reported as active.
 * stateAfterFetching writes one firmware file for the detected model and registers both job
 * factories against a single shared FirmwareUpdateCache. It runs the two jobs in order, then
 * builds the view model from the same cache and service and returns its latest Connected state.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.syvito.camviewer.Phone.last;

import android.app.Application;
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

import standin.DashCam;
import uk.co.syvito.camviewer.activity.CameraUpdaterViewModel.UiState;
import uk.co.syvito.camviewer.activity.CameraUpdaterViewModel.UpdateStatus;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaCameraService;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule_GetSupportedModelsFactory;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.service.updates.DownloadFirmwareUpdateJob;
import uk.co.syvito.camviewer.service.updates.DownloadMetaDataJob;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;
import uk.co.syvito.camviewer.util.gson.GlobalGsonTypeAdapterFactory;

/**
 * The updater's view model with the stand-in dash cam (firmware 2.3) connected, after the firmware
 * jobs have fetched the newest firmware from the replay middleware stand-in (an update that is
 * offered and installed: FirmwareUpdateTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraUpdaterViewModelTest {

    /**
     * Gives each test a fresh folder; MiddlewareJobs is rooted in it and the firmware file goes
     * into its "firmware" subfolder, so nothing carries over between tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private DashCam dashCam;
    private GrainMediaCameraService service;
    private MiddlewareJobs jobs;
    private CameraUpdaterViewModel viewModel;

    @Before
    public void start() throws Exception {
        dashCam = DashCam.start(null);
        service = new GrainMediaCameraService(app);
        jobs = new MiddlewareJobs(folder.getRoot());
        // the firmware jobs run on an unmetered network only
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @After
    public void stop() throws Exception {
        // Releases the service before closing the DashCam it detected, then closes the jobs.
        service.release();
        dashCam.close();
        jobs.close();
    }

    @Test
    public void noUpdateIsOfferedWhenTheDashCamHasTheNewestVersion() throws Throwable {
        // The file written is version 2.3, the same version the class comment gives the connected
        // DashCam, so the cache holds nothing newer.
        UiState.Connected state = stateAfterFetching("2.3", new byte[] {1, 2, 3});
        assertEquals(UpdateStatus.UpToDate, state.getStatus());
        assertNull(state.getOffered());
    }

    /**
     * Puts the firmware on the middleware for the connected model, runs the metadata and download
     * jobs into the cache, and gives the view model's state.
     */
    private UiState.Connected stateAfterFetching(String version, byte[] bytes) throws Throwable {
        // last takes the newest value detect emitted. The file is named model, version and ".bin"
        // joined by dots, so a model M with version 2.3 gives "M.2.3.bin".
        String model = last(service.detect()).get().getModel();
        // TemporaryFolder.newFolder throws if "firmware" already exists, so this helper can run
        // only once per test.
        Files.write(new File(folder.newFolder("firmware"), model + "." + version + ".bin").toPath(), bytes);
        // One cache, whose Gson uses the app's type adapter factory, is handed to both jobs and to
        // the view model, so what the jobs store is what the view model reads.
        FirmwareUpdateCache cache = new FirmwareUpdateCache(app,
                new GsonBuilder().registerTypeAdapterFactory(GlobalGsonTypeAdapterFactory.create()).create());
        // Registered as factories under the job tags, so runScheduled builds each job with this
        // cache. The metadata job also gets the supported models and the job manager.
        jobs.jobs.put("download_metadata_job", () -> new DownloadMetaDataJob(jobs.service, cache,
                GrainMediaModule_GetSupportedModelsFactory.proxyGetSupportedModels(new GrainMediaModule()), jobs.jobManager));
        jobs.jobs.put("download_firmware_update_job", () -> new DownloadFirmwareUpdateJob(jobs.service, cache));
        // Only the metadata job is scheduled here. The download run that follows relies on being
        // scheduled by then, so the two runs keep this order.
        jobs.jobManager.schedule(DownloadMetaDataJob.buildJobRequest());
        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("download_metadata_job"));
        assertEquals(Job.Result.SUCCESS, jobs.runScheduled("download_firmware_update_job"));

        // The cache provider returns the same instance the jobs filled. Detection goes through
        // service::detect on the same service.
        viewModel = CameraUpdaterViewModel_Factory.create(() -> new CamViewerPrefs_(app), service::detect, () -> service,
                () -> cache).get();
        // The cast expects the latest UI state to be Connected; any other state throws
        // ClassCastException.
        return (UiState.Connected) last(viewModel.getUiState());
    }
}
