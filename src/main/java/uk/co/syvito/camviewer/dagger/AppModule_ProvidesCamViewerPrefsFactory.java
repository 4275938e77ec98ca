/*
 * Dagger factory that gives the graph a CamViewerPrefs_ made by AppModule from the Context its
 * provider returns. It calls the module again on every get() and throws a NullPointerException if
 * the module returns null.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;

public final class AppModule_ProvidesCamViewerPrefsFactory implements Factory<CamViewerPrefs_> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the module and the provider only; nothing is built until get() is called.
   */
  public AppModule_ProvidesCamViewerPrefsFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CamViewerPrefs_ get() {
    return provideInstance(module, contextProvider);
  }

  public static CamViewerPrefs_ provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is taken from its provider at build time, not when the factory is created.
    return proxyProvidesCamViewerPrefs(module, contextProvider.get());
  }

  public static AppModule_ProvidesCamViewerPrefsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesCamViewerPrefsFactory(module, contextProvider);
  }

  /**
   * A null from the module is turned into a NullPointerException here.
   */
  public static CamViewerPrefs_ proxyProvidesCamViewerPrefs(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesCamViewerPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
