/*
 * Dagger factory for the Gson converter. Both get() and provideInstance reach the module's
 * provideConverterFactory through proxyProvideConverterFactory. That method throws a
 * NullPointerException with the given message if the module returns null. Nothing is cached here,
 * so each get() builds a new converter factory.
 */
package uk.co.syvito.camviewer.api.replay.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ReplayMiddlewareNetModule_ProvideConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final ReplayMiddlewareNetModule module;

  public ReplayMiddlewareNetModule_ProvideConverterFactoryFactory(ReplayMiddlewareNetModule module) {  
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {  
    return provideInstance(module);
  }

  public static GsonConverterFactory provideInstance(ReplayMiddlewareNetModule module) {  
    return proxyProvideConverterFactory(module);
  }

  public static ReplayMiddlewareNetModule_ProvideConverterFactoryFactory create(ReplayMiddlewareNetModule module) {  
    return new ReplayMiddlewareNetModule_ProvideConverterFactoryFactory(module);
  }

  public static GsonConverterFactory proxyProvideConverterFactory(ReplayMiddlewareNetModule instance) {
    return Preconditions.checkNotNull(instance.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
