/*
 * Writes the activity's two fields, each through its own static method that assigns the given
 * value directly.
 */
package uk.co.syvito.camviewer.activity;

import com.evernote.android.job.JobManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public final class NotificationSignUpActivity_MembersInjector {
  public static void injectJobManager(NotificationSignUpActivity instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }

  public static void injectRxSharedPreferences(NotificationSignUpActivity instance,
      RxSharedPreferences rxSharedPreferences) {
    instance.rxSharedPreferences = rxSharedPreferences;
  }
}
