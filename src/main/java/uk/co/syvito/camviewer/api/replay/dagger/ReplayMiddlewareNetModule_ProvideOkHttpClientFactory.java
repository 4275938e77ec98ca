/*
 * Supplies an OkHttpClient by calling the module's provideOkHttpClient on every get, keeping
 * nothing between calls. A null from the module throws a NullPointerException with the message
 * below instead of being handed on.
 */
package uk.co.syvito.camviewer.api.replay.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ReplayMiddlewareNetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ReplayMiddlewareNetModule module;

  public ReplayMiddlewareNetModule_ProvideOkHttpClientFactory(ReplayMiddlewareNetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(ReplayMiddlewareNetModule module) {
    return proxyProvideOkHttpClient(module);
  }

  /**
   * create only wraps the module; no client is made until get is called.
   */
  public static ReplayMiddlewareNetModule_ProvideOkHttpClientFactory create(ReplayMiddlewareNetModule module) {
    return new ReplayMiddlewareNetModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(ReplayMiddlewareNetModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
