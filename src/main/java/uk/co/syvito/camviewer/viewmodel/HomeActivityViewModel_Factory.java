/*
 * Builds HomeActivityViewModel objects for Dagger from five providers held in fields. Each get
 * call resolves four of them and passes their values to the constructor. It then resolves the
 * camera service provider and assigns that value to the new object through
 * HomeActivityViewModel_MembersInjector, so the constructor runs before cameraService is set on
 * this path. The static provideInstance does the same work from providers passed in as arguments,
 * and create is a static alternative to the constructor.
 */
package uk.co.syvito.camviewer.viewmodel;

import com.annimon.stream.Optional;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;

import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.adverts.AdvertsCache;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

public final class HomeActivityViewModel_Factory implements Factory<HomeActivityViewModel> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  private final Provider<Observable<Optional<Camera>>> cameraObservableProvider;

  private final Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider;

  private final Provider<AdvertsCache> advertsCacheProvider;

  private final Provider<CameraService> cameraServiceProvider;

  /**
   * Stores the providers without resolving any of them, so nothing is built until get is called.
   */
  public HomeActivityViewModel_Factory(
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider,
      Provider<AdvertsCache> advertsCacheProvider,
      Provider<CameraService> cameraServiceProvider) {
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
    this.cameraObservableProvider = cameraObservableProvider;
    this.firmwareUpdateCacheProvider = firmwareUpdateCacheProvider;
    this.advertsCacheProvider = advertsCacheProvider;
    this.cameraServiceProvider = cameraServiceProvider;
  }

  /**
   * Every call resolves each provider again, so whether view models share dependencies depends on
   * how those providers are scoped.
   */
  @Override
  public HomeActivityViewModel get() {
    return provideInstance(
        rxSharedPreferencesProvider,
        cameraObservableProvider,
        firmwareUpdateCacheProvider,
        advertsCacheProvider,
        cameraServiceProvider);
  }

  /**
   * The four constructor values are resolved first, in argument order. The camera service provider
   * is resolved last, after the object exists.
   */
  public static HomeActivityViewModel provideInstance(
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider,
      Provider<AdvertsCache> advertsCacheProvider,
      Provider<CameraService> cameraServiceProvider) {
    HomeActivityViewModel instance =
        new HomeActivityViewModel(
            rxSharedPreferencesProvider.get(),
            cameraObservableProvider.get(),
            firmwareUpdateCacheProvider.get(),
            advertsCacheProvider.get());
    // This is field injection after construction, so the HomeActivityViewModel constructor cannot
    // see the service through this path.
    HomeActivityViewModel_MembersInjector.injectCameraService(instance, cameraServiceProvider.get());
    return instance;
  }

  /**
   * Gives the same result as calling the constructor with these providers.
   */
  public static HomeActivityViewModel_Factory create(
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Observable<Optional<Camera>>> cameraObservableProvider,
      Provider<FirmwareUpdateCache> firmwareUpdateCacheProvider,
      Provider<AdvertsCache> advertsCacheProvider,
      Provider<CameraService> cameraServiceProvider) {
    return new HomeActivityViewModel_Factory(
        rxSharedPreferencesProvider,
        cameraObservableProvider,
        firmwareUpdateCacheProvider,
        advertsCacheProvider,
        cameraServiceProvider);
  }
}
