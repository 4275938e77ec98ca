/*
 * Static setter that assigns the factory straight to the activity's viewModelFactory field.
 */
package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class HomeActivity_MembersInjector {
  public static void injectViewModelFactory(HomeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
