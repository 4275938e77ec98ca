/*
 * Dagger factory that boxes AppModule's cache flag into a Boolean; with the module as shown, get()
 * returns true on every call.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.internal.Factory;

public final class AppModule_ProvidesCacheEnabledFlagFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvidesCacheEnabledFlagFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(AppModule module) {
    return proxyProvidesCacheEnabledFlag(module);
  }

  public static AppModule_ProvidesCacheEnabledFlagFactory create(AppModule module) {
    return new AppModule_ProvidesCacheEnabledFlagFactory(module);
  }

  /**
   * This returns a primitive boolean, which cannot be null, so no null check is needed here.
   */
  public static boolean proxyProvidesCacheEnabledFlag(AppModule instance) {
    return instance.providesCacheEnabledFlag();
  }
}
