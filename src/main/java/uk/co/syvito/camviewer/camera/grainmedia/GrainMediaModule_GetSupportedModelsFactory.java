/*
 * Supplies the set of supported model names to Dagger: get passes the held GrainMediaModule to
 * provideInstance, which asks the module for the set through proxyGetSupportedModels.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class GrainMediaModule_GetSupportedModelsFactory implements Factory<Set<String>> {
  private final GrainMediaModule module;

  public GrainMediaModule_GetSupportedModelsFactory(GrainMediaModule module) {
    this.module = module;
  }

  @Override
  public Set<String> get() {
    return provideInstance(module);
  }

  public static Set<String> provideInstance(GrainMediaModule module) {
    return proxyGetSupportedModels(module);
  }

  public static GrainMediaModule_GetSupportedModelsFactory create(GrainMediaModule module) {
    return new GrainMediaModule_GetSupportedModelsFactory(module);
  }

  /**
   * A null set from the module fails here with a NullPointerException carrying this message,
   * instead of reaching whoever injects the set.
   */
  public static Set<String> proxyGetSupportedModels(GrainMediaModule instance) {
    return Preconditions.checkNotNull(instance.getSupportedModels(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
