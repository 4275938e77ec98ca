/*
 * Writes a small video file with GPS sentences among its bytes, hands it to the player's view
 * model and waits for the view model's metadata builder, then checks the parsed track. The
 * expected numbers come only from the three seconds with a valid fix. The sentence with a bad
 * checksum is dropped, and the no-fix second is kept as an entry but adds no speed or distance.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.syvito.camviewer.util.MetadataBuilder;

/**
 * The player's view model reads the track that a video file carries: NMEA RMC sentences, one a
 * second, among the file's other bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityViewModelTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVideoWithAGpsTrackGivesItsSpeedsAndDistance() throws Exception {
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        video.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', '$', 'q', 0, 't', (byte) 0xff});
        // 20, 30 and 40 knots going north along a meridian, a second without a fix, and a
        // sentence whose checksum is wrong
        video.write(("$GPRMC,120000.00,A,5130.0000,N,00007.0000,W,20.0,0.0,010124,,,A*7B\r\n"
                + "$PGSEN,0.01,-0.02,0.98*52\r\n"
                + "$GPRMC,120001.00,A,5130.0600,N,00007.0000,W,30.0,0.0,010124,,,A*7D\r\n"
                + "$GPRMC,120002.00,V,,,,,,,010124,,,N*7A\r\n"
                + "$GPRMC,120003.00,A,5130.1200,N,00007.0000,W,40.0,0.0,010124,,,A*7D\r\n"
                + "$GPRMC,120004.00,A,5131.0000,N,00007.0000,W,99.0,0.0,010124,,,A*00\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        video.write(new byte[] {0, 0, 0, 8, 'm', 'd', 'a', 't'});
        File file = folder.newFile("2016_0210_094212_008.MOV");
        Files.write(file.toPath(), video.toByteArray());

        // The factory builds the view model; init starts reading the file, and the result arrives
        // asynchronously, hence the polling loop below.
        PlayerActivityViewModel viewModel = PlayerActivityViewModel_Factory.create().get();
        viewModel.init(Uri.fromFile(file));
        AtomicReference<MetadataBuilder> builder = new AtomicReference<>();
        // The subscription stores the builder it is given, and the loop waits until one has
        // arrived.
        viewModel.metadataBuilder().subscribe(builder::set);
        // Polls for up to 10 s, idling the main looper each turn so work posted to the main thread
        // runs, and sleeping so other threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (builder.get() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Metadata metadata = builder.get().build().get();
        // Four entries: the three fixes plus the no-fix second. The 99-knot sentence fails its
        // checksum and is left out; had it counted, the top speed would be about 114 mph.
        assertEquals(4, metadata.gpsDataArray().size());
        // miles per hour, over the seconds with a fix
        assertEquals(46.03, metadata.maxSpeed(), 0.01);
        assertEquals(34.52, metadata.avgSpeed(), 0.01);
        // 0.002 degrees of latitude, in miles
        assertEquals(0.1382, metadata.totalDistance(), 0.0005);
        // The $PGSEN sentence after the first fix attaches to entry 0, and its third field gives
        // Z.
        assertEquals(0.98, metadata.gpsDataArray().get(0).gSensorZ(), 0.001);
        // Entry 2 is the no-fix second, expected with status 1.
        assertEquals(1, metadata.gpsDataArray().get(2).gpsStatus());
    }
}
