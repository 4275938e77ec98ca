/*
 * Supplies PlayerActivityViewModel instances for dependency injection: create hands out one shared
 * factory, and get builds a new view model through provideInstance on each call.
 */
package uk.co.syvito.camviewer.activity;

import dagger.internal.Factory;

public final class PlayerActivityViewModel_Factory implements Factory<PlayerActivityViewModel> {
  @Override
  public PlayerActivityViewModel get() {
    // Every call returns a new PlayerActivityViewModel.
    return provideInstance();
  }

  public static PlayerActivityViewModel provideInstance() {
    return new PlayerActivityViewModel();
  }

  public static PlayerActivityViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The nested holder delays making the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PlayerActivityViewModel_Factory INSTANCE = new PlayerActivityViewModel_Factory();
  }
}
