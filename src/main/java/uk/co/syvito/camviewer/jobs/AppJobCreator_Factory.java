/*
 * Supplies AppJobCreator instances through Dagger's Factory interface. At each get call it fetches
 * the map of job names to job providers from the injected provider and passes that map to a new
 * AppJobCreator.
 */
package uk.co.syvito.camviewer.jobs;

import com.evernote.android.job.Job;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class AppJobCreator_Factory implements Factory<AppJobCreator> {
  private final Provider<Map<String, Provider<Job>>> jobsProvider;

  public AppJobCreator_Factory(Provider<Map<String, Provider<Job>>> jobsProvider) {
    this.jobsProvider = jobsProvider;
  }

  @Override
  public AppJobCreator get() {
    // Each call builds a new AppJobCreator and fetches the map again, so nothing is cached between
    // calls.
    return provideInstance(jobsProvider);
  }

  public static AppJobCreator provideInstance(
      Provider<Map<String, Provider<Job>>> jobsProvider) {
    return new AppJobCreator(jobsProvider.get());
  }

  public static AppJobCreator_Factory create(
      Provider<Map<String, Provider<Job>>> jobsProvider) {
    return new AppJobCreator_Factory(jobsProvider);
  }
}
