/*
 * Produces the Job that starts notifications. It gives JobsModule a ReplayMiddlewareService,
 * RxSharedPreferences and a JobManager. The factory holds the module and three providers from
 * create. get resolves them in that order and passes them through the static proxy, which calls
 * the module and throws on a null result. No job is kept between calls.
 */
package uk.co.syvito.camviewer.dagger;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;

public final class JobsModule_ProvideStartNotificationsJobFactory implements Factory<Job> {
  private final JobsModule module;

  private final Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider;

  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  /**
   * This manager is passed into the job the module builds, so that job receives it at
   * construction.
   */
  private final Provider<JobManager> jobManagerProvider;

  public JobsModule_ProvideStartNotificationsJobFactory(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<JobManager> jobManagerProvider) {
    this.module = module;
    this.replayMiddlewareServiceProvider = replayMiddlewareServiceProvider;
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
    this.jobManagerProvider = jobManagerProvider;
  }

  @Override
  public Job get() {
    // Routes through the static method, so the factory and direct static callers share one
    // construction path.
    return provideInstance(module, replayMiddlewareServiceProvider, rxSharedPreferencesProvider, jobManagerProvider);
  }

  public static Job provideInstance(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<JobManager> jobManagerProvider) {
    // Providers are resolved left to right on every call. A failure in one stops the rest and no
    // job is returned.
    return proxyProvideStartNotificationsJob(module, replayMiddlewareServiceProvider.get(), rxSharedPreferencesProvider.get(), jobManagerProvider.get());
  }

  public static JobsModule_ProvideStartNotificationsJobFactory create(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<JobManager> jobManagerProvider) {
    return new JobsModule_ProvideStartNotificationsJobFactory(module, replayMiddlewareServiceProvider, rxSharedPreferencesProvider, jobManagerProvider);
  }

  public static Job proxyProvideStartNotificationsJob(JobsModule instance,
      ReplayMiddlewareService replayMiddlewareService,
      RxSharedPreferences rxSharedPreferences, JobManager jobManager) {
    // The module's job is returned as is when it is non-null. A null instead raises an exception
    // with this message.
    return Preconditions.checkNotNull(instance.provideStartNotificationsJob(replayMiddlewareService, rxSharedPreferences, jobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
