/*
 * Creates the Job that fetches adverts, by passing a ReplayMiddlewareService, RxSharedPreferences
 * and an AdvertsCache to JobsModule. create and the constructor only store the module and the
 * three providers, so nothing is resolved until get runs. get goes through provideInstance, which
 * resolves each provider in declaration order, then through the proxy, which calls the module and
 * refuses a null result. Each get therefore asks the module again rather than reusing an earlier
 * job.
 */
package uk.co.syvito.camviewer.dagger;

import com.evernote.android.job.Job;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.service.adverts.AdvertsCache;

public final class JobsModule_ProvideFetchReplayAdvertsJobFactory implements Factory<Job> {
  private final JobsModule module;

  private final Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider;

  /**
   * This is the preferences handle given to the module for the adverts job. This factory does not
   * read it.
   */
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  private final Provider<AdvertsCache> advertsCacheProvider;

  public JobsModule_ProvideFetchReplayAdvertsJobFactory(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<AdvertsCache> advertsCacheProvider) {
    this.module = module;
    this.replayMiddlewareServiceProvider = replayMiddlewareServiceProvider;
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
    this.advertsCacheProvider = advertsCacheProvider;
  }

  @Override
  public Job get() {
    // Each call to get builds a new job through the module. Nothing is cached in this factory.
    return provideInstance(module, replayMiddlewareServiceProvider, rxSharedPreferencesProvider, advertsCacheProvider);
  }

  public static Job provideInstance(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<AdvertsCache> advertsCacheProvider) {
    // The order is service, then preferences, then cache. A provider that throws stops the later
    // ones from being resolved.
    return proxyProvideFetchReplayAdvertsJob(module, replayMiddlewareServiceProvider.get(), rxSharedPreferencesProvider.get(), advertsCacheProvider.get());
  }

  public static JobsModule_ProvideFetchReplayAdvertsJobFactory create(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<AdvertsCache> advertsCacheProvider) {
    return new JobsModule_ProvideFetchReplayAdvertsJobFactory(module, replayMiddlewareServiceProvider, rxSharedPreferencesProvider, advertsCacheProvider);
  }

  public static Job proxyProvideFetchReplayAdvertsJob(JobsModule instance,
      ReplayMiddlewareService replayMiddlewareService,
      RxSharedPreferences rxSharedPreferences, AdvertsCache advertsCache) {
    // A null from provideFetchReplayAdvertsJob raises an exception with this message instead of
    // reaching the job system.
    return Preconditions.checkNotNull(instance.provideFetchReplayAdvertsJob(replayMiddlewareService, rxSharedPreferences, advertsCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
