package uk.co.syvito.camviewer.camera.grainmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import standin.DashCam;

/**
 * GrainMediaCameraService against the stand-in dash cam, whose card holds two files and a locked
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class GrainMediaCameraServiceTest {

    private static final String FIRST = "2016_0210_094212_008.MOV";
    private static final String SECOND = "2016_0210_094512_008.MOV";
    private static final String LOCKED = "2016_0210_093912_008.MOV";

    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    private DashCam dashCam;
    private GrainMediaCameraService service;

    @Before
    public void startDashCam() throws Throwable {
        Files.write(card.newFile(FIRST).toPath(), "first video".getBytes(StandardCharsets.US_ASCII));
        Files.write(card.newFile(SECOND).toPath(), "second".getBytes(StandardCharsets.US_ASCII));
        card.newFolder("PROTECTED");
        Files.write(card.newFile("PROTECTED/" + LOCKED).toPath(), "crash".getBytes(StandardCharsets.US_ASCII));
        dashCam = DashCam.start(card.getRoot());
        service = new GrainMediaCameraService(RuntimeEnvironment.getApplication());
        // the app detects the camera before anything else
        assertEquals("NBDVR300", last(service.detect()).get().getModel());
    }

    @After
    public void stopDashCam() {
        service.release();
        dashCam.close();
    }

    @Test
    public void aNewServiceListsTheFilesOnItsFirstCall() throws Throwable {
        GrainMediaCameraService fresh = new GrainMediaCameraService(RuntimeEnvironment.getApplication());
        try {
            assertEquals(3, last(fresh.getAllFiles()).size());
        } finally {
            fresh.release();
        }
    }

    /**
     * The last item, once the observable ends; results come on the main looper, which is idled
     * meanwhile.
     */
    private static <T> T last(Observable<T> observable) throws Throwable {
        List<T> items = new ArrayList<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        observable.subscribe(items::add, e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long end = System.currentTimeMillis() + 30_000;
        while (!done.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            throw error.get();
        }
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
