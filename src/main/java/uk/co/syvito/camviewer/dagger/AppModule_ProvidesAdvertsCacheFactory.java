/*
 * Dagger factory that builds an AdvertsCache. It takes a Context, an RxSharedPreferences and a
 * Gson from their providers and passes them to AppModule.providesAdvertsCache. Each get() runs
 * this again, so each call makes a new cache unless the component wraps this factory in a caching
 * provider. A null from the module method becomes a NullPointerException with a fixed message.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.syvito.camviewer.service.adverts.AdvertsCache;

public final class AppModule_ProvidesAdvertsCacheFactory implements Factory<AdvertsCache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RxSharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stores the module and the three providers only; no value is fetched until get().
   */
  public AppModule_ProvidesAdvertsCacheFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AdvertsCache get() {
    // Delegates to the static path, so code that holds the providers but no factory object builds
    // the same way.
    return provideInstance(module, contextProvider, preferencesProvider, gsonProvider);
  }

  public static AdvertsCache provideInstance(AppModule module,
      Provider<Context> contextProvider,
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    // The providers are asked in argument order (context, then preferences, then gson), and each
    // may build its own value on this call.
    return proxyProvidesAdvertsCache(module, contextProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvidesAdvertsCacheFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvidesAdvertsCacheFactory(module, contextProvider, preferencesProvider, gsonProvider);
  }

  /**
   * Static bridge to the module method that keeps the null check in one place.
   */
  public static AdvertsCache proxyProvidesAdvertsCache(AppModule instance, Context context, RxSharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(
        instance.providesAdvertsCache(context, preferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
