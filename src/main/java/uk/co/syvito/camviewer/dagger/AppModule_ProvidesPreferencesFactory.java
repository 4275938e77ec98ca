/*
 * Dagger factory that wraps AppModule.providesPreferences, so the graph can hand out
 * RxSharedPreferences for the Context its provider gives.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPreferencesFactory implements Factory<RxSharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the context provider; the preferences file is not opened until get().
   */
  public AppModule_ProvidesPreferencesFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxSharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static RxSharedPreferences provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    // The module makes a new RxSharedPreferences wrapper on each call, each one over the same
    // named preferences file.
    return proxyProvidesPreferences(module, contextProvider.get());
  }

  public static AppModule_ProvidesPreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesPreferencesFactory(module, contextProvider);
  }

  /**
   * A null wrapper fails here with a NullPointerException.
   */
  public static RxSharedPreferences proxyProvidesPreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
