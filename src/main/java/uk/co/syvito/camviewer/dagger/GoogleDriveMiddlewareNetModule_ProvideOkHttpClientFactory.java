/*
 * Dagger factory that gets an OkHttpClient from GoogleDriveMiddlewareNetModule's no-argument
 * provideOkHttpClient, so the factory holds only the module.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class GoogleDriveMiddlewareNetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final GoogleDriveMiddlewareNetModule module;

  public GoogleDriveMiddlewareNetModule_ProvideOkHttpClientFactory(GoogleDriveMiddlewareNetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(GoogleDriveMiddlewareNetModule module) {
    // Each get() goes back to the module method, and the factory keeps no client of its own.
    return proxyProvideOkHttpClient(module);
  }

  public static GoogleDriveMiddlewareNetModule_ProvideOkHttpClientFactory create(GoogleDriveMiddlewareNetModule module) {
    return new GoogleDriveMiddlewareNetModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(GoogleDriveMiddlewareNetModule instance) {
    // A null client from the module raises a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
