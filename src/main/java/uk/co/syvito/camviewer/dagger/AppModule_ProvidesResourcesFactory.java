/*
 * Dagger factory that supplies Resources by calling AppModule.providesResources on the Context
 * that its provider returns.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the context provider; nothing is read until get().
   */
  public AppModule_ProvidesResourcesFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideInstance(module, contextProvider);
  }

  public static Resources provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // Resources are read from the Context at the moment of get(), so they follow whatever Context
    // the provider yields then.
    return proxyProvidesResources(module, contextProvider.get());
  }

  public static AppModule_ProvidesResourcesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesResourcesFactory(module, contextProvider);
  }

  public static Resources proxyProvidesResources(AppModule instance, Context context) {
    // A null from Context.getResources would be turned into a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.providesResources(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
