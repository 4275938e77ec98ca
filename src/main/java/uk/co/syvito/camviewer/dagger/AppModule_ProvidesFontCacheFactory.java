/*
 * Dagger factory that asks AppModule for a FontCache built on the Context its provider returns,
 * and calls the module again on each get().
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.widget.FontCache;

public final class AppModule_ProvidesFontCacheFactory implements Factory<FontCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the context provider; no Context is read until get().
   */
  public AppModule_ProvidesFontCacheFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FontCache get() {
    return provideInstance(module, contextProvider);
  }

  public static FontCache provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The Context is resolved here on every call, so each FontCache gets whatever Context the
    // provider yields then.
    return proxyProvidesFontCache(module, contextProvider.get());
  }

  public static AppModule_ProvidesFontCacheFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesFontCacheFactory(module, contextProvider);
  }

  /**
   * Rejects a null FontCache with a NullPointerException instead of passing it into the graph.
   */
  public static FontCache proxyProvidesFontCache(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesFontCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
