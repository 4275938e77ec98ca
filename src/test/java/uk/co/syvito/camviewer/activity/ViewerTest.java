/*
 * Drives the app's video list under Robolectric and checks what opens when its first row is
 * clicked: a photo viewer, a player for a phone video, or a landscape player for a dash cam video.
 * Each test puts its file in the documents directory or calls Phone.joinDashCamWifi, then goes
 * through choose, which builds the list for a source mode, waits for rows, clicks the first and
 * returns the activity that the click started. play also waits for loading to end. A Phone is
 * built over the temporary folder before each test and closed after it, and the tests read the
 * opened activity's views and fields directly.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.nextbase.driveguard.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaMediaPlayer;

/**
 * A file chosen in a list opens: a phone video plays with its track's figures, a dash cam video
 * through the camera's own player, a photo in the photo viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Gives each test its own root folder, which the Phone is built over and which the phone video
     * test copies its video from.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        // The phone video test copies a file from card/ under this root, so that file has to be in
        // place once the constructor returns.
        phone = new Phone(folder.getRoot(), true);
    }

    @After
    public void stopStandIns() {
        // JUnit runs this after every test, including failed ones.
        phone.close();
    }

    /**
     * Source mode 1 lists the phone's files and 0 the camera's, as the tests use them; the result
     * is whatever activity the click started, so callers cast it.
     */
    private Activity choose(int sourceMode) throws Exception {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity_.class,
                VideoListActivity_.intent(RuntimeEnvironment.getApplication()).sourceMode(sourceMode).get()).setup().get();
        // Both counts are needed: the adapter can hold items before the RecyclerView has laid out
        // any row, and getChildAt(0) would then be null.
        Phone.waitFor(() -> list.adapter.getItemCount() > 0 && list.binding.videoList.getChildCount() > 0);
        list.binding.videoList.getChildAt(0).performClick();
        return Phone.next().get();
    }

    private PlayerActivity play(int sourceMode) throws Exception {
        PlayerActivity player = (PlayerActivity) choose(sourceMode);
        // The indicator goes to GONE once the player has loaded, and the tests read only views
        // that loading fills in.
        Phone.waitFor(() -> player.binding.activityIndicator.getVisibility() == View.GONE);
        return player;
    }

    @Test
    public void aPhotoOnThePhoneIsShown() throws Exception {
        File phoneFiles = new File(CamViewer.documentsDirectory(RuntimeEnvironment.getApplication()).getPath());
        // A 64 by 48 image is 4:3, which the shape check below depends on.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(phoneFiles, "2016_0210_094000_010.jpg"));
        PhotoViewerActivity viewer = (PhotoViewerActivity) choose(1);
        assertEquals(PhotoViewerActivity_.class, viewer.getClass());
        Phone.waitFor(() -> viewer.binding.activityIndicator.getVisibility() == View.GONE);
        // the photo, fitted to the screen
        Drawable photo = viewer.binding.imageView.getDrawable();
        // Whatever scale the viewer gives the photo, the 4:3 shape must hold: for example, drawn
        // 1080 wide it must be 810 high, within 1 pixel for rounding.
        assertEquals(photo.getIntrinsicWidth() * 3 / 4.0, photo.getIntrinsicHeight(), 1);
        assertEquals("2016_0210_094000_010.jpg", viewer.getSupportActionBar().getTitle());
    }

    @Test
    public void aPhoneVideoPlaysWithItsSpeedDistanceAndRoute() throws Exception {
        File phoneFiles = new File(CamViewer.documentsDirectory(RuntimeEnvironment.getApplication()).getPath());
        // Copying the video into the documents directory puts it where source mode 1 lists from.
        Files.copy(new File(folder.getRoot(), "card/2016_0210_094212_008.MOV").toPath(), new File(phoneFiles, "2016_0210_094212_008.MOV").toPath());
        PlayerActivity player = play(1);
        assertEquals(PlayerActivity_.class, player.getClass());
        // The speed fields read "-" until the track has been read, so this waits for the real
        // figures before comparing them.
        Phone.waitFor(() -> !text(player, R.id.max_speed).equals("-"));
        // miles an hour and miles, over the minute's track
        assertEquals("35", text(player, R.id.max_speed));
        assertEquals("23", text(player, R.id.avg_speed));
        assertEquals("0.38", text(player, R.id.distance));
        // the second being played: 20 knots, heading east
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 20 knots × 1.15078 ≈ 23.02 mph, shown as a whole number.
        assertEquals("23", text(player, R.id.speed));
        assertEquals(player.getString(R.string.direction_east), text(player, R.id.direction));
        // the route tab has the track's 60 points
        for (Fragment tab : player.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlayerMapFragment) {
                // toBlocking().first() waits for the metadata observable's first value, which
                // holds the GPS points.
                assertEquals(60, ((PlayerMapFragment) tab).getMetadata().toBlocking().first().get().gpsDataArray().size());
                // Returning ends the test as passed; fail is reached only if no fragment is a
                // PlayerMapFragment.
                return;
            }
        }
        fail("no route tab");
    }

    @Test
    public void aDashCamVideoPlaysThroughTheCamerasPlayer() throws Exception {
        Phone.joinDashCamWifi();
        PlayerActivity player = play(0);
        assertEquals(PlayerLandscapeActivity_.class, player.getClass());
        // The player field holds the camera service's own player class, not the platform's player.
        assertEquals(GrainMediaMediaPlayer.class, player.player.getClass());
        // The length is shown as minutes:seconds, so a sixty-second video reads 1:00.
        assertEquals("1:00", player.binding.totalLabel.getText().toString());
        // Playback starts without a tap once loading has ended.
        assertTrue(player.player.isPlaying());
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
