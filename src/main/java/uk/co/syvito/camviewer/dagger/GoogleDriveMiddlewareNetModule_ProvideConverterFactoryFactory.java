/*
 * Supplies the GsonConverterFactory by calling
 * GoogleDriveMiddlewareNetModule.provideConverterFactory, which needs no inputs, so the module is
 * the only state held. Each get() calls the module again, and since that method builds a new Gson
 * and converter on every call, each get() yields a distinct factory.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GoogleDriveMiddlewareNetModule_ProvideConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final GoogleDriveMiddlewareNetModule module;

  public GoogleDriveMiddlewareNetModule_ProvideConverterFactoryFactory(GoogleDriveMiddlewareNetModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    return provideInstance(module);
  }

  public static GsonConverterFactory provideInstance(GoogleDriveMiddlewareNetModule module) {
    return proxyProvideConverterFactory(module);
  }

  public static GoogleDriveMiddlewareNetModule_ProvideConverterFactoryFactory create(GoogleDriveMiddlewareNetModule module) {
    return new GoogleDriveMiddlewareNetModule_ProvideConverterFactoryFactory(module);
  }

  /**
   * Throws NullPointerException with this message if the module returns null.
   */
  public static GsonConverterFactory proxyProvideConverterFactory(GoogleDriveMiddlewareNetModule instance) {
    return Preconditions.checkNotNull(
        instance.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
