/*
 * Drives the emergency upload from end to end. It puts a video file in the app's documents folder
 * and insurance details in preferences, finds and opens the launcher entry for EmergencyActivity_,
 * and picks the phone source. It then picks the one listed video, saves it in the editor and
 * uploads it from the summary screen. The Clip shadow replaces MediaExtractor so the editor reads
 * ten key-frame samples whose bytes are known. After the summary finishes, the test runs the
 * scheduled upload job by hand. It then checks the stored upload record, the bytes the drive
 * received and the insurance JSON the replay side received.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.google.gson.JsonObject;
import com.nextbase.driveguard.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;
import uk.co.syvito.camviewer.dagger.DbModule;
import uk.co.syvito.camviewer.dagger.DbModule_ProvideDatabaseHelperFactory;
import uk.co.syvito.camviewer.dagger.DbModule_ProvideUploadDaoFactory;
import uk.co.syvito.camviewer.jobs.MiddlewareJobs;
import uk.co.syvito.camviewer.model.Upload;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;

/**
 * The emergency upload from its launcher entry: a phone video chosen, cut in the editor and sent
 * with the stored insurance details through the middleware stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmergencyUploadTest.Clip.class)
public class EmergencyUploadTest {

    /**
     * The phone's video as the platform's extractor reads it (Robolectric's own keeps no sample
     * times): a 1 s 720p video track, a key frame each 100 ms, each sample its time, e.g. "v300;".
     */
    @Implements(MediaExtractor.class)
    public static class Clip {
        /**
         * Time of the current sample in milliseconds: selectTrack resets it to 0, seekTo rounds it
         * down to a multiple of 100, and advance adds 100.
         */
        private long timeMs;

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        }

        @Implementation
        protected int getTrackCount() {
            // A single track, so the editor has exactly one video track to choose from.
            return 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
            // KEY_DURATION is in microseconds: 1_000_000 is one second, matching the ten 100 ms
            // samples.
            format.setLong(MediaFormat.KEY_DURATION, 1_000_000);
            return format;
        }

        @Implementation
        protected void selectTrack(int index) {
            // Selecting the track restarts reading at the first sample.
            timeMs = 0;
        }

        @Implementation
        protected void unselectTrack(int index) {
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Rounds down to the key frame at or before the requested time; the mode is ignored.
            // For example, 350_000 µs gives 350_000 / 100_000 = 3, and 3 × 100 gives 300 ms.
            timeMs = timeUs / 100_000 * 100;
        }

        @Implementation
        protected long getSampleTime() {
            // Converts back to microseconds inside the clip, so 300 ms gives 300_000. From 1000 ms
            // on it returns -1, the platform's value for no sample left.
            return timeMs < 1000 ? timeMs * 1000 : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            // Every sample is a sync frame, so any cut point the editor chooses falls on a key
            // frame.
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Each sample's bytes spell out its own time in ASCII, five bytes at 300 ms. This lets
            // the uploaded file be compared sample by sample.
            byte[] sample = ("v" + timeMs + ";").getBytes(StandardCharsets.US_ASCII);
            // After clear, put and flip, the position is 0 and the limit is the sample's length,
            // so the reader sees exactly this sample. The offset argument is ignored.
            buffer.clear();
            buffer.put(sample).flip();
            return sample.length;
        }

        @Implementation
        protected boolean advance() {
            // Returns false once the time reaches 1000 ms, that is after the tenth sample,
            // covering 0 through 900.
            timeMs += 100;
            return timeMs < 1000;
        }

        @Implementation
        protected void release() {
        }
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The cast requires the test application to be CamViewer, which documentsDirectory takes.
     */
    private final CamViewer app = (CamViewer) RuntimeEnvironment.getApplication();
    private Phone phone;

    @Before
    public void startStandIns() throws Exception {
        // The false flag goes to Phone unchanged; FirmwareUpdateTest and HomeScreenTest pass true.
        phone = new Phone(folder.getRoot(), false);
    }

    @After
    public void stopStandIns() throws Exception {
        phone.close();
        // Closes the phone first, then drops the job manager that runScheduled reaches through
        // JobManager.instance().
        Phone.dropJobManager();
    }

    @Test
    public void aCutPhoneClipGoesUpWithTheInsuranceDetails() throws Exception {
        // A 1000-byte file of zeros with a recording-style name. Its contents don't matter because
        // the Clip shadow ignores the data source and supplies every sample.
        Files.write(new File(CamViewer.documentsDirectory(app).getPath(), "2018_0101_120000_001.mp4").toPath(), new byte[1000]);
        new CamViewerPrefs_(app).insuranceData().put("{\"firstName\":\"Ann\",\"surname\":\"Lee\",\"address\":\"1 High Street\","
                + "\"postCode\":\"AB1 2CD\",\"email\":\"ann@example.com\",\"vehicles\":[{\"numberPlate\":\"AB12CDE\","
                + "\"insuranceProvider\":\"Acme\",\"policyNumber\":\"P-1\"}]}");

        // the launcher's emergency entry
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Scans this package's launcher activities for EmergencyActivity_. If several match, the
        // last one wins. With no match the value stays null and the assert fails.
        ComponentName emergency = null;
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.equals(EmergencyActivity_.class.getName())) {
                emergency = new ComponentName(entry.activityInfo.packageName, entry.activityInfo.name);
            }
        }
        assertNotNull(emergency);
        // setup takes the activity through create, start and resume before the phone button is
        // clicked.
        Robolectric.buildActivity(EmergencyActivity_.class, main.setComponent(emergency)).setup()
                .get().findViewById(R.id.btnPhone).performClick();

        // Phone.next() gives the activity the click started. Its list fills asynchronously, hence
        // the wait for exactly one row.
        RecyclerView videos = Phone.next().get().findViewById(R.id.videoList);
        Phone.waitFor(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).performClick();

        EmergencyVideoEditorActivity editor = (EmergencyVideoEditorActivity) Phone.next().get();
        // Save is clicked only after it becomes enabled.
        Phone.waitFor(() -> editor.findViewById(R.id.btnSave).isEnabled());
        editor.findViewById(R.id.btnSave).performClick();
        // Waiting for a started activity means the save has finished before Phone.next() is asked
        // for the summary.
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        EmergencyUploadSummaryActivity summary = (EmergencyUploadSummaryActivity) Phone.next().get();
        // The summary's intent data holds the path of the saved clip; the upload record must point
        // to that same path.
        File clip = new File(summary.getIntent().getData().getPath());
        summary.findViewById(R.id.btnUpload).performClick();
        // The summary finishing is the signal to check what it started next, the upload history.
        Phone.waitFor(() -> summary.isFinishing());
        assertEquals(UploadHistoryActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The upload job must already have been scheduled by the click; here it is run by hand.
        assertEquals(Job.Result.SUCCESS, MiddlewareJobs.runScheduled(JobManager.instance(), "upload_job"));

        DbModule db = new DbModule();
        // Built through the Dagger factories over the app context, the DAO reads the app's
        // database. get(0) needs at least one upload row.
        Upload upload = DbModule_ProvideUploadDaoFactory.create(db, DbModule_ProvideDatabaseHelperFactory.create(db, () -> app))
                .get().queryForAll().get(0);
        // The stored file must be exactly the ten samples' bytes joined in order, 0 through 900
        // ms.
        assertArrayEquals("v0;v100;v200;v300;v400;v500;v600;v700;v800;v900;".getBytes(StandardCharsets.US_ASCII),
                Files.readAllBytes(phone.drive.storedFile(upload.getFileId()).toPath()));
        assertEquals(clip.getPath(), upload.getLocalPath());
        // The replay side keeps the insurance JSON per file id under its own keys, so the checks
        // pair firstName with forename and numberPlate with licencePlate.
        JsonObject sent = phone.replay.insuranceData(upload.getFileId()).getAsJsonObject();
        assertEquals("Ann", sent.get("forename").getAsString());
        assertEquals("ann@example.com", sent.get("email").getAsString());
        assertEquals("AB12CDE", sent.get("licencePlate").getAsString());
    }
}
