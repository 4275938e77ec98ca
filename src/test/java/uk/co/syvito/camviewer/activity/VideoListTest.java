/*
 * Opens the video list screen in camera or phone mode and drives its selection, download, lock,
 * delete, share and layout actions through clicks and dialogs, checking the list and the files on
 * disk. open() builds the screen and waits for a given item count. select(), button(), names() and
 * locked() then act on the list field that open() last set, so open() must come first. Each test
 * gets its own Phone over a temporary folder, and the camera's files live under its card folder.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.nextbase.driveguard.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowStatFs;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.model.Video;

/**
 * The lists of the files on the stand-in dash cam and on the phone, as home's camera and phone
 * buttons open them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Phone phone;
    /**
     * The screen built by the last open(); every helper reads it.
     */
    private VideoListActivity list;

    @Before
    public void startStandIns() throws Exception {
        phone = new Phone(folder.getRoot(), true);
    }

    /**
     * sourceMode 0 lists the dash cam's files and 1 the phone's, as the tests use them; open
     * returns once the adapter holds exactly that many items.
     */
    private void open(int sourceMode, int files) throws Exception {
        list = Robolectric.buildActivity(VideoListActivity_.class,
                VideoListActivity_.intent(RuntimeEnvironment.getApplication()).sourceMode(sourceMode).get()).setup().get();
        Phone.waitFor(() -> list.adapter.getItemCount() == files);
    }

    private void openCameraFiles() throws Exception {
        // The camera list needs the phone on the dash cam's Wi-Fi first, and the card holds three
        // files.
        Phone.joinDashCamWifi();
        open(0, 3);
        button(DialogInterface.BUTTON_POSITIVE); // the camera stopped recording to list them
    }

    @After
    public void close() {
        // Only the Phone is closed after each test in this class.
        phone.close();
    }

    @Test
    public void theCamerasFilesAreListedAndOneDownloadsInHdAndAnotherAsItsLowResolutionCopy() throws Exception {
        openCameraFiles();
        assertEquals(View.VISIBLE, list.binding.videoList.getVisibility());
        // Newest first: 094512, then 094212, then 093912.
        assertEquals(List.of("2016_0210_094512_009.MOV", "2016_0210_094212_008.MOV", "2016_0210_093912_007.MOV"), names());
        select(0, 1);
        File phoneFiles = new File(CamViewer.documentsDirectory(list).getPath());
        // Registers 1000 blocks, all free and available, for the documents directory before the
        // download starts.
        ShadowStatFs.registerStats(phoneFiles, 1000, 1000, 1000);
        list.findViewById(R.id.download).performClick();
        button(DialogInterface.BUTTON_NEGATIVE); // the low resolution
        // The low resolution copy of 008 keeps its card name with _LO, while 009 arrives under its
        // own name.
        File low = new File(phoneFiles, "2016_0210_094212_008_LO.MOV");
        File hd = new File(phoneFiles, "2016_0210_094512_009.MOV");
        // The wait ends only when both files have bytes and currentAction is back to -1, its value
        // while no action is running.
        Phone.waitFor(() -> low.length() > 0 && hd.length() > 0 && list.currentAction == -1);
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "card/2016_0210_094212_008_LO.MOV").toPath()), Files.readAllBytes(low.toPath()));
        // Exactly the two downloads are on disk, with no extra file.
        assertEquals(2, phoneFiles.list().length);

        shadowOf(list).clickMenuItem(R.id.grid);
        // Switching to the grid changes the layout manager and keeps all three items.
        assertTrue(list.binding.videoList.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, list.adapter.getItemCount());
    }

    @Test
    public void lockingTogglesTheCamerasLocksAndDeletingLeavesTheLockedFile() throws Exception {
        openCameraFiles();
        // The long-click on 0 starts the selection, and the click on 2 adds item 2.
        select(0, 2);
        list.findViewById(R.id.lock).performClick();
        // After one click on lock, the wait expects item 0 locked and item 2 not.
        Phone.waitFor(() -> locked(0) && !locked(2) && list.currentAction == -1);
        select(0, 1);
        list.findViewById(R.id.delete).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // Deleting 0 and 1 leaves two items: item 1 goes and the locked item 0 stays.
        Phone.waitFor(() -> list.adapter.getItemCount() == 2 && list.currentAction == -1);
        assertEquals(List.of("2016_0210_094512_009.MOV", "2016_0210_093912_007.MOV"), names());
        assertTrue(locked(0));
    }

    @Test
    public void thePhonesFilesAreListedSharedWithTheUploadOfferedLockedAndDeletedWithTheLockedLeft() throws Exception {
        File phoneFiles = new File(CamViewer.documentsDirectory(RuntimeEnvironment.getApplication()).getPath());
        // Copies two of the card's files into the phone's documents directory for the phone list
        // to show.
        for (String name : List.of("2016_0210_094212_008.MOV", "2016_0210_094512_009.MOV")) {
            Files.copy(new File(folder.getRoot(), "card/" + name).toPath(), new File(phoneFiles, name).toPath());
        }
        open(1, 2);
        assertEquals(List.of("2016_0210_094512_009.MOV", "2016_0210_094212_008.MOV"), names());

        select(0, 1);
        list.findViewById(R.id.share).performClick();
        Phone.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The upload screen is the first of the chooser's initial targets and carries the selected
        // files in EXTRA_STREAM.
        Intent upload = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(SharingActivity_.class.getName(), upload.getComponent().getClassName());
        List<Uri> uris = upload.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // uris.get(1) is the second selected file, 008; the query through the content resolver
        // must report its name and the card file's size.
        try (Cursor file = list.getContentResolver().query(uris.get(1), null, null, null, null)) {
            file.moveToFirst();
            assertEquals("2016_0210_094212_008.MOV", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(new File(folder.getRoot(), "card/2016_0210_094212_008.MOV").length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // A single long-click selects only item 1, which is 008.
        select(1);
        list.findViewById(R.id.lock).performClick();
        Phone.waitFor(() -> locked(1) && list.currentAction == -1);
        select(0, 1);
        list.findViewById(R.id.delete).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        Phone.waitFor(() -> list.currentAction == -1);
        // Deleting both leaves the locked 008 as the only file.
        assertEquals(List.of("2016_0210_094212_008.MOV"), List.of(phoneFiles.list()));
    }

    @Test
    public void aRearCameraVideoOfItsOwnIsListedOnceAndAFolderNotAtAll() throws Exception {
        File phoneFiles = new File(CamViewer.documentsDirectory(RuntimeEnvironment.getApplication()).getPath());
        new File(phoneFiles, "Videos").mkdir(); // as the start's move of an older app's files can leave it
        Files.copy(new File(folder.getRoot(), "card/2016_0210_094212_008.MOV").toPath(), new File(phoneFiles, "2016_0210_094212_008.MOV").toPath());
        // The second copy is saved under a rear camera _RE name.
        Files.copy(new File(folder.getRoot(), "card/2016_0210_094512_009.MOV").toPath(), new File(phoneFiles, "2016_0210_094512_009_RE.MOV").toPath());
        open(1, 2);
        // The _RE file is listed once, newest first, and the Videos folder is not listed.
        assertEquals(List.of("2016_0210_094512_009_RE.MOV", "2016_0210_094212_008.MOV"), names());
    }

    @Test
    public void aDashCamThatDoesNotAnswerEndsTheWaitWithTheConnectionLost() throws Exception {
        // Closes phone.dashCam before the screen opens, so the camera never answers.
        phone.dashCam.close();
        Phone.joinDashCamWifi();
        // Zero items are expected, so open returns as soon as the adapter is empty.
        open(0, 0);
        // the wait ends, and the screen closes as the connection is lost
        Phone.waitFor(() -> !list.viewModel.isWaitingForCamera.getValue());
        button(DialogInterface.BUTTON_POSITIVE);
        // Confirming the connection lost dialog must finish the screen.
        assertTrue(list.isFinishing());
    }

    /**
     * The long-click on first starts the selection, and each further position is added with a
     * plain click; positions are child views, so they must be on screen.
     */
    private void select(int first, int... more) {
        list.binding.videoList.getChildAt(first).performLongClick();
        for (int position : more) {
            list.binding.videoList.getChildAt(position).performClick();
        }
    }

    private void button(int which) throws Exception {
        // Waits for a showing AlertDialog and clicks its button, then idles the main looper so the
        // work posted by the click runs before the test goes on.
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Names in adapter order, which is the order shown on screen.
        for (Video video : list.adapter.getItems()) {
            names.add(video.getName());
        }
        return names;
    }

    private boolean locked(int position) {
        // isLocked emits its value asynchronously; toBlocking().value() waits for that single
        // value.
        return list.adapter.getItem(position).isLocked().toBlocking().value();
    }
}
