/*
 * Static setters that give an AboutActivity its preferences wrapper and job manager by writing
 * straight into its fields, so neither field can be private.
 */
package uk.co.syvito.camviewer.activity;

import com.evernote.android.job.JobManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public final class AboutActivity_MembersInjector {
  public static void injectRxSharedPreferences(AboutActivity instance, RxSharedPreferences rxSharedPreferences) {
    instance.rxSharedPreferences = rxSharedPreferences;
  }

  public static void injectJobManager(AboutActivity instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }
}
