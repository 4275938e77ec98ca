/*
 * Dagger factory that boxes AppModule's debug flag into a Boolean; with the module as shown, get()
 * yields false on every call.
 */
package uk.co.syvito.camviewer.dagger;

import dagger.internal.Factory;

public final class AppModule_ProvidesDebugEnabledFlagFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvidesDebugEnabledFlagFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(AppModule module) {
    return proxyProvidesDebugEnabledFlag(module);
  }

  public static AppModule_ProvidesDebugEnabledFlagFactory create(AppModule module) {
    return new AppModule_ProvidesDebugEnabledFlagFactory(module);
  }

  /**
   * Returns the primitive, so no null check is needed; the value is boxed when provideInstance
   * returns it.
   */
  public static boolean proxyProvidesDebugEnabledFlag(AppModule instance) {
    return instance.providesDebugEnabledFlag();
  }
}
