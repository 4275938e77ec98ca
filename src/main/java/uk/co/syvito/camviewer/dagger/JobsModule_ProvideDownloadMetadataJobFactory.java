/*
 * Builds the metadata download Job that JobsModule provides. It feeds the module four inputs: a
 * ReplayMiddlewareService, a FirmwareUpdateCache, a set of model strings and a JobManager. The
 * factory keeps the module and one provider per input. On each get it resolves them in constructor
 * order (service, cache, models, manager) and passes the results to the module through the static
 * proxy. The proxy turns a null result into an exception instead of returning it.
 */
package uk.co.syvito.camviewer.dagger;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

public final class JobsModule_ProvideDownloadMetadataJobFactory implements Factory<Job> {
  private final JobsModule module;

  private final Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider;

  private final Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider;

  /**
   * This is the set of model strings given to the module as it stands. This factory neither reads
   * nor filters it.
   */
  private final Provider<Set<String>> supportedModelsProvider;

  private final Provider<JobManager> jobManagerProvider;

  public JobsModule_ProvideDownloadMetadataJobFactory(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider,
      Provider<Set<String>> supportedModelsProvider,
      Provider<JobManager> jobManagerProvider) {
    this.module = module;
    this.replayMiddlewareServiceProvider = replayMiddlewareServiceProvider;
    this.firmwareUpdateCacheProvider = firmwareUpdateCacheProvider;
    this.supportedModelsProvider = supportedModelsProvider;
    this.jobManagerProvider = jobManagerProvider;
  }

  @Override
  public Job get() {
    // Delegates to the static path, so calls through the factory and direct calls build the job
    // the same way.
    return provideInstance(module, replayMiddlewareServiceProvider, firmwareUpdateCacheProvider, supportedModelsProvider, jobManagerProvider);
  }

  public static Job provideInstance(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider,
      Provider<Set<String>> supportedModelsProvider,
      Provider<JobManager> jobManagerProvider) {
    // The providers are called in argument order. If one of them throws, the later ones are never
    // asked and no job is built.
    return proxyProvideDownloadMetadataJob(module, replayMiddlewareServiceProvider.get(), firmwareUpdateCacheProvider.get(), supportedModelsProvider.get(), jobManagerProvider.get());
  }

  public static JobsModule_ProvideDownloadMetadataJobFactory create(
      JobsModule module,
      Provider<ReplayMiddlewareService> replayMiddlewareServiceProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider,
      Provider<Set<String>> supportedModelsProvider,
      Provider<JobManager> jobManagerProvider) {
    return new JobsModule_ProvideDownloadMetadataJobFactory(module, replayMiddlewareServiceProvider, firmwareUpdateCacheProvider, supportedModelsProvider, jobManagerProvider);
  }

  public static Job proxyProvideDownloadMetadataJob(JobsModule instance,
      ReplayMiddlewareService replayMiddlewareService, FirmwareUpdateCache firmwareUpdateCache,
      Set<String> supportedModels, JobManager jobManager) {
    // This non-null check is the only rule the factory adds to the module's own method. A null
    // from provideDownloadMetadataJob becomes an exception with this message.
    return Preconditions.checkNotNull(instance.provideDownloadMetadataJob(replayMiddlewareService, firmwareUpdateCache, supportedModels, jobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
