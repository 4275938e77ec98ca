/*
 * Runs the camera service and its media player against a DashCam served from a temporary folder
 * laid out as a memory card. Before each test the card gets two files at its root and one under
 * PROTECTED, the DashCam starts on it, and a service is created and made to detect the camera.
 * After each test the service is released and the DashCam closed. The tests check the file listing
 * of a service that has not been asked to detect, and that a pause holds while the camera's
 * scheduler is busy.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static uk.co.syvito.camviewer.Phone.last;
import static uk.co.syvito.camviewer.Phone.waitFor;

import android.net.Uri;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.DashCam;
import uk.co.syvito.camviewer.service.CameraService;

/**
 * GrainMediaCameraService, and its player, against the stand-in dash cam, whose card holds two
 * files and a locked one.
 */
@RunWith(RobolectricTestRunner.class)
public class GrainMediaCameraServiceTest {

    private static final String FIRST = "2016_0210_094212_008.MOV";
    private static final String SECOND = "2016_0210_094512_008.MOV";
    /**
     * LOCKED is written under PROTECTED, so a listing count of 3 shows that the protected folder
     * is included.
     */
    private static final String LOCKED = "2016_0210_093912_008.MOV";

    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    private DashCam dashCam;
    private GrainMediaCameraService service;

    @Before
    public void startDashCam() throws Throwable {
        Files.write(card.newFile(FIRST).toPath(), "first video".getBytes(StandardCharsets.US_ASCII));
        Files.write(card.newFile(SECOND).toPath(), "second".getBytes(StandardCharsets.US_ASCII));
        // newFile does not create parent folders, so PROTECTED has to be made first.
        card.newFolder("PROTECTED");
        Files.write(card.newFile("PROTECTED/" + LOCKED).toPath(), "crash".getBytes(StandardCharsets.US_ASCII));
        dashCam = DashCam.start(card.getRoot());
        service = new GrainMediaCameraService(RuntimeEnvironment.getApplication());
        // the app detects the camera before anything else
        assertEquals("NBDVR300", last(service.detect()).get().getModel());
    }

    @After
    public void stopDashCam() {
        // The service is released before the DashCam it talks to is closed, the reverse of the
        // order in which they were started.
        service.release();
        dashCam.close();
    }

    @Test
    public void aNewServiceListsTheFilesOnItsFirstCall() throws Throwable {
        GrainMediaCameraService fresh = new GrainMediaCameraService(RuntimeEnvironment.getApplication());
        try {
            // Three counts both root files and the locked one, listed without detect ever having
            // been called on this service.
            assertEquals(3, last(fresh.getAllFiles()).size());
        } finally {
            // Released in finally, so a failed count does not leave this second service running
            // next to the one that the teardown releases.
            fresh.release();
        }
    }

    @Test
    public void aVideoPausedBeforeItsFramesStartStaysPaused() throws Throwable {
        // The player takes its camera services as an array; key 0 holds the only one.
        SparseArray<CameraService> services = new SparseArray<>();
        services.put(0, service);
        GrainMediaMediaPlayer player = new GrainMediaMediaPlayer(services);
        AtomicBoolean prepared = new AtomicBoolean();
        // The listener only records that preparation has finished; waitFor polls that flag below.
        player.setOnPreparedListener(mp -> prepared.set(true));
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse("gm:/NORMAL/" + FIRST));
        // the camera is still busy when the video's info has come, so the frames start later
        CountDownLatch busy = new CountDownLatch(1);
        player.prepareAsync();
        // The task blocks on the latch, which keeps a worker of the camera's scheduler busy until
        // the finally block counts the latch down.
        service.provideCameraScheduler().createWorker().schedule(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared when it threw, so the
                // interruption is not lost.
                Thread.currentThread().interrupt();
            }
        });
        try {
            waitFor(prepared::get);
            player.pause();
            // isPlaying is read right after pause, while the latch is still holding the scheduler.
            assertFalse(player.isPlaying());
        } finally {
            // The latch is released before the player, so the blocked task can finish instead of
            // being left waiting.
            busy.countDown();
            player.release();
        }
    }
}
