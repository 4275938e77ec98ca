/*
 * Writes the view model factory straight into the activity's package-visible field.
 */
package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class VideoListActivity_MembersInjector {
  public static void injectViewModelFactory(VideoListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
