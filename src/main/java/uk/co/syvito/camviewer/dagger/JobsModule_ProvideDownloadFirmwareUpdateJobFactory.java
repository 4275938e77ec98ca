/*
 * Supplies a Job to the dependency graph by asking JobsModule for its firmware-update download
 * job, which is built from a ReplayMiddlewareService and a FirmwareUpdateCache. The graph makes
 * the factory through create, which keeps the module and the two providers. Each call to get pulls
 * values from both providers, service first and cache second, and hands them to the module through
 * the static proxy method. The proxy rejects a null result, so get never returns null.
 */
package uk.co.syvito.camviewer.dagger;

import com.evernote.android.job.Job;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

public final class JobsModule_ProvideDownloadFirmwareUpdateJobFactory implements Factory<Job> {
  private final JobsModule module;

  private final Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider;

  private final Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider;

  public JobsModule_ProvideDownloadFirmwareUpdateJobFactory(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider) {
    this.module = module;
    this.replayMiddlewareServiceProvider = replayMiddlewareServiceProvider;
    this.firmwareUpdateCacheProvider = firmwareUpdateCacheProvider;
  }

  @Override
  public Job get() {
    return provideInstance(module, replayMiddlewareServiceProvider, firmwareUpdateCacheProvider);
  }

  /**
   * This is static, so the job can be built from the module and providers without a factory
   * object. The providers are resolved on every call, so whether the same objects come back
   * depends on their own scoping.
   */
  public static Job provideInstance(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider) {
    return proxyProvideDownloadFirmwareUpdateJob(module, replayMiddlewareServiceProvider.get(), firmwareUpdateCacheProvider.get());
  }

  public static JobsModule_ProvideDownloadFirmwareUpdateJobFactory create(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider) {
    return new JobsModule_ProvideDownloadFirmwareUpdateJobFactory(module, replayMiddlewareServiceProvider, firmwareUpdateCacheProvider);
  }

  public static Job proxyProvideDownloadFirmwareUpdateJob(JobsModule instance,
      ReplayMiddlewareService replayMiddlewareService,
      FirmwareUpdateCache firmwareUpdateCache) {
    // The module's result comes back unchanged unless it is null. A null throws with this fixed
    // message, so the fault shows up here rather than later inside the job system.
    return Preconditions.checkNotNull(instance.provideDownloadFirmwareUpdateJob(replayMiddlewareService, firmwareUpdateCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
