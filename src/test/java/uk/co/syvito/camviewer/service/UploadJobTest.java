/*
 * Shares a phone video to the upload target through SharingActivity_, which leaves an Upload row
 * and a job tagged upload_job, then runs that job against a session the server has no record of.
 * Setup writes a seeded video, marks private sharing as confirmed and builds the share intent from
 * the video list's own item for the file. The test checks that the job fails, clears the stored
 * session and progress, and leaves no descriptor open on the video.
 */
package uk.co.syvito.camviewer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;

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

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.activity.SharingActivity_;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.util.SharingHelper;

/**
 * A phone video shared to the upload target, whose upload fails (the upload that succeeds is
 * in activity.UploadTest).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final CamViewer app = (CamViewer) RuntimeEnvironment.getApplication();
    private Phone phone;
    private UploadDao uploadDao;
    /**
     * 5 * 1024 * 1024 / 2 is 2,621,440 bytes, half of 5 MiB.
     */
    private byte[] video = new byte[5 * 1024 * 1024 / 2];

    @Before
    public void shareAPhoneVideo() throws Exception {
        phone = new Phone(folder.getRoot(), false);
        // This UploadJob is never run; it is injected only to borrow the UploadDao that the app
        // component provides.
        UploadJob injected = new UploadJob();
        app.getAppComponent().inject(injected);
        uploadDao = injected.uploadDao;

        // Seed 9 makes the video's bytes the same on every run.
        new Random(9).nextBytes(video);
        File file = new File(CamViewer.documentsDirectory(app).getPath(), "2018_0101_120000_001.mp4");
        Files.write(file.toPath(), video);
        // Set before the share, so SharingActivity_ finds sharing already confirmed.
        new CamViewerPrefs_(app).privateSharingConfirmed().put(true);
        // the upload target that the video list offers among the share targets
        Intent share = SharingHelper.INSTANCE.generateSharingIntent(app,
                new LocalVideoService(app).uriToVideo(Uri.fromFile(file)).toList().toBlocking().single()).toBlocking().single();
        // Setting the component sends the intent straight to SharingActivity_, and setup runs it
        // through create, start and resume.
        Robolectric.buildActivity(SharingActivity_.class, share.setComponent(new ComponentName(app, SharingActivity_.class))).setup();
    }

    @After
    public void stopMiddleware() throws Exception {
        Phone.dropJobManager();
        phone.close();
    }

    @Test
    public void anUploadWhoseSessionTheDriveDoesNotKnowFailsAndForgetsTheSession() throws Exception {
        Upload upload = uploadDao.queryForAll().get(0);
        // Storing session ids that the server has no record of makes the job try to resume an
        // unknown session.
        upload.setUploadUrlId("0123456789abcdef");
        upload.setFinishUrlFolder("fedcba9876543210");
        uploadDao.update(upload);

        // runScheduled runs the first request tagged upload_job on this thread, as the job service
        // would, and returns its result.
        assertEquals(Job.Result.FAILURE, MiddlewareJobs.runScheduled(JobManager.instance(), "upload_job"));

        Upload failed = uploadDao.queryForId(upload.getId());
        // After the failure the session fields are empty strings rather than null, and the
        // uploaded size is back to 0.
        assertEquals("", failed.getUploadUrlId());
        assertEquals("", failed.getFinishUrlFolder());
        assertEquals(0, failed.getUploadedSize());
        // nor does the job keep the video open
        String video = new File(CamViewer.documentsDirectory(app).getPath(), "2018_0101_120000_001.mp4").getCanonicalPath();
        // On Linux each entry in /proc/self/fd links to a file that this process has open, and
        // getCanonicalPath follows the link, so a match would mean the job left the video open.
        for (File open : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(video, open.getCanonicalPath());
        }
    }
}
