/*
 * Writes the view model factory straight into the fragment's package-visible field, so that field
 * can't be private.
 */
package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class VideoEditorFragment_MembersInjector {
  public static void injectViewModelFactory(VideoEditorFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
