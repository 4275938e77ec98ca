package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Sets the ViewModel factory on an EmergencyUploadSummaryActivity by writing its field directly,
 * so that field must stay visible to this package.
 */
public final class EmergencyUploadSummaryActivity_MembersInjector {
  public static void injectViewModelFactory(EmergencyUploadSummaryActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
