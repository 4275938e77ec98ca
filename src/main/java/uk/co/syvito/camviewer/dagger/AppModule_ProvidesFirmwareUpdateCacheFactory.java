/*
 * Dagger factory that builds a FirmwareUpdateCache from a Context and a Gson. Both are fetched
 * from their providers when get() runs and passed to AppModule.providesFirmwareUpdateCache. Each
 * get() calls the module again, so whether one cache is shared depends on how the component wraps
 * this factory.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

public final class AppModule_ProvidesFirmwareUpdateCacheFactory implements Factory<FirmwareUpdateCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Keeps the providers unresolved, so building this factory reads neither the Context nor the
   * Gson.
   */
  public AppModule_ProvidesFirmwareUpdateCacheFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FirmwareUpdateCache get() {
    return provideInstance(module, contextProvider, gsonProvider);
  }

  public static FirmwareUpdateCache provideInstance(AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    // The Context is fetched before the Gson, and the Gson provider may build a new Gson on this
    // call.
    return proxyProvidesFirmwareUpdateCache(module, contextProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvidesFirmwareUpdateCacheFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvidesFirmwareUpdateCacheFactory(module, contextProvider, gsonProvider);
  }

  /**
   * A null from the module becomes a NullPointerException that carries the fixed message.
   */
  public static FirmwareUpdateCache proxyProvidesFirmwareUpdateCache(AppModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNull(
        instance.providesFirmwareUpdateCache(context, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
