/*
 * Supplies GoogleDriveMiddlewareService by feeding an OkHttpClient, a GsonConverterFactory and the
 * base HttpUrl from three providers into GoogleDriveMiddlewareNetModule.provideRetrofit. get()
 * resolves all three on every call and delegates through the static helpers. Because
 * provideRetrofit builds a new Retrofit each time, each get() yields a new service proxy.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;

public final class GoogleDriveMiddlewareNetModule_ProvideRetrofitFactory implements Factory<GoogleDriveMiddlewareService> {
  private final GoogleDriveMiddlewareNetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> factoryProvider;

  /**
   * The base URL must end in '/', or Retrofit.Builder throws when the service is built.
   */
  private final Provider<HttpUrl> baseUrlProvider;

  public GoogleDriveMiddlewareNetModule_ProvideRetrofitFactory(
      GoogleDriveMiddlewareNetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider,
      Provider<HttpUrl> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.factoryProvider = factoryProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public GoogleDriveMiddlewareService get() {
    return provideInstance(module, okHttpClientProvider, factoryProvider, baseUrlProvider);
  }

  /**
   * Providers are read in argument order: client, converter, then base URL. Any provider that
   * throws stops the chain before Retrofit is built.
   */
  public static GoogleDriveMiddlewareService provideInstance(
      GoogleDriveMiddlewareNetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider,
      Provider<HttpUrl> baseUrlProvider) {
    return proxyProvideRetrofit(
        module, okHttpClientProvider.get(), factoryProvider.get(), baseUrlProvider.get());
  }

  /**
   * Stores the providers without calling them.
   */
  public static GoogleDriveMiddlewareNetModule_ProvideRetrofitFactory create(
      GoogleDriveMiddlewareNetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider,
      Provider<HttpUrl> baseUrlProvider) {
    return new GoogleDriveMiddlewareNetModule_ProvideRetrofitFactory(
        module, okHttpClientProvider, factoryProvider, baseUrlProvider);
  }

  /**
   * A null service from the module becomes a NullPointerException with this message.
   */
  public static GoogleDriveMiddlewareService proxyProvideRetrofit(
      GoogleDriveMiddlewareNetModule instance,
      OkHttpClient okHttpClient,
      GsonConverterFactory factory,
      HttpUrl baseUrl) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient, factory, baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
