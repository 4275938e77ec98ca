/*
 * Dagger factory that builds a CamViewerViewModelFactory from the map of view model classes to
 * their providers. On each get() the map is fetched from its provider and a new
 * CamViewerViewModelFactory is constructed. There is no null check, because a constructor result
 * cannot be null.
 */
package uk.co.syvito.camviewer.dagger;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CamViewerViewModelFactory_Factory implements Factory<CamViewerViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public CamViewerViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public CamViewerViewModelFactory get() {
    return provideInstance(creatorsProvider);
  }

  public static CamViewerViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    // The map is passed to the constructor as it is, and the constructor keeps the reference it is
    // given.
    return new CamViewerViewModelFactory(creatorsProvider.get());
  }

  public static CamViewerViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new CamViewerViewModelFactory_Factory(creatorsProvider);
  }
}
