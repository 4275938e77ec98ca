/*
 * Checks the firmware path from the phone starting up to the dash cam. Firmware files for two
 * models are written to the replay folder, and the boot broadcast schedules the jobs. On a Wi-Fi
 * network the metadata job runs, then the download job. After joining the dash cam's Wi-Fi, the
 * test opens the updater, checks its installed, status and newest-version texts, and clicks
 * Install. It passes when the confirmation dialog shows and the DashCam holds the newest file's
 * bytes.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.nextbase.driveguard.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;

/**
 * The app's firmware jobs fetch the newest firmware of the dash cam's model from the replay
 * middleware stand-in; on the dash cam's Wi-Fi, the updater puts it on the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        phone = new Phone(folder.getRoot(), true);
    }

    @After
    public void stopStandIns() throws Exception {
        phone.close();
        // Closes the phone first, then drops the shared job manager.
        Phone.dropJobManager();
    }

    @Test
    public void theJobsFetchTheNewestFirmwareAndTheUpdaterSendsItToTheDashCam() throws Exception {
        // Firmware files sit in replay/firmware under the temporary root, each named model,
        // version and ".bin" joined by dots.
        File firmware = new File(folder.getRoot(), "replay/firmware");
        firmware.mkdirs();
        // Each byte is i × 7 cast to a byte; for example, index 40 gives 280, which wraps to 24.
        // The content therefore varies, and a truncated or shuffled copy would fail the final
        // comparison.
        byte[] newest = new byte[10_000];
        for (int i = 0; i < newest.length; i++) {
            newest[i] = (byte) (i * 7);
        }
        // An older 2.2 file for the same model, so the jobs must pick 2.4 as the newest rather
        // than any file.
        Files.write(new File(firmware, "NBDVR300.2.2.bin").toPath(), new byte[] {1, 2});
        Files.write(new File(firmware, "NBDVR300.2.4.bin").toPath(), newest);
        // known and updatable, but not a model the app supports
        Files.write(new File(firmware, "NBDVR612GWA.4.0.bin").toPath(), new byte[] {8});

        // the phone starts, which schedules the jobs; they run on an unmetered network
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the boot broadcast to its receivers before any job is
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // The metadata job runs before the download job; this order is kept.
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "download_metadata_job"));
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "download_firmware_update_job"));

        // Joining the dash cam's Wi-Fi before the updater opens lets it read the installed
        // version, 2.3.
        Phone.joinDashCamWifi();
        CameraUpdaterActivity updater = Robolectric.buildActivity(CameraUpdaterActivity_.class,
                CameraUpdaterActivity_.intent(app).get()).setup().get();
        // The texts are read only after Install is enabled, so the updater has finished loading.
        Phone.waitFor(() -> updater.findViewById(R.id.btnInstall).isEnabled());
        // installed_firmware is formatted with the float 2.3f.
        assertEquals(app.getString(R.string.installed_firmware, 2.3f), text(updater, R.id.installedVersion));
        assertEquals(app.getString(R.string.firmware_update_ready), text(updater, R.id.updateStatus));
        // Only the text before the first comma is compared; the rest is not checked.
        assertEquals("Newest firmware: 2.4", text(updater, R.id.newestVersion).split(",")[0]);

        updater.findViewById(R.id.btnInstall).performClick();
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(app.getString(R.string.firmware_update_sent),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The whole 10_000-byte file must reach the camera unchanged.
        assertArrayEquals(newest, phone.dashCam.firmware());
    }

    private static String text(CameraUpdaterActivity updater, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) updater.findViewById(id)).getText().toString();
    }
}
