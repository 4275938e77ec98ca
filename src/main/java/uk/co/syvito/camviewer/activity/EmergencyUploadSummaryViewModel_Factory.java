/*
 * Builds EmergencyUploadSummaryViewModel instances for Dagger from six providers: the upload DAO,
 * video service, Gson, job manager, reactive preferences and camera service. Each call to get()
 * asks every provider for a value and passes them to the constructor in that fixed order. Whether
 * services are shared between view models therefore depends on how each provider is scoped.
 * create() is the static way to wire the factory, and provideInstance() builds a view model
 * without needing a factory instance.
 */
package uk.co.syvito.camviewer.activity;

import com.evernote.android.job.JobManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.VideoService;

public final class EmergencyUploadSummaryViewModel_Factory implements Factory<EmergencyUploadSummaryViewModel> {
  /**
   * Each provider is held, not its value, so the value is looked up on every get() call.
   */
  private final Provider<UploadDao> uploadDaoProvider;

  private final Provider<VideoService> localVideoServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<RxSharedPreferences> prefsProvider;

  private final Provider<CameraService> cameraServiceProvider;

  public EmergencyUploadSummaryViewModel_Factory(Provider<UploadDao> uploadDaoProvider,
      Provider<VideoService> localVideoServiceProvider, Provider<Gson> gsonProvider,
      Provider<JobManager> jobManagerProvider, Provider<RxSharedPreferences> prefsProvider,
      Provider<CameraService> cameraServiceProvider) {
    this.uploadDaoProvider = uploadDaoProvider;
    this.localVideoServiceProvider = localVideoServiceProvider;
    this.gsonProvider = gsonProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.prefsProvider = prefsProvider;
    this.cameraServiceProvider = cameraServiceProvider;
  }

  @Override
  public EmergencyUploadSummaryViewModel get() {
    // No caching: each call builds a new view model.
    return provideInstance(uploadDaoProvider, localVideoServiceProvider, gsonProvider, jobManagerProvider, prefsProvider, cameraServiceProvider);
  }

  public static EmergencyUploadSummaryViewModel provideInstance(
      Provider<UploadDao> uploadDaoProvider, Provider<VideoService> localVideoServiceProvider,
      Provider<Gson> gsonProvider, Provider<JobManager> jobManagerProvider,
      Provider<RxSharedPreferences> prefsProvider, Provider<CameraService> cameraServiceProvider) {
    // Providers are queried left to right in argument order, so one that throws stops construction
    // before the later ones are asked.
    return new EmergencyUploadSummaryViewModel(uploadDaoProvider.get(), localVideoServiceProvider.get(), gsonProvider.get(), jobManagerProvider.get(), prefsProvider.get(), cameraServiceProvider.get());
  }

  public static EmergencyUploadSummaryViewModel_Factory create(
      Provider<UploadDao> uploadDaoProvider, Provider<VideoService> localVideoServiceProvider,
      Provider<Gson> gsonProvider, Provider<JobManager> jobManagerProvider,
      Provider<RxSharedPreferences> prefsProvider, Provider<CameraService> cameraServiceProvider) {
    // Only stores the providers; nothing is fetched until get() runs.
    return new EmergencyUploadSummaryViewModel_Factory(uploadDaoProvider, localVideoServiceProvider, gsonProvider, jobManagerProvider, prefsProvider, cameraServiceProvider);
  }
}
