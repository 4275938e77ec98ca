package uk.co.syvito.camviewer.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DashCam;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaCameraService;
import uk.co.syvito.camviewer.model.Video;

/**
 * The video list's view model for the files on the stand-in dash cam, whose card holds two files
 * and a locked one. (The phone's files come from LocalVideoService, which needs the app's start:
 * their half is tested with #11.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityViewModelTest {

    @Rule public TemporaryFolder card = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private DashCam dashCam;
    private GrainMediaCameraService service;
    private VideoListActivityViewModel viewModel;

    @Before
    public void start() throws Exception {
        Files.write(card.newFile("2016_0210_094212_008.MOV").toPath(), "first video".getBytes(StandardCharsets.US_ASCII));
        Files.write(card.newFile("2016_0210_094512_008.MOV").toPath(), "second".getBytes(StandardCharsets.US_ASCII));
        card.newFolder("PROTECTED");
        Files.write(card.newFile("PROTECTED/2016_0210_093912_008.MOV").toPath(), "crash".getBytes(StandardCharsets.US_ASCII));
        dashCam = DashCam.start(card.getRoot());
        service = new GrainMediaCameraService(app);
        viewModel = VideoListActivityViewModel_Factory.create(
                service::detect, () -> service, () -> null, app::getResources).get();
    }

    @After
    public void stop() {
        service.release();
        dashCam.close();
    }

    @Test
    public void theCamerasFilesAreListedWithTheLockedOneMarkedAndOneDownloadsToThePhone() throws Exception {
        AtomicBoolean stoppedRecording = new AtomicBoolean();
        viewModel.cameraStoppedRecording.subscribe(stoppedRecording::set);
        viewModel.init(0);
        waitFor(() -> viewModel.files.getValue().size() == 3);
        // the camera stops recording to list its files
        assertTrue(stoppedRecording.get());

        List<Video> files = viewModel.files.getValue();
        assertEquals("2016_0210_094512_008.MOV", files.get(0).getName());
        assertFalse(files.get(0).isLocked().toBlocking().value());
        assertEquals("2016_0210_093912_008.MOV", files.get(2).getName());
        assertTrue(files.get(2).isLocked().toBlocking().value());

        File phone = card.newFolder("phone");
        AtomicBoolean done = new AtomicBoolean();
        viewModel.downloadFiles(app.getSystemService(WifiManager.class), app.getSystemService(PowerManager.class),
                Uri.fromFile(phone), Collections.singletonList(files.get(0)))
                .subscribe(status -> { }, e -> { throw new AssertionError(e); }, () -> done.set(true));
        waitFor(done::get);
        assertArrayEquals("second".getBytes(StandardCharsets.US_ASCII),
                Files.readAllBytes(new File(phone, "2016_0210_094512_008.MOV").toPath()));
    }

    /**
     * Idles the main looper, where results arrive, until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
