/*
 * Dagger factory for ReplayMiddlewareService. It holds the module and providers for the client,
 * the converter and the base URL. On each get() it pulls one value from each provider and passes
 * them to the module's provideRetrofit, and a null result is rejected with a NullPointerException.
 * The constructor and create build the same factory, and the static provideInstance and
 * proxyProvideRetrofit run the same steps without an instance.
 */
package uk.co.syvito.camviewer.api.replay.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;

public final class ReplayMiddlewareNetModule_ProvideRetrofitFactory implements Factory<ReplayMiddlewareService> {
  private final ReplayMiddlewareNetModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<GsonConverterFactory> factoryProvider;
  private final Provider<HttpUrl> baseUrlProvider;

  public ReplayMiddlewareNetModule_ProvideRetrofitFactory(
      ReplayMiddlewareNetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider,
      Provider<HttpUrl> baseUrlProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.factoryProvider = factoryProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public ReplayMiddlewareService get() {  
    return provideInstance(module, okHttpClientProvider, factoryProvider, baseUrlProvider);
  }

  public static ReplayMiddlewareService provideInstance(
      ReplayMiddlewareNetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider,
      Provider<HttpUrl> baseUrlProvider) {  
    // Providers are read on every call, not at construction, so each service gets whatever client,
    // converter and URL the providers supply at that moment.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), factoryProvider.get(), baseUrlProvider.get());
  }

  public static ReplayMiddlewareNetModule_ProvideRetrofitFactory create(
      ReplayMiddlewareNetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider,
      Provider<HttpUrl> baseUrlProvider) {  
    return new ReplayMiddlewareNetModule_ProvideRetrofitFactory(module, okHttpClientProvider, factoryProvider, baseUrlProvider);
  }

  public static ReplayMiddlewareService proxyProvideRetrofit(
      ReplayMiddlewareNetModule instance,
      OkHttpClient okHttpClient,
      GsonConverterFactory converterFactory,
      HttpUrl url) {
    // checkNotNull returns the service unchanged when it is not null.
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, converterFactory, url), "Cannot return null from a non-@Nullable @Provides method");
  }
}
