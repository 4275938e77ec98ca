/*
 * Sends the boot-completed broadcast through the Robolectric application, lets the main looper
 * deliver it, and checks which jobs are then scheduled in the JobManager. The tags are compared as
 * a sorted list, so the order of scheduling does not matter and two requests with the same tag
 * both count.
 */
package uk.co.syvito.camviewer.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.syvito.camviewer.Phone;

/**
 * The phone's boot, as Android broadcasts it to the receivers that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @After
    public void dropJobs() throws Exception {
        Phone.dropJobManager();
    }

    @Test
    public void theBootSchedulesTheFirmwareNewsAndAdvertsJobs() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so idling it runs the receivers before the
        // jobs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tags = JobManager.instance().getAllJobRequests().stream().map(JobRequest::getTag).sorted()
                .collect(Collectors.toList());
        // fetch_replay_adverts appears twice, meaning the boot schedules two requests with that
        // tag.
        assertEquals(Arrays.asList("download_metadata_job", "fetch_replay_adverts", "fetch_replay_adverts",
                "update_nextbase_news_notifications"), tags);
    }
}
