/*
 * Receiver that handles any broadcast it is given, without inspecting the intent. It resets the
 * job scheduler, then schedules a metadata download, a notification update, and both a one-off and
 * a daily advert fetch.
 */
package uk.co.syvito.camviewer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.JobManager;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

import uk.co.syvito.camviewer.jobs.FetchReplayAdvertsJob;
import uk.co.syvito.camviewer.jobs.UpdateNotificationsJob;
import uk.co.syvito.camviewer.service.updates.DownloadMetaDataJob;

public class BootCompletedReceiver extends BroadcastReceiver {
  @Inject JobManager jobManager;

  @Override public void onReceive(Context context, Intent intent) {
    AndroidInjection.inject(this, context);

    // Cancelling first leaves only the four requests below pending, so repeated broadcasts do not
    // pile up duplicate jobs.
    jobManager.cancelAll();
    jobManager.schedule(DownloadMetaDataJob.buildJobRequest());
    jobManager.schedule(UpdateNotificationsJob.Companion.buildJobRequest());
    jobManager.schedule(FetchReplayAdvertsJob.Companion.buildSingleJobRequest());
    jobManager.schedule(FetchReplayAdvertsJob.Companion.buildDailyJobRequest());
  }
}
