/*
 * Dagger factory that supplies the LocalBroadcastManager for the Context given by its provider,
 * through AppModule.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the context provider; the manager is looked up only when get() runs.
   */
  public AppModule_ProvidesLocalBroadcastManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideInstance(module, contextProvider);
  }

  public static LocalBroadcastManager provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // LocalBroadcastManager.getInstance keeps one manager per process, so repeated get() calls
    // return the same object even though the module runs each time.
    return proxyProvidesLocalBroadcastManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesLocalBroadcastManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesLocalBroadcastManagerFactory(module, contextProvider);
  }

  /**
   * The result goes through the same null check as the other module bridges; a null throws a
   * NullPointerException.
   */
  public static LocalBroadcastManager proxyProvidesLocalBroadcastManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesLocalBroadcastManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
