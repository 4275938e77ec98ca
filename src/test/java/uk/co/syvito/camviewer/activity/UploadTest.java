/*
 * Shares a phone video to the app's upload screen and confirms the upload. It then runs the
 * scheduled upload job by hand and checks that the history row's link names a stored file with the
 * same bytes. A fresh Phone over a temporary folder backs the test, and phone.drive is where the
 * uploaded file is read back from. The history screen lists the upload before the job runs, and it
 * shows the link only after the job finishes.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.nextbase.driveguard.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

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

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.service.LocalVideoService;
import uk.co.syvito.camviewer.util.SharingHelper;

/**
 * A phone video shared to the app's upload target goes up to the Google Drive middleware stand-in,
 * and the upload history shows it with its share link.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final CamViewer app = (CamViewer) RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        // Each test gets a new Phone, which is closed after it along with the job manager.
        phone = new Phone(folder.getRoot(), false);
    }

    @After
    public void stopStandIns() throws Exception {
        phone.close();
        Phone.dropJobManager();
    }

    @Test
    public void aSharedVideoGoesUpAndTheHistoryShowsItsShareLink() throws Exception {
        // 2.5 MiB (2,621,440 bytes) of random data from a fixed seed, so the content is repeatable
        // and the final byte comparison covers the whole upload.
        byte[] video = new byte[5 * 1024 * 1024 / 2];
        new Random(9).nextBytes(video);
        // Written to the documents directory under a camera-style name.
        File file = new File(CamViewer.documentsDirectory(app).getPath(), "2026_1212_081500_021.MP4");
        Files.write(file.toPath(), video);
        // the upload target, as the video list offers it among the share targets
        Intent share = SharingHelper.INSTANCE.generateSharingIntent(app,
                new LocalVideoService(app).uriToVideo(Uri.fromFile(file)).toList().toBlocking().single()).toBlocking().single();
        // uriToVideo and the sharing helper are read synchronously through toBlocking().single().
        // Setting the component then sends the sharing intent straight to the sharing screen,
        // without going through a chooser.
        Robolectric.buildActivity(SharingActivity_.class, share.setComponent(new ComponentName(app, SharingActivity_.class))).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dialog opens the upload history, taken here as the next started activity.
        UploadHistoryActivity history = (UploadHistoryActivity) Phone.next().get();
        RecyclerView list = history.findViewById(R.id.uploadList);
        // The upload is listed at once, before the job that sends it has run.
        assertEquals(1, list.getAdapter().getItemCount());
        // runScheduled runs the pending upload job now and returns its result.
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "upload_job"));

        // The link label fills in only after the upload finishes and the row rebinds, hence the
        // wait.
        Phone.waitFor(() -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.linkLabel)).getText().length() > 0);
        String link = ((TextView) list.getChildAt(0).findViewById(R.id.linkLabel)).getText().toString();
        // Keeps just the id between /file/d/ and /view; for example, .../file/d/abc123/view gives
        // abc123.
        String fileId = link.replaceAll(".*/file/d/([^/]+)/view$", "$1");
        // The stored file must match the written bytes exactly.
        assertArrayEquals(video, Files.readAllBytes(phone.drive.storedFile(fileId).toPath()));
        assertEquals(history.getString(R.string.upload_history_share_hint), ((TextView) history.findViewById(R.id.uploadStatus)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.sharingIcon).isShown());
    }
}
