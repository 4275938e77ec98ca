/*
 * Provides the JobManager by handing the module a Context and an AppJobCreator. The factory stores
 * the module and both providers at creation, then resolves the context and the creator on each get
 * and passes them to the module through the static proxy. A null manager is refused with an
 * exception.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import com.evernote.android.job.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.jobs.AppJobCreator;

public final class JobsModule_ProvideJobManagerFactory implements Factory<JobManager> {
  private final JobsModule module;

  private final Provider<Context> contextProvider;

  /**
   * This supplies the creator the module gets alongside the context when it builds the manager.
   */
  private final Provider<AppJobCreator> jobCreatorProvider;

  public JobsModule_ProvideJobManagerFactory(
      JobsModule module,
      Provider<Context> contextProvider,
      Provider<AppJobCreator> jobCreatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jobCreatorProvider = jobCreatorProvider;
  }

  @Override
  public JobManager get() {
    return provideInstance(module, contextProvider, jobCreatorProvider);
  }

  public static JobManager provideInstance(
      JobsModule module,
      Provider<Context> contextProvider,
      Provider<AppJobCreator> jobCreatorProvider) {
    // The context is resolved before the creator. Both must resolve before the module is called.
    return proxyProvideJobManager(module, contextProvider.get(), jobCreatorProvider.get());
  }

  public static JobsModule_ProvideJobManagerFactory create(
      JobsModule module,
      Provider<Context> contextProvider,
      Provider<AppJobCreator> jobCreatorProvider) {
    return new JobsModule_ProvideJobManagerFactory(module, contextProvider, jobCreatorProvider);
  }

  public static JobManager proxyProvideJobManager(JobsModule instance, Context context,
      AppJobCreator jobCreator) {
    // If provideJobManager returns null, this throws with the fixed message, so get always yields
    // a manager or fails.
    return Preconditions.checkNotNull(instance.provideJobManager(context, jobCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
