package uk.co.syvito.camviewer.camera.grainmedia;

import static org.junit.Assert.assertEquals;
import static uk.co.syvito.camviewer.Phone.last;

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
}
