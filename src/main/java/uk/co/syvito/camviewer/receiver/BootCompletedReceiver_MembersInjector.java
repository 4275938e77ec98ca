/*
 * Writes a supplied JobManager straight into a BootCompletedReceiver's package-visible jobManager
 * field.
 */
package uk.co.syvito.camviewer.receiver;

import com.evernote.android.job.JobManager;

public final class BootCompletedReceiver_MembersInjector {
  public static void injectJobManager(BootCompletedReceiver instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }
}
