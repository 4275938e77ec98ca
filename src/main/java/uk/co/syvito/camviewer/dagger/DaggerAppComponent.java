/*
 * Builds the application's object graph from Dagger providers and hands it out through member
 * injection. The Builder takes a Context and two middleware base URLs, fills in any modules still
 * null, and the constructor runs initialize once to create every provider field in dependency
 * order. Shared services such as the database helper, upload DAO, preferences, HTTP clients, job
 * manager and view-model factory sit behind DoubleCheck, so each exists once per component. Camera
 * service builders, camera services and the camera observable are asked of their modules again on
 * each request. Activities, fragments, the content provider and the boot receiver are reached
 * through DispatchingAndroidInjector maps keyed by class, whose subcomponents read the outer
 * component's providers.
 */
package uk.co.syvito.camviewer.dagger;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.annimon.stream.Optional;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.CamViewer_MembersInjector;
import uk.co.syvito.camviewer.ValidatingNetworkCallback;
import uk.co.syvito.camviewer.activity.AboutActivity;
import uk.co.syvito.camviewer.activity.AboutActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.CameraSelectionActivity_;
import uk.co.syvito.camviewer.activity.CameraSelectionActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.CameraSettingsActivity_;
import uk.co.syvito.camviewer.activity.CameraSettingsActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.CameraUpdaterActivity_;
import uk.co.syvito.camviewer.activity.CameraUpdaterActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.CameraUpdaterViewModel;
import uk.co.syvito.camviewer.activity.CameraUpdaterViewModel_Factory;
import uk.co.syvito.camviewer.activity.EmergencyActivity_;
import uk.co.syvito.camviewer.activity.EmergencyActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.EmergencyFileSelectionActivity_;
import uk.co.syvito.camviewer.activity.EmergencyFileSelectionActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.EmergencyUploadSummaryActivity_;
import uk.co.syvito.camviewer.activity.EmergencyUploadSummaryActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.EmergencyUploadSummaryViewModel;
import uk.co.syvito.camviewer.activity.EmergencyUploadSummaryViewModel_Factory;
import uk.co.syvito.camviewer.activity.EmergencyVideoEditorActivity_;
import uk.co.syvito.camviewer.activity.EmergencyVideoEditorActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.FeedbackActivity;
import uk.co.syvito.camviewer.activity.FeedbackActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.HomeActivity_;
import uk.co.syvito.camviewer.activity.HomeActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.InsuranceDataEntryFragment;
import uk.co.syvito.camviewer.activity.InsuranceDataEntryFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.InsuranceDataSummaryFragment;
import uk.co.syvito.camviewer.activity.InsuranceDataSummaryFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.InsuranceVehicleDataEntryFragment;
import uk.co.syvito.camviewer.activity.InsuranceVehicleDataEntryFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.InsuranceVehicleSummaryFragment;
import uk.co.syvito.camviewer.activity.InsuranceVehicleSummaryFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.LiveViewActivity_;
import uk.co.syvito.camviewer.activity.LiveViewActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.MetadataFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.NotificationSignUpActivity;
import uk.co.syvito.camviewer.activity.NotificationSignUpActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.PlayerActivityViewModel;
import uk.co.syvito.camviewer.activity.PlayerActivityViewModel_Factory;
import uk.co.syvito.camviewer.activity.PlayerActivity_;
import uk.co.syvito.camviewer.activity.PlayerActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.PlayerGSensorFragment;
import uk.co.syvito.camviewer.activity.PlayerLandscapeActivity_;
import uk.co.syvito.camviewer.activity.PlayerMapFragment;
import uk.co.syvito.camviewer.activity.PlayerStatsFragment;
import uk.co.syvito.camviewer.activity.PlayerStatsFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.ScanActivity_;
import uk.co.syvito.camviewer.activity.ScanActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.SharingActivity_;
import uk.co.syvito.camviewer.activity.SharingActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.StartActivity;
import uk.co.syvito.camviewer.activity.StartActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.UploadHistoryActivity_;
import uk.co.syvito.camviewer.activity.UploadHistoryActivity_MembersInjector;
import uk.co.syvito.camviewer.activity.VideoEditorActivity;
import uk.co.syvito.camviewer.activity.VideoEditorFragment;
import uk.co.syvito.camviewer.activity.VideoEditorFragment_MembersInjector;
import uk.co.syvito.camviewer.activity.VideoListActivity_;
import uk.co.syvito.camviewer.activity.VideoListActivity_MembersInjector;
import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule_ProvideConverterFactoryFactory;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule_ProvideOkHttpClientFactory;
import uk.co.syvito.camviewer.api.replay.dagger.ReplayMiddlewareNetModule_ProvideRetrofitFactory;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule_GetSupportedModelsFactory;
import uk.co.syvito.camviewer.camera.grainmedia.GrainMediaModule_ProvideServiceBuilderFactory;
import uk.co.syvito.camviewer.content.VideoDocumentsProvider;
import uk.co.syvito.camviewer.content.VideoDocumentsProvider_MembersInjector;
import uk.co.syvito.camviewer.db.DatabaseHelper;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.jobs.AppJobCreator_Factory;
import uk.co.syvito.camviewer.model.Camera;
import uk.co.syvito.camviewer.prefs.CamViewerPrefs_;
import uk.co.syvito.camviewer.receiver.BootCompletedReceiver;
import uk.co.syvito.camviewer.receiver.BootCompletedReceiver_MembersInjector;
import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;
import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.CameraServiceBuilder;
import uk.co.syvito.camviewer.service.UploadJob;
import uk.co.syvito.camviewer.service.UploadJob_MembersInjector;
import uk.co.syvito.camviewer.service.VideoService;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel;
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel_Factory;
import uk.co.syvito.camviewer.viewmodel.HomeActivityViewModel_MembersInjector;
import uk.co.syvito.camviewer.viewmodel.VideoEditorViewModel;
import uk.co.syvito.camviewer.viewmodel.VideoEditorViewModel_Factory;
import uk.co.syvito.camviewer.viewmodel.VideoListActivityViewModel;
import uk.co.syvito.camviewer.viewmodel.VideoListActivityViewModel_Factory;
import uk.co.syvito.camviewer.widget.CameraAwareNavigationView;
import uk.co.syvito.camviewer.widget.CameraAwareNavigationView_MembersInjector;
import uk.co.syvito.camviewer.widget.FontCache;

/**
 * The unchecked suppression covers the raw Provider casts below, where a provider of one specific
 * subcomponent builder or view-model factory is stored in a map whose value type is a provider of
 * the general factory or ViewModel type; Java generics are invariant, so the cast is the only way
 * to mix them.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept as a plain module, not a provider, because getCameraService and
   * getObservableOfOptionalOfCamera call its provide methods themselves on every request instead
   * of going through a factory field.
   */
  private CameraNetModule cameraNetModule;

  /**
   * Unscoped factory for the camera connection observable, handed only to the view-model
   * factories; each get asks the module again. Activities get their observable from
   * getObservableOfOptionalOfCamera instead, which calls the module directly.
   */
  private CameraNetModule_ProvideCameraConnectionObservableFactory
      provideCameraConnectionObservableProvider;

  /**
   * The same Context the Builder received, kept raw for module calls made outside any provider,
   * such as building a camera service builder, the firmware cache, the local broadcast manager and
   * the prefs object.
   */
  private Context context;

  /**
   * Wraps the Builder's Google Drive middleware base URL so the second Retrofit factory can read
   * it like any other dependency; the Builder refuses to build without it.
   */
  private Provider<HttpUrl> gdriveMiddlewareUrlProvider;

  /**
   * One Google Drive middleware service per component, made on first use from the second OkHttp
   * client, the second converter and the Drive URL, then reused for every UploadJob.
   */
  private Provider<GoogleDriveMiddlewareService> provideRetrofitProvider2;

  /**
   * OkHttp client for the Google Drive middleware only, created once; the replay middleware has
   * its own client in a separate field, so settings on one do not reach the other.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider2;

  /**
   * Gson converter for the Google Drive Retrofit service, created once and reused by the
   * DoubleCheck wrapper around its factory.
   */
  private Provider<GsonConverterFactory> provideConverterFactoryProvider2;

  /**
   * Kept as a plain module because getCameraServiceBuilder calls its provide method directly with
   * the raw context and the two flags from the app module.
   */
  private GrainMediaModule grainMediaModule;

  /**
   * Wraps the Builder's Context; it is created first in initialize because almost every later
   * factory takes it.
   */
  private Provider<Context> contextProvider;

  /**
   * Rx preferences wrapper, created once and then shared by the application, several activities,
   * the adverts cache, two jobs and two view models, so all of them see the same preference store
   * object.
   */
  private Provider<RxSharedPreferences> providesPreferencesProvider;

  /**
   * Set of supported model names collected from the grain-media module's collection provider; it
   * is read by the download-metadata job.
   */
  private Provider<Set<String>> supportedModelsTypeSetOfStringProvider;

  /**
   * Unscoped factory for a camera service builder; every get asks the grain-media module again
   * with the current debug and cache flags.
   */
  private GrainMediaModule_ProvideServiceBuilderFactory provideServiceBuilderProvider;

  /**
   * Set factory holding exactly one element, the grain-media service builder; since the builder
   * factory is unscoped, each get of this set asks the module for the builder again.
   */
  private Provider<Set<CameraServiceBuilder>> setOfCameraServiceBuilderProvider;

  /**
   * Unscoped camera service factory used by four view models; each get calls the camera net module
   * with the context and a freshly requested builder set.
   */
  private CameraNetModule_ProvideCameraServiceFactory provideCameraServiceProvider;

  /**
   * Gson converter for the replay middleware Retrofit service, created once per component.
   */
  private Provider<GsonConverterFactory> provideConverterFactoryProvider;

  /**
   * OkHttp client for the replay middleware, created once and reused by the replay Retrofit
   * factory.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Wraps the replay middleware base URL supplied to the Builder, which build requires to be
   * non-null.
   */
  private Provider<HttpUrl> replayMiddlewareUrlProvider;

  /**
   * One replay middleware service per component, shared by UploadJob and all four jobs in the job
   * map, built on first use from the replay client, converter and URL.
   */
  private Provider<ReplayMiddlewareService> provideRetrofitProvider;

  /**
   * Font cache created once and given to the application and to each CameraAwareNavigationView, so
   * all of them share one cache.
   */
  private Provider<FontCache> providesFontCacheProvider;

  /**
   * Database helper created once on first use; the upload DAO factory depends on it, so both must
   * come from the same component.
   */
  private Provider<DatabaseHelper> provideDatabaseHelperProvider;

  /**
   * Upload DAO created once from the shared database helper and handed to the application,
   * UploadJob, two activities and the emergency upload summary view model.
   */
  private Provider<UploadDao> provideUploadDaoProvider;

  /**
   * Each get returns a new builder for the start activity's subcomponent; this provider is what
   * the activity dispatching map holds under the StartActivity key, and every other builder
   * provider field below follows the same pattern for its own class.
   */
  private Provider<ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent.Builder>
      startActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent.Builder>
      scanActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent.Builder>
      homeActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent.Builder>
      liveViewActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent.Builder>
      cameraUpdaterActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent.Builder>
      videoListActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent.Builder>
      playerActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent.Builder>
      videoEditorActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent.Builder>
      feedbackActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent.Builder>
      aboutActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent.Builder>
      notificationSignUpActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent.Builder>
      playerLandscapeActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent.Builder>
      uploadHistoryActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent.Builder>
      cameraSelectionActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent.Builder>
      emergencyActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent
          .Builder>
      emergencyFileSelectionActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent
          .Builder>
      emergencyUploadSummaryActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent.Builder>
      emergencyVideoEditorActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent.Builder>
      sharingActivity_SubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent.Builder>
      cameraSettingsActivity_SubcomponentBuilderProvider;

  /**
   * First of the fragment builder providers; these eight fields fill the map behind the
   * support-fragment dispatcher rather than the activity one.
   */
  private Provider<FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector.InsuranceDataEntryFragmentSubcomponent.Builder>
      insuranceDataEntryFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector.InsuranceDataSummaryFragmentSubcomponent.Builder>
      insuranceDataSummaryFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector.InsuranceVehicleDataEntryFragmentSubcomponent
          .Builder>
      insuranceVehicleDataEntryFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesPlayerStatsFragmentInjector.PlayerStatsFragmentSubcomponent.Builder>
      playerStatsFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesPlayerMapFragmentInjector.PlayerMapFragmentSubcomponent.Builder>
      playerMapFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesPlayerGSensorFragmentInjector.PlayerGSensorFragmentSubcomponent.Builder>
      playerGSensorFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesVideoEditorFragmentInjector.VideoEditorFragmentSubcomponent.Builder>
      videoEditorFragmentSubcomponentBuilderProvider;

  private Provider<FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector
          .InsuranceVehicleSummaryFragmentSubcomponent.Builder>
      insuranceVehicleSummaryFragmentSubcomponentBuilderProvider;

  /**
   * Sole entry of the content-provider dispatching map; a new builder is returned on each get.
   */
  private Provider<ContentProviderBuilder_ContributesVideoDocumentsProviderInjector.VideoDocumentsProviderSubcomponent.Builder>
      videoDocumentsProviderSubcomponentBuilderProvider;

  /**
   * Sole entry of the broadcast-receiver dispatching map; a new builder is returned on each get.
   */
  private Provider<BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector.BootCompletedReceiverSubcomponent.Builder>
      bootCompletedReceiverSubcomponentBuilderProvider;

  /**
   * Kept as a plain module because many methods call its provide methods directly, for example the
   * debug flag for the application and Gson for UploadJob and the insurance fragments.
   */
  private AppModule appModule;

  /**
   * Factory reading the debug flag from the app module; it feeds the service builder factory,
   * while injectCamViewer and getCameraServiceBuilder call the module method directly.
   */
  private AppModule_ProvidesDebugEnabledFlagFactory providesDebugEnabledFlagProvider;

  /**
   * Factory reading the cache flag from the app module, used only as an input to the service
   * builder factory.
   */
  private AppModule_ProvidesCacheEnabledFlagFactory providesCacheEnabledFlagProvider;

  /**
   * Network callback created once from the context and the camera service builder set; the
   * application, the camera selection activity and every camera observable share this single
   * callback.
   */
  private Provider<ValidatingNetworkCallback> provideBindingNetworkCallbackProvider;

  /**
   * Factory returning the grain-media module's collection of supported model names, added to the
   * string set as a collection provider.
   */
  private GrainMediaModule_GetSupportedModelsFactory getSupportedModelsProvider;

  /**
   * Map from job name to an unscoped job provider; a job object is not created until its
   * provider's get is called, so building the map creates no jobs.
   */
  private Provider<Map<String, Provider<Job>>> mapOfStringAndProviderOfJobProvider;

  /**
   * Ends up as the DoubleCheck job manager, but during initialize it first holds the delegate that
   * the download-metadata and notifications job factories capture.
   */
  private Provider<JobManager> provideJobManagerProvider;

  /**
   * Factory for the job creator, built from the name-to-job-provider map.
   */
  private AppJobCreator_Factory appJobCreatorProvider;

  /**
   * Unscoped factory for the download-metadata job; it captured the job manager delegate, not the
   * final provider.
   */
  private JobsModule_ProvideDownloadMetadataJobFactory provideDownloadMetadataJobProvider;

  /**
   * Unscoped factory for the firmware update cache; each get asks the app module again with the
   * context and a Gson instance.
   */
  private AppModule_ProvidesFirmwareUpdateCacheFactory providesFirmwareUpdateCacheProvider;

  /**
   * Unscoped factory for the firmware download job, built from the replay service and the firmware
   * update cache.
   */
  private JobsModule_ProvideDownloadFirmwareUpdateJobFactory
      provideDownloadFirmwareUpdateJobProvider;

  /**
   * Unscoped factory for the notifications job; it captured the job manager delegate.
   */
  private JobsModule_ProvideStartNotificationsJobFactory provideStartNotificationsJobProvider;

  /**
   * Unscoped factory for the adverts job, built from the replay service, preferences and the
   * adverts cache.
   */
  private JobsModule_ProvideFetchReplayAdvertsJobFactory provideFetchReplayAdvertsJobProvider;

  /**
   * Unscoped factory for the video list view model; each get makes a new one from the camera
   * observable, camera service, local video service and resources.
   */
  private VideoListActivityViewModel_Factory videoListActivityViewModelProvider;

  /**
   * Local video service created once and shared by the application's activities, the emergency
   * summary view model and the documents provider.
   */
  private Provider<VideoService> providesLocalVideoServiceProvider;

  /**
   * Unscoped factory for Resources from the app module.
   */
  private AppModule_ProvidesResourcesFactory providesResourcesProvider;

  /**
   * Unscoped factory for the prefs object; getCamViewerPrefs_ bypasses it and calls the module
   * directly.
   */
  private AppModule_ProvidesCamViewerPrefsFactory providesCamViewerPrefsProvider;

  /**
   * Unscoped factory for the camera updater view model.
   */
  private CameraUpdaterViewModel_Factory cameraUpdaterViewModelProvider;

  /**
   * Unscoped factory for the emergency upload summary view model.
   */
  private EmergencyUploadSummaryViewModel_Factory emergencyUploadSummaryViewModelProvider;

  /**
   * Unscoped adverts cache factory; the home view model and the adverts job each ask it
   * separately, so nothing here makes them share one cache object.
   */
  private AppModule_ProvidesAdvertsCacheFactory providesAdvertsCacheProvider;

  /**
   * Unscoped factory for the home view model.
   */
  private HomeActivityViewModel_Factory homeActivityViewModelProvider;

  /**
   * Map from view model class to an unscoped provider; the six entries are set in initialize.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * View-model factory created once from the class map, and given to every activity or fragment
   * that takes a view-model factory.
   */
  private Provider<CamViewerViewModelFactory> camViewerViewModelFactoryProvider;

  /**
   * Gson factory used as a dependency of the caches and the emergency summary view model; direct
   * member injection calls the module method instead.
   */
  private AppModule_ProvidesGsonFactory providesGsonProvider;

  /**
   * Only reachable through Builder.build, which has already filled default modules and checked the
   * three required values; initialize must finish before any inject call reads a provider field.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder; nothing is shared between components made from different builders.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fills the application's members; see injectCamViewer for what each one receives.
   */
  @Override
  public void inject(CamViewer application) {
    injectCamViewer(application);
  }

  /**
   * Gives the widget the component's single font cache.
   */
  @Override
  public void inject(CameraAwareNavigationView widget) {
    injectCameraAwareNavigationView(widget);
  }

  /**
   * Gives the upload job its DAO, both middleware services and a Gson instance.
   */
  @Override
  public void inject(UploadJob uploadJob) {
    injectUploadJob(uploadJob);
  }

  /**
   * Sets only the camera service on an existing home view model, for callers that hold an instance
   * created outside the view-model factory.
   */
  @Override
  public void inject(HomeActivityViewModel homeActivityViewModel) {
    injectHomeActivityViewModel(homeActivityViewModel);
  }

  /**
   * Each call builds four new dispatching injectors from new maps of builder providers, so calling
   * it twice gives the application two separate dispatcher sets that still share the same
   * singleton services underneath.
   */
  private CamViewer injectCamViewer(CamViewer instance) {
    CamViewer_MembersInjector.injectDatabaseHelper(instance, provideDatabaseHelperProvider.get());
    CamViewer_MembersInjector.injectUploadDao(instance, provideUploadDaoProvider.get());
    CamViewer_MembersInjector.injectDispatchingActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    CamViewer_MembersInjector.injectDispatchingSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    CamViewer_MembersInjector.injectDispatchingContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    CamViewer_MembersInjector.injectDispatchingBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    // The builder set is requested from the module right here and is not the same object that was
    // used to make the shared network callback.
    CamViewer_MembersInjector.injectCameraServiceBuilders(instance, getSetOfCameraServiceBuilder());
    CamViewer_MembersInjector.injectFontCache(instance, providesFontCacheProvider.get());
    CamViewer_MembersInjector.injectBindingNetworkCallback(
        instance, provideBindingNetworkCallbackProvider.get());
    // Reads the flag straight from the app module, not through the flag factory field; both end in
    // the same module method.
    CamViewer_MembersInjector.injectDebugEnabled(instance, appModule.providesDebugEnabledFlag());
    CamViewer_MembersInjector.injectPreferences(instance, providesPreferencesProvider.get());
    return instance;
  }

  /**
   * The font cache comes from the DoubleCheck provider, so every navigation view shares the
   * application's cache.
   */
  private CameraAwareNavigationView injectCameraAwareNavigationView(
      CameraAwareNavigationView instance) {
    CameraAwareNavigationView_MembersInjector.injectFontCache(
        instance, providesFontCacheProvider.get());
    return instance;
  }

  /**
   * Both middleware services are component singletons, while Gson is asked of the app module on
   * each injection.
   */
  private UploadJob injectUploadJob(UploadJob instance) {
    UploadJob_MembersInjector.injectUploadDao(instance, provideUploadDaoProvider.get());
    UploadJob_MembersInjector.injectReplayMiddlewareService(instance, provideRetrofitProvider.get());
    UploadJob_MembersInjector.injectGoogleDriveMiddlewareService(
        instance, provideRetrofitProvider2.get());
    UploadJob_MembersInjector.injectGson(
        instance, AppModule_ProvidesGsonFactory.proxyProvidesGson(appModule));
    return instance;
  }

  /**
   * getCameraService asks the module again, so this view model does not share a camera service
   * object with any other injection made at this level.
   */
  private HomeActivityViewModel injectHomeActivityViewModel(HomeActivityViewModel instance) {
    HomeActivityViewModel_MembersInjector.injectCameraService(instance, getCameraService());
    return instance;
  }

  /**
   * Holds twenty entries, matching the expected size passed to newMapBuilder. A dispatcher looks
   * up the runtime class of the object, so an activity whose exact class is not a key here gets no
   * injector; for example the keys use HomeActivity_ and ScanActivity_, not their base names.
   * Adding an activity means adding its builder provider field, its initialize entry and its key
   * here, and raising the expected size.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(20)
        .put(StartActivity.class, (Provider) startActivitySubcomponentBuilderProvider)
        .put(ScanActivity_.class, (Provider) scanActivity_SubcomponentBuilderProvider)
        .put(HomeActivity_.class, (Provider) homeActivity_SubcomponentBuilderProvider)
        .put(LiveViewActivity_.class, (Provider) liveViewActivity_SubcomponentBuilderProvider)
        .put(CameraUpdaterActivity_.class, (Provider) cameraUpdaterActivity_SubcomponentBuilderProvider)
        .put(VideoListActivity_.class, (Provider) videoListActivity_SubcomponentBuilderProvider)
        .put(PlayerActivity_.class, (Provider) playerActivity_SubcomponentBuilderProvider)
        .put(VideoEditorActivity.class,
            (Provider) videoEditorActivitySubcomponentBuilderProvider)
        .put(FeedbackActivity.class, (Provider) feedbackActivitySubcomponentBuilderProvider)
        .put(AboutActivity.class, (Provider) aboutActivitySubcomponentBuilderProvider)
        .put(NotificationSignUpActivity.class,
            (Provider) notificationSignUpActivitySubcomponentBuilderProvider)
        .put(PlayerLandscapeActivity_.class,
            (Provider) playerLandscapeActivity_SubcomponentBuilderProvider)
        .put(UploadHistoryActivity_.class,
            (Provider) uploadHistoryActivity_SubcomponentBuilderProvider)
        .put(CameraSelectionActivity_.class,
            (Provider) cameraSelectionActivity_SubcomponentBuilderProvider)
        .put(EmergencyActivity_.class, (Provider) emergencyActivity_SubcomponentBuilderProvider)
        .put(EmergencyFileSelectionActivity_.class,
            (Provider) emergencyFileSelectionActivity_SubcomponentBuilderProvider)
        .put(EmergencyUploadSummaryActivity_.class,
            (Provider) emergencyUploadSummaryActivity_SubcomponentBuilderProvider)
        .put(EmergencyVideoEditorActivity_.class,
            (Provider) emergencyVideoEditorActivity_SubcomponentBuilderProvider)
        .put(SharingActivity_.class, (Provider) sharingActivity_SubcomponentBuilderProvider)
        .put(CameraSettingsActivity_.class,
            (Provider) cameraSettingsActivity_SubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the twenty-entry activity map in a new dispatcher on each call.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Eight fragment entries, matching the expected size of eight; all keys are support-library
   * Fragment subclasses, since the map is typed on that Fragment class.
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return MapBuilder
        .<Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(8)
        .put(InsuranceDataEntryFragment.class,
            (Provider) insuranceDataEntryFragmentSubcomponentBuilderProvider)
        .put(InsuranceDataSummaryFragment.class,
            (Provider) insuranceDataSummaryFragmentSubcomponentBuilderProvider)
        .put(InsuranceVehicleDataEntryFragment.class,
            (Provider) insuranceVehicleDataEntryFragmentSubcomponentBuilderProvider)
        .put(PlayerStatsFragment.class,
            (Provider) playerStatsFragmentSubcomponentBuilderProvider)
        .put(PlayerMapFragment.class, (Provider) playerMapFragmentSubcomponentBuilderProvider)
        .put(PlayerGSensorFragment.class,
            (Provider) playerGSensorFragmentSubcomponentBuilderProvider)
        .put(VideoEditorFragment.class, (Provider) videoEditorFragmentSubcomponentBuilderProvider)
        .put(InsuranceVehicleSummaryFragment.class,
            (Provider) insuranceVehicleSummaryFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the eight-entry fragment map in a new dispatcher on each call.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * With a single content provider, a one-entry singleton map is enough; it cannot be added to
   * later, so a second provider means replacing this with a map builder.
   */
  private Map<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>
      getMapOfClassOfAndProviderOfFactoryOf3() {
    return Collections
        .<Class<? extends ContentProvider>,
            Provider<AndroidInjector.Factory<? extends ContentProvider>>>singletonMap(
        VideoDocumentsProvider.class,
        (Provider) videoDocumentsProviderSubcomponentBuilderProvider);
  }

  /**
   * Wraps the one-entry content provider map in a new dispatcher on each call.
   */
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf3());
  }

  /**
   * One-entry singleton map for the only broadcast receiver that takes injection here.
   */
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOf4() {
    return Collections
        .<Class<? extends BroadcastReceiver>,
            Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>singletonMap(
        BootCompletedReceiver.class,
        (Provider) bootCompletedReceiverSubcomponentBuilderProvider);
  }

  /**
   * Wraps the one-entry receiver map in a new dispatcher on each call.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf4());
  }

  /**
   * Calls the grain-media module directly with the raw context and the two flags read from the app
   * module; nothing here caches the result, so each caller asks the module again.
   */
  private CameraServiceBuilder getCameraServiceBuilder() {
    return GrainMediaModule_ProvideServiceBuilderFactory.proxyProvideServiceBuilder(grainMediaModule, context, appModule.providesDebugEnabledFlag(), appModule.providesCacheEnabledFlag());
  }

  /**
   * Always a one-element set, holding whatever builder getCameraServiceBuilder returns on this
   * call.
   */
  private Set<CameraServiceBuilder> getSetOfCameraServiceBuilder() {
    return Collections.<CameraServiceBuilder>singleton(getCameraServiceBuilder());
  }

  /**
   * Calls the camera net module with the context and a freshly requested builder set on every
   * call, so LiveView, camera updater, player, file selection and settings activities each trigger
   * their own module call.
   */
  private CameraService getCameraService() {
    return cameraNetModule.provideCameraService(context, getSetOfCameraServiceBuilder());
  }

  /**
   * Combines a freshly requested builder set with the single shared network callback, so every
   * observable handed out is tied to the same callback while the builder set comes from the module
   * anew.
   */
  private Observable<Optional<Camera>> getObservableOfOptionalOfCamera() {
    return CameraNetModule_ProvideCameraConnectionObservableFactory.proxyProvideCameraConnectionObservable(cameraNetModule, getSetOfCameraServiceBuilder(), provideBindingNetworkCallbackProvider.get());
  }

  /**
   * Asks the app module for a firmware update cache on each call, passing a Gson instance also
   * asked of the module.
   */
  private FirmwareUpdateCache getFirmwareUpdateCache() {
    return AppModule_ProvidesFirmwareUpdateCacheFactory.proxyProvidesFirmwareUpdateCache(appModule, context, AppModule_ProvidesGsonFactory.proxyProvidesGson(appModule));
  }

  /**
   * Asks the app module for a local broadcast manager with the raw context on each call; the three
   * metadata fragments use it.
   */
  private LocalBroadcastManager getLocalBroadcastManager() {
    return AppModule_ProvidesLocalBroadcastManagerFactory.proxyProvidesLocalBroadcastManager(appModule, context);
  }

  /**
   * Calls the module directly rather than through the prefs factory field, with the raw context.
   */
  private CamViewerPrefs_ getCamViewerPrefs_() {
    return AppModule_ProvidesCamViewerPrefsFactory.proxyProvidesCamViewerPrefs(appModule, context);
  }

  /**
   * Order matters: a factory can only be created after the providers it takes exist, so the
   * context wrapper comes first, the database helper before the DAO, and the job manager cycle is
   * closed before any view-model factory receives it.
   */
  private void initialize(final Builder builder) {
    // Every factory below that needs a Context takes this wrapper, so it must be created before
    // them.
    this.contextProvider = InstanceFactory.create(builder.context);
    // DoubleCheck makes the first get create the helper and every later get return that same
    // helper.
    this.provideDatabaseHelperProvider =
        DoubleCheck.provider(DbModule_ProvideDatabaseHelperFactory.create(builder.dbModule, contextProvider));
    // Built on the memoized helper provider, so the DAO and the helper stay paired for the life of
    // the component.
    this.provideUploadDaoProvider =
        DoubleCheck.provider(
            DbModule_ProvideUploadDaoFactory.create(builder.dbModule, provideDatabaseHelperProvider));
    // The anonymous providers below only create a builder when get is called, so they may be set
    // before the module fields that their subcomponents later read.
    this.startActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent.Builder get() {
            return new StartActivitySubcomponentBuilder();
          }
        };
    this.scanActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent.Builder get() {
            return new ScanActivity_SubcomponentBuilder();
          }
        };
    this.homeActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent.Builder get() {
            return new HomeActivity_SubcomponentBuilder();
          }
        };
    this.liveViewActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent.Builder get() {
            return new LiveViewActivity_SubcomponentBuilder();
          }
        };
    this.cameraUpdaterActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent.Builder get() {
            return new CameraUpdaterActivity_SubcomponentBuilder();
          }
        };
    this.videoListActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent.Builder get() {
            return new VideoListActivity_SubcomponentBuilder();
          }
        };
    this.playerActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent.Builder get() {
            return new PlayerActivity_SubcomponentBuilder();
          }
        };
    this.videoEditorActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent.Builder get() {
            return new VideoEditorActivitySubcomponentBuilder();
          }
        };
    this.feedbackActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent.Builder get() {
            return new FeedbackActivitySubcomponentBuilder();
          }
        };
    this.aboutActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    this.notificationSignUpActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent.Builder get() {
            return new NotificationSignUpActivitySubcomponentBuilder();
          }
        };
    this.playerLandscapeActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent.Builder get() {
            return new PlayerLandscapeActivity_SubcomponentBuilder();
          }
        };
    this.uploadHistoryActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent.Builder get() {
            return new UploadHistoryActivity_SubcomponentBuilder();
          }
        };
    this.cameraSelectionActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent.Builder get() {
            return new CameraSelectionActivity_SubcomponentBuilder();
          }
        };
    this.emergencyActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent.Builder get() {
            return new EmergencyActivity_SubcomponentBuilder();
          }
        };
    this.emergencyFileSelectionActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent.Builder
              get() {
            return new EmergencyFileSelectionActivity_SubcomponentBuilder();
          }
        };
    this.emergencyUploadSummaryActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent
              .Builder get() {
            return new EmergencyUploadSummaryActivity_SubcomponentBuilder();
          }
        };
    this.emergencyVideoEditorActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent
            .Builder>() {
          @Override
          public ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent.Builder
              get() {
            return new EmergencyVideoEditorActivitySubcomponentBuilder();
          }
        };
    this.sharingActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent.Builder get() {
            return new SharingActivitySubcomponentBuilder();
          }
        };
    this.cameraSettingsActivity_SubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent.Builder get() {
            return new CameraSettingsActivitySubcomponentBuilder();
          }
        };
    this.insuranceDataEntryFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector.InsuranceDataEntryFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector.InsuranceDataEntryFragmentSubcomponent.Builder get() {
            return new InsuranceDataEntryFragmentSubcomponentBuilder();
          }
        };
    this.insuranceDataSummaryFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector.InsuranceDataSummaryFragmentSubcomponent
            .Builder>() {
          @Override
          public FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector.InsuranceDataSummaryFragmentSubcomponent.Builder get() {
            return new InsuranceDataSummaryFragmentSubcomponentBuilder();
          }
        };
    this.insuranceVehicleDataEntryFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector.InsuranceVehicleDataEntryFragmentSubcomponent
            .Builder>() {
          @Override
          public FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector.InsuranceVehicleDataEntryFragmentSubcomponent
              .Builder get() {
            return new InsuranceVehicleDataEntryFragmentSubcomponentBuilder();
          }
        };
    this.playerStatsFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesPlayerStatsFragmentInjector.PlayerStatsFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_ContributesPlayerStatsFragmentInjector.PlayerStatsFragmentSubcomponent.Builder get() {
            return new PlayerStatsFragmentSubcomponentBuilder();
          }
        };
    this.playerMapFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesPlayerMapFragmentInjector.PlayerMapFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_ContributesPlayerMapFragmentInjector.PlayerMapFragmentSubcomponent.Builder get() {
            return new PlayerMapFragmentSubcomponentBuilder();
          }
        };
    this.playerGSensorFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesPlayerGSensorFragmentInjector.PlayerGSensorFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_ContributesPlayerGSensorFragmentInjector.PlayerGSensorFragmentSubcomponent.Builder get() {
            return new PlayerGSensorFragmentSubcomponentBuilder();
          }
        };
    this.videoEditorFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesVideoEditorFragmentInjector.VideoEditorFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_ContributesVideoEditorFragmentInjector.VideoEditorFragmentSubcomponent.Builder get() {
            return new VideoEditorFragmentSubcomponentBuilder();
          }
        };
    this.insuranceVehicleSummaryFragmentSubcomponentBuilderProvider =
        new Provider<FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector
            .InsuranceVehicleSummaryFragmentSubcomponent.Builder>() {
          @Override
          public FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector
              .InsuranceVehicleSummaryFragmentSubcomponent.Builder
              get() {
            return new InsuranceVehicleSummaryFragmentSubcomponentBuilder();
          }
        };
    this.videoDocumentsProviderSubcomponentBuilderProvider =
        new Provider<ContentProviderBuilder_ContributesVideoDocumentsProviderInjector.VideoDocumentsProviderSubcomponent.Builder>() {
          @Override
          public ContentProviderBuilder_ContributesVideoDocumentsProviderInjector.VideoDocumentsProviderSubcomponent.Builder get() {
            return new VideoDocumentsProviderSubcomponentBuilder();
          }
        };
    this.bootCompletedReceiverSubcomponentBuilderProvider =
        new Provider<BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector.BootCompletedReceiverSubcomponent.Builder>() {
          @Override
          public BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector.BootCompletedReceiverSubcomponent.Builder get() {
            return new BootCompletedReceiverSubcomponentBuilder();
          }
        };
    // These three assignments must happen before any inject call, since getCameraServiceBuilder,
    // getCameraService and several injections read the fields directly.
    this.grainMediaModule = builder.grainMediaModule;
    this.context = builder.context;
    this.appModule = builder.appModule;
    // The font cache is memoized, so the application and every navigation view get the same cache
    // object.
    this.providesFontCacheProvider =
        DoubleCheck.provider(AppModule_ProvidesFontCacheFactory.create(builder.appModule, contextProvider));
    // Assigned here for the direct module calls in getCameraService and
    // getObservableOfOptionalOfCamera.
    this.cameraNetModule = builder.cameraNetModule;
    // Unscoped: each get returns whatever the app module's Gson method gives on that call.
    this.providesGsonProvider = AppModule_ProvidesGsonFactory.create(builder.appModule);
    this.providesDebugEnabledFlagProvider =
        AppModule_ProvidesDebugEnabledFlagFactory.create(builder.appModule);
    this.providesCacheEnabledFlagProvider =
        AppModule_ProvidesCacheEnabledFlagFactory.create(builder.appModule);
    // The builder factory reads both flags through factories, so a change in what the module
    // returns would show up on the next get.
    this.provideServiceBuilderProvider =
        GrainMediaModule_ProvideServiceBuilderFactory.create(
            builder.grainMediaModule,
            contextProvider,
            providesDebugEnabledFlagProvider,
            providesCacheEnabledFlagProvider);
    // The arguments declare one single-element provider and no collection providers, matching the
    // one addProvider call; each get of the set asks the builder factory again.
    this.setOfCameraServiceBuilderProvider =
        SetFactory.<CameraServiceBuilder>builder(1, 0).addProvider(provideServiceBuilderProvider).build();
    // Unscoped: each get calls the module with the context and a new set request.
    this.provideCameraServiceProvider =
        CameraNetModule_ProvideCameraServiceFactory.create(
            builder.cameraNetModule, contextProvider, setOfCameraServiceBuilderProvider);
    // Memoized, so the set of builders used to create the callback is requested only once, on the
    // first get.
    this.provideBindingNetworkCallbackProvider =
        DoubleCheck.provider(
            CameraNetModule_ProvideBindingNetworkCallbackFactory.create(
                builder.cameraNetModule, contextProvider, setOfCameraServiceBuilderProvider));
    // Unscoped observable factory; each get makes a new module call that reuses the single network
    // callback.
    this.provideCameraConnectionObservableProvider =
        CameraNetModule_ProvideCameraConnectionObservableFactory.create(
            builder.cameraNetModule,
            setOfCameraServiceBuilderProvider,
            provideBindingNetworkCallbackProvider);
    // Memoized, so the first get fixes the preferences object for the whole component.
    this.providesPreferencesProvider =
        DoubleCheck.provider(AppModule_ProvidesPreferencesFactory.create(builder.appModule, contextProvider));
    // Unscoped cache factory fed by the context and the Gson factory.
    this.providesFirmwareUpdateCacheProvider =
        AppModule_ProvidesFirmwareUpdateCacheFactory.create(
            builder.appModule, contextProvider, providesGsonProvider);
    // Unscoped; each get asks the module for a new cache using the shared preferences and a Gson
    // instance.
    this.providesAdvertsCacheProvider =
        AppModule_ProvidesAdvertsCacheFactory.create(
            builder.appModule, contextProvider, providesPreferencesProvider, providesGsonProvider);
    // Memoized so that every replay Retrofit service shares one HTTP client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(ReplayMiddlewareNetModule_ProvideOkHttpClientFactory.create(builder.replayMiddlewareNetModule));
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(
            ReplayMiddlewareNetModule_ProvideConverterFactoryFactory.create(
                builder.replayMiddlewareNetModule));
    // Wraps the required replay URL; build has already rejected a null URL.
    this.replayMiddlewareUrlProvider = InstanceFactory.create(builder.replayMiddlewareUrl);
    // Memoized Retrofit service; its first get also triggers the first get of the client and
    // converter above.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ReplayMiddlewareNetModule_ProvideRetrofitFactory.create(
                builder.replayMiddlewareNetModule,
                provideOkHttpClientProvider,
                provideConverterFactoryProvider,
                replayMiddlewareUrlProvider));
    this.getSupportedModelsProvider =
        GrainMediaModule_GetSupportedModelsFactory.create(builder.grainMediaModule);
    // The arguments declare no single-element providers and one collection provider, so the result
    // is the flattened collection from the grain-media module.
    this.supportedModelsTypeSetOfStringProvider =
        SetFactory.<String>builder(0, 1).addCollectionProvider(getSupportedModelsProvider).build();
    // The job manager and the jobs need each other, so a delegate stands in until it is built.
    this.provideJobManagerProvider = new DelegateFactory<JobManager>();
    // This factory captures the delegate now held in provideJobManagerProvider; the field is
    // replaced later, but this job keeps the delegate, which forwards once it is set.
    this.provideDownloadMetadataJobProvider =
        JobsModule_ProvideDownloadMetadataJobFactory.create(
            builder.jobsModule,
            provideRetrofitProvider,
            providesFirmwareUpdateCacheProvider,
            supportedModelsTypeSetOfStringProvider,
            provideJobManagerProvider);
    // This job takes no job manager, so it does not depend on the delegate.
    this.provideDownloadFirmwareUpdateJobProvider =
        JobsModule_ProvideDownloadFirmwareUpdateJobFactory.create(
            builder.jobsModule, provideRetrofitProvider, providesFirmwareUpdateCacheProvider);
    // Captures the job manager delegate, like the download-metadata job.
    this.provideStartNotificationsJobProvider =
        JobsModule_ProvideStartNotificationsJobFactory.create(
            builder.jobsModule,
            provideRetrofitProvider,
            providesPreferencesProvider,
            provideJobManagerProvider);
    // This job takes no job manager, so it does not depend on the delegate.
    this.provideFetchReplayAdvertsJobProvider =
        JobsModule_ProvideFetchReplayAdvertsJobFactory.create(
            builder.jobsModule,
            provideRetrofitProvider,
            providesPreferencesProvider,
            providesAdvertsCacheProvider);
    // Four entries, matching the expected size of four. The string keys are the names under which
    // each job provider is stored; a name not in this map has no provider in this component.
    this.mapOfStringAndProviderOfJobProvider =
        MapProviderFactory.<String, Job>builder(4)
            .put("download_metadata_job", provideDownloadMetadataJobProvider)
            .put("download_firmware_update_job", provideDownloadFirmwareUpdateJobProvider)
            .put("update_nextbase_news_notifications", provideStartNotificationsJobProvider)
            .put("fetch_replay_adverts", provideFetchReplayAdvertsJobProvider)
            .build();
    // The creator sees the job map, whose entries reach the job manager through the delegate,
    // which closes the cycle once it is set.
    this.appJobCreatorProvider = AppJobCreator_Factory.create(mapOfStringAndProviderOfJobProvider);
    // The cast is kept so the delegate can still be pointed at the real provider after the field
    // is overwritten on the next statement.
    DelegateFactory<JobManager> jobManagerDelegate =
        (DelegateFactory<JobManager>) this.provideJobManagerProvider;
    // The real job manager is memoized, built from the context and the job creator.
    this.provideJobManagerProvider =
        DoubleCheck.provider(
            JobsModule_ProvideJobManagerFactory.create(
                builder.jobsModule, contextProvider, appJobCreatorProvider));
    // From here on, a get on the delegate held by the two jobs forwards to the memoized job
    // manager, so jobs and activities share one manager; a job created before this call would have
    // no manager to reach.
    jobManagerDelegate.setDelegatedProvider(this.provideJobManagerProvider);
    // Memoized local video service, shared by activities, the documents provider and the emergency
    // summary view model.
    this.providesLocalVideoServiceProvider =
        DoubleCheck.provider(AppModule_ProvidesLocalVideoServiceFactory.create(builder.appModule, contextProvider));
    this.providesResourcesProvider =
        AppModule_ProvidesResourcesFactory.create(builder.appModule, contextProvider);
    // This factory takes the unscoped camera observable and camera service factories, so each new
    // view model asks the module for its own.
    this.videoListActivityViewModelProvider =
        VideoListActivityViewModel_Factory.create(
            provideCameraConnectionObservableProvider,
            provideCameraServiceProvider,
            providesLocalVideoServiceProvider,
            providesResourcesProvider);
    // Unscoped prefs factory fed to the camera updater view model.
    this.providesCamViewerPrefsProvider =
        AppModule_ProvidesCamViewerPrefsFactory.create(builder.appModule, contextProvider);
    // The updater view model takes prefs, the camera observable, the camera service and the
    // firmware cache, all unscoped.
    this.cameraUpdaterViewModelProvider =
        CameraUpdaterViewModel_Factory.create(
            providesCamViewerPrefsProvider,
            provideCameraConnectionObservableProvider,
            provideCameraServiceProvider,
            providesFirmwareUpdateCacheProvider);
    // This view model receives the final memoized job manager, not the delegate, because the field
    // was replaced above.
    this.emergencyUploadSummaryViewModelProvider =
        EmergencyUploadSummaryViewModel_Factory.create(
            provideUploadDaoProvider,
            providesLocalVideoServiceProvider,
            providesGsonProvider,
            provideJobManagerProvider,
            providesPreferencesProvider,
            provideCameraServiceProvider);
    // The home view model shares preferences but gets its own adverts cache and firmware cache
    // from unscoped factories.
    this.homeActivityViewModelProvider =
        HomeActivityViewModel_Factory.create(
            providesPreferencesProvider,
            provideCameraConnectionObservableProvider,
            providesFirmwareUpdateCacheProvider,
            providesAdvertsCacheProvider,
            provideCameraServiceProvider);
    // Six entries, matching the expected size. The player and video editor view models use
    // factories created inline with no arguments, while the other four use the factory fields
    // built above.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
            .put(HomeActivityViewModel.class, (Provider) homeActivityViewModelProvider)
            .put(VideoListActivityViewModel.class, (Provider) videoListActivityViewModelProvider)
            .put(PlayerActivityViewModel.class, (Provider) PlayerActivityViewModel_Factory.create())
            .put(VideoEditorViewModel.class, (Provider) VideoEditorViewModel_Factory.create())
            .put(CameraUpdaterViewModel.class, (Provider) cameraUpdaterViewModelProvider)
            .put(EmergencyUploadSummaryViewModel.class, (Provider) emergencyUploadSummaryViewModelProvider)
            .build();
    // The view-model factory is memoized, but the map holds unscoped providers, so it still asks
    // each provider again whenever it is called.
    this.camViewerViewModelFactoryProvider =
        DoubleCheck.provider(
            CamViewerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Memoized client for the Google Drive middleware, separate from the replay client.
    this.provideOkHttpClientProvider2 =
        DoubleCheck.provider(GoogleDriveMiddlewareNetModule_ProvideOkHttpClientFactory.create(builder.googleDriveMiddlewareNetModule));
    this.provideConverterFactoryProvider2 =
        DoubleCheck.provider(
            GoogleDriveMiddlewareNetModule_ProvideConverterFactoryFactory.create(
                builder.googleDriveMiddlewareNetModule));
    // Wraps the required Google Drive URL; build has already rejected a null value.
    this.gdriveMiddlewareUrlProvider = InstanceFactory.create(builder.gdriveMiddlewareUrl);
    // Memoized Google Drive Retrofit service; its first get triggers the first get of the second
    // client and converter.
    this.provideRetrofitProvider2 =
        DoubleCheck.provider(
            GoogleDriveMiddlewareNetModule_ProvideRetrofitFactory.create(
                builder.googleDriveMiddlewareNetModule,
                provideOkHttpClientProvider2,
                provideConverterFactoryProvider2,
                gdriveMiddlewareUrlProvider));
  }

  /**
   * AndroidInjector.Builder's create calls seedInstance and then build, which is how the activity
   * dispatcher turns this provider's output into a subcomponent.
   */
  private final class StartActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent.Builder {
    private StartActivity seedInstance;

    @Override
    public ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent build() {
      // Fails with an IllegalStateException naming the class when build runs before seedInstance,
      // for example "...StartActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(StartActivity.class.getCanonicalName() + " must be set");
      }
      return new StartActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(StartActivity startActivity) {
      // Preconditions.checkNotNull throws a NullPointerException on null, so a null activity fails
      // here rather than in build.
      this.seedInstance = Preconditions.checkNotNull(startActivity);
    }
  }

  /**
   * Builder for the scan activity's subcomponent; build needs a seed instance first.
   */
  private final class ScanActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent.Builder {
    private ScanActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ScanActivity_.class.getCanonicalName() + " must be set");
      }
      return new ScanActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ScanActivity_ scanActivity_) {
      this.seedInstance = Preconditions.checkNotNull(scanActivity_);
    }
  }

  /**
   * Builder for the home activity's subcomponent; build needs a seed instance first.
   */
  private final class HomeActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent.Builder {
    private HomeActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity_.class.getCanonicalName() + " must be set");
      }
      return new HomeActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity_ homeActivity_) {
      this.seedInstance = Preconditions.checkNotNull(homeActivity_);
    }
  }

  /**
   * Builder for the live view activity's subcomponent; build needs a seed instance first.
   */
  private final class LiveViewActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent.Builder {
    private LiveViewActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LiveViewActivity_.class.getCanonicalName() + " must be set");
      }
      return new LiveViewActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveViewActivity_ liveViewActivity_) {
      this.seedInstance = Preconditions.checkNotNull(liveViewActivity_);
    }
  }

  /**
   * Builder for the camera updater activity's subcomponent; build needs a seed instance first.
   */
  private final class CameraUpdaterActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent.Builder {
    private CameraUpdaterActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CameraUpdaterActivity_.class.getCanonicalName() + " must be set");
      }
      return new CameraUpdaterActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraUpdaterActivity_ cameraUpdaterActivity_) {
      this.seedInstance = Preconditions.checkNotNull(cameraUpdaterActivity_);
    }
  }

  /**
   * Builder for the video list activity's subcomponent; build needs a seed instance first.
   */
  private final class VideoListActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent.Builder {
    private VideoListActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoListActivity_.class.getCanonicalName() + " must be set");
      }
      return new VideoListActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoListActivity_ videoListActivity_) {
      this.seedInstance = Preconditions.checkNotNull(videoListActivity_);
    }
  }

  /**
   * Builder for the player activity's subcomponent; build needs a seed instance first.
   */
  private final class PlayerActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent.Builder {
    private PlayerActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PlayerActivity_.class.getCanonicalName() + " must be set");
      }
      return new PlayerActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayerActivity_ playerActivity_) {
      this.seedInstance = Preconditions.checkNotNull(playerActivity_);
    }
  }

  /**
   * Builder for the video editor activity's subcomponent; build needs a seed instance first.
   */
  private final class VideoEditorActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent.Builder {
    private VideoEditorActivity seedInstance;

    @Override
    public ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoEditorActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoEditorActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoEditorActivity videoEditorActivity) {
      this.seedInstance = Preconditions.checkNotNull(videoEditorActivity);
    }
  }

  /**
   * Builder for the feedback activity's subcomponent; build needs a seed instance first.
   */
  private final class FeedbackActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent.Builder {
    private FeedbackActivity seedInstance;

    @Override
    public ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FeedbackActivity.class.getCanonicalName() + " must be set");
      }
      return new FeedbackActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedbackActivity feedbackActivity) {
      this.seedInstance = Preconditions.checkNotNull(feedbackActivity);
    }
  }

  /**
   * Builder for the about activity's subcomponent; build needs a seed instance first.
   */
  private final class AboutActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    @Override
    public ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AboutActivity aboutActivity) {
      this.seedInstance = Preconditions.checkNotNull(aboutActivity);
    }
  }

  /**
   * Builder for the notification sign-up activity's subcomponent; build needs a seed instance
   * first.
   */
  private final class NotificationSignUpActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent.Builder {
    private NotificationSignUpActivity seedInstance;

    @Override
    public ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            NotificationSignUpActivity.class.getCanonicalName() + " must be set");
      }
      return new NotificationSignUpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationSignUpActivity notificationSignUpActivity) {
      this.seedInstance = Preconditions.checkNotNull(notificationSignUpActivity);
    }
  }

  /**
   * Builder for the landscape player activity's subcomponent; build needs a seed instance first.
   */
  private final class PlayerLandscapeActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent.Builder {
    private PlayerLandscapeActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PlayerLandscapeActivity_.class.getCanonicalName() + " must be set");
      }
      return new PlayerLandscapeActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayerLandscapeActivity_ playerLandscapeActivity_) {
      this.seedInstance = Preconditions.checkNotNull(playerLandscapeActivity_);
    }
  }

  /**
   * Builder for the upload history activity's subcomponent; build needs a seed instance first.
   */
  private final class UploadHistoryActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent.Builder {
    private UploadHistoryActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            UploadHistoryActivity_.class.getCanonicalName() + " must be set");
      }
      return new UploadHistoryActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UploadHistoryActivity_ uploadHistoryActivity_) {
      this.seedInstance = Preconditions.checkNotNull(uploadHistoryActivity_);
    }
  }

  /**
   * Builder for the camera selection activity's subcomponent; build needs a seed instance first.
   */
  private final class CameraSelectionActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent.Builder {
    private CameraSelectionActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CameraSelectionActivity_.class.getCanonicalName() + " must be set");
      }
      return new CameraSelectionActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraSelectionActivity_ cameraSelectionActivity_) {
      this.seedInstance = Preconditions.checkNotNull(cameraSelectionActivity_);
    }
  }

  /**
   * Builder for the emergency activity's subcomponent; build needs a seed instance first.
   */
  private final class EmergencyActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent.Builder {
    private EmergencyActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            EmergencyActivity_.class.getCanonicalName() + " must be set");
      }
      return new EmergencyActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EmergencyActivity_ emergencyActivity_) {
      this.seedInstance = Preconditions.checkNotNull(emergencyActivity_);
    }
  }

  /**
   * Builder for the emergency file selection activity's subcomponent; build needs a seed instance
   * first.
   */
  private final class EmergencyFileSelectionActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent.Builder {
    private EmergencyFileSelectionActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            EmergencyFileSelectionActivity_.class.getCanonicalName() + " must be set");
      }
      return new EmergencyFileSelectionActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EmergencyFileSelectionActivity_ emergencyFileSelectionActivity_) {
      this.seedInstance = Preconditions.checkNotNull(emergencyFileSelectionActivity_);
    }
  }

  /**
   * Builder for the emergency upload summary activity's subcomponent; build needs a seed instance
   * first.
   */
  private final class EmergencyUploadSummaryActivity_SubcomponentBuilder
      extends ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent.Builder {
    private EmergencyUploadSummaryActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            EmergencyUploadSummaryActivity_.class.getCanonicalName() + " must be set");
      }
      return new EmergencyUploadSummaryActivity_SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(
        EmergencyUploadSummaryActivity_ emergencyUploadSummaryActivity_) {
      this.seedInstance = Preconditions.checkNotNull(emergencyUploadSummaryActivity_);
    }
  }

  /**
   * Builder for the emergency video editor activity's subcomponent, returned by the provider
   * stored under EmergencyVideoEditorActivity_; build needs a seed instance first.
   */
  private final class EmergencyVideoEditorActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent.Builder {
    private EmergencyVideoEditorActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            EmergencyVideoEditorActivity_.class.getCanonicalName() + " must be set");
      }
      return new EmergencyVideoEditorActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(
        EmergencyVideoEditorActivity_ emergencyVideoEditorActivity_) {
      this.seedInstance = Preconditions.checkNotNull(emergencyVideoEditorActivity_);
    }
  }

  /**
   * Builder for the sharing activity's subcomponent; build needs a seed instance first.
   */
  private final class SharingActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent.Builder {
    private SharingActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SharingActivity_.class.getCanonicalName() + " must be set");
      }
      return new SharingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SharingActivity_ sharingActivity_) {
      this.seedInstance = Preconditions.checkNotNull(sharingActivity_);
    }
  }

  /**
   * Builder for the camera settings activity's subcomponent; build needs a seed instance first.
   */
  private final class CameraSettingsActivitySubcomponentBuilder
      extends ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent.Builder {
    private CameraSettingsActivity_ seedInstance;

    @Override
    public ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CameraSettingsActivity_.class.getCanonicalName() + " must be set");
      }
      return new CameraSettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraSettingsActivity_ cameraSettingsActivity_) {
      this.seedInstance = Preconditions.checkNotNull(cameraSettingsActivity_);
    }
  }

  /**
   * First of the fragment builders, reached through the support-fragment dispatcher; like the
   * activity builders, build needs a seed instance first.
   */
  private final class InsuranceDataEntryFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector.InsuranceDataEntryFragmentSubcomponent.Builder {
    private InsuranceDataEntryFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector.InsuranceDataEntryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            InsuranceDataEntryFragment.class.getCanonicalName() + " must be set");
      }
      return new InsuranceDataEntryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InsuranceDataEntryFragment insuranceDataEntryFragment) {
      this.seedInstance = Preconditions.checkNotNull(insuranceDataEntryFragment);
    }
  }

  /**
   * Builder for the insurance data summary fragment's subcomponent; build needs a seed instance
   * first.
   */
  private final class InsuranceDataSummaryFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector.InsuranceDataSummaryFragmentSubcomponent.Builder {
    private InsuranceDataSummaryFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector.InsuranceDataSummaryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            InsuranceDataSummaryFragment.class.getCanonicalName() + " must be set");
      }
      return new InsuranceDataSummaryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InsuranceDataSummaryFragment insuranceDataSummaryFragment) {
      this.seedInstance = Preconditions.checkNotNull(insuranceDataSummaryFragment);
    }
  }

  /**
   * Builder for the insurance vehicle data entry fragment's subcomponent; build needs a seed
   * instance first.
   */
  private final class InsuranceVehicleDataEntryFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector
          .InsuranceVehicleDataEntryFragmentSubcomponent
          .Builder {
    private InsuranceVehicleDataEntryFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector.InsuranceVehicleDataEntryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            InsuranceVehicleDataEntryFragment.class.getCanonicalName() + " must be set");
      }
      return new InsuranceVehicleDataEntryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(
        InsuranceVehicleDataEntryFragment insuranceVehicleDataEntryFragment) {
      this.seedInstance = Preconditions.checkNotNull(insuranceVehicleDataEntryFragment);
    }
  }

  /**
   * Builder for the player stats fragment's subcomponent; build needs a seed instance first.
   */
  private final class PlayerStatsFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesPlayerStatsFragmentInjector.PlayerStatsFragmentSubcomponent.Builder {
    private PlayerStatsFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesPlayerStatsFragmentInjector.PlayerStatsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PlayerStatsFragment.class.getCanonicalName() + " must be set");
      }
      return new PlayerStatsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayerStatsFragment playerStatsFragment) {
      this.seedInstance = Preconditions.checkNotNull(playerStatsFragment);
    }
  }

  /**
   * Builder for the player map fragment's subcomponent; build needs a seed instance first.
   */
  private final class PlayerMapFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesPlayerMapFragmentInjector.PlayerMapFragmentSubcomponent.Builder {
    private PlayerMapFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesPlayerMapFragmentInjector.PlayerMapFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PlayerMapFragment.class.getCanonicalName() + " must be set");
      }
      return new PlayerMapFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayerMapFragment playerMapFragment) {
      this.seedInstance = Preconditions.checkNotNull(playerMapFragment);
    }
  }

  /**
   * Builder for the G-sensor fragment's subcomponent; build needs a seed instance first.
   */
  private final class PlayerGSensorFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesPlayerGSensorFragmentInjector.PlayerGSensorFragmentSubcomponent.Builder {
    private PlayerGSensorFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesPlayerGSensorFragmentInjector.PlayerGSensorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PlayerGSensorFragment.class.getCanonicalName() + " must be set");
      }
      return new PlayerGSensorFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayerGSensorFragment playerGSensorFragment) {
      this.seedInstance = Preconditions.checkNotNull(playerGSensorFragment);
    }
  }

  /**
   * Builder for the video editor fragment's subcomponent; build needs a seed instance first.
   */
  private final class VideoEditorFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesVideoEditorFragmentInjector.VideoEditorFragmentSubcomponent.Builder {
    private VideoEditorFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesVideoEditorFragmentInjector.VideoEditorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            VideoEditorFragment.class.getCanonicalName() + " must be set");
      }
      return new VideoEditorFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoEditorFragment videoEditorFragment) {
      this.seedInstance = Preconditions.checkNotNull(videoEditorFragment);
    }
  }

  /**
   * Builder for the insurance vehicle summary fragment's subcomponent; build needs a seed instance
   * first.
   */
  private final class InsuranceVehicleSummaryFragmentSubcomponentBuilder
      extends FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector
          .InsuranceVehicleSummaryFragmentSubcomponent
          .Builder {
    private InsuranceVehicleSummaryFragment seedInstance;

    @Override
    public FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector.InsuranceVehicleSummaryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            InsuranceVehicleSummaryFragment.class.getCanonicalName() + " must be set");
      }
      return new InsuranceVehicleSummaryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InsuranceVehicleSummaryFragment insuranceVehicleSummaryFragment) {
      this.seedInstance = Preconditions.checkNotNull(insuranceVehicleSummaryFragment);
    }
  }

  /**
   * Builder reached through the content-provider dispatcher; build needs a seed instance first.
   */
  private final class VideoDocumentsProviderSubcomponentBuilder
      extends ContentProviderBuilder_ContributesVideoDocumentsProviderInjector.VideoDocumentsProviderSubcomponent.Builder {
    private VideoDocumentsProvider seedInstance;

    @Override
    public ContentProviderBuilder_ContributesVideoDocumentsProviderInjector.VideoDocumentsProviderSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            VideoDocumentsProvider.class.getCanonicalName() + " must be set");
      }
      return new VideoDocumentsProviderSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoDocumentsProvider videoDocumentsProvider) {
      this.seedInstance = Preconditions.checkNotNull(videoDocumentsProvider);
    }
  }

  /**
   * Builder reached through the broadcast-receiver dispatcher; build needs a seed instance first.
   */
  private final class BootCompletedReceiverSubcomponentBuilder
      extends BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector.BootCompletedReceiverSubcomponent.Builder {
    private BootCompletedReceiver seedInstance;

    @Override
    public BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector.BootCompletedReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BootCompletedReceiver.class.getCanonicalName() + " must be set");
      }
      return new BootCompletedReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BootCompletedReceiver bootCompletedReceiver) {
      this.seedInstance = Preconditions.checkNotNull(bootCompletedReceiver);
    }
  }

  /**
   * Every subcomponent below draws its values from the outer component through
   * DaggerAppComponent.this, so singletons such as preferences and the job manager are the same
   * objects the application sees.
   */
  private final class StartActivitySubcomponentImpl
      implements ActivityBuilder_ContributesStartActivityInjector.StartActivitySubcomponent {
    private StartActivitySubcomponentImpl(StartActivitySubcomponentBuilder builder) {}

    /**
     * Sets only the shared preferences on the start activity.
     */
    private StartActivity injectStartActivity(StartActivity instance) {
      StartActivity_MembersInjector.injectPreferences(
          instance, DaggerAppComponent.this.providesPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(StartActivity startActivity) {
      injectStartActivity(startActivity);
    }
  }

  private final class ScanActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesScanActivityInjector.ScanActivity_Subcomponent {
    private ScanActivity_SubcomponentImpl(ScanActivity_SubcomponentBuilder builder) {}

    /**
     * Each scan activity gets a new camera observable from the module, built around the shared
     * network callback.
     */
    private ScanActivity_ injectScanActivity_(ScanActivity_ instance) {
      ScanActivity_MembersInjector.injectCameraObservable(
          instance, DaggerAppComponent.this.getObservableOfOptionalOfCamera());
      return instance;
    }

    @Override
    public void inject(ScanActivity_ scanActivity_) {
      injectScanActivity_(scanActivity_);
    }
  }

  private final class HomeActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesHomeActivityInjector.HomeActivity_Subcomponent {
    private HomeActivity_SubcomponentImpl(HomeActivity_SubcomponentBuilder builder) {}

    /**
     * The home activity receives only the shared view-model factory and gets its view model
     * through it.
     */
    private HomeActivity_ injectHomeActivity_(HomeActivity_ instance) {
      HomeActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(HomeActivity_ homeActivity_) {
      injectHomeActivity_(homeActivity_);
    }
  }

  private final class LiveViewActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesLiveViewActivityInjector.LiveViewActivity_Subcomponent {
    private LiveViewActivity_SubcomponentImpl(LiveViewActivity_SubcomponentBuilder builder) {}

    /**
     * The camera service is asked of the module on each injection.
     */
    private LiveViewActivity_ injectLiveViewActivity_(LiveViewActivity_ instance) {
      LiveViewActivity_MembersInjector.injectCameraService(
          instance, DaggerAppComponent.this.getCameraService());
      return instance;
    }

    @Override
    public void inject(LiveViewActivity_ liveViewActivity_) {
      injectLiveViewActivity_(liveViewActivity_);
    }
  }

  private final class CameraUpdaterActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesCameraUpdaterActivityInjector.CameraUpdaterActivity_Subcomponent {
    private CameraUpdaterActivity_SubcomponentImpl(
        CameraUpdaterActivity_SubcomponentBuilder builder) {}

    /**
     * The camera service and firmware cache are both asked of their modules on this injection,
     * while the view-model factory is the shared one.
     */
    private CameraUpdaterActivity_ injectCameraUpdaterActivity_(CameraUpdaterActivity_ instance) {
      CameraUpdaterActivity_MembersInjector.injectCameraService(
          instance, DaggerAppComponent.this.getCameraService());
      CameraUpdaterActivity_MembersInjector.injectFirmwareUpdateCache(
          instance, DaggerAppComponent.this.getFirmwareUpdateCache());
      CameraUpdaterActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(CameraUpdaterActivity_ cameraUpdaterActivity_) {
      injectCameraUpdaterActivity_(cameraUpdaterActivity_);
    }
  }

  private final class VideoListActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesVideoListActivityInjector.VideoListActivity_Subcomponent {
    private VideoListActivity_SubcomponentImpl(VideoListActivity_SubcomponentBuilder builder) {}

    /**
     * Only the shared view-model factory is set; the video list view model itself is made through
     * it.
     */
    private VideoListActivity_ injectVideoListActivity_(VideoListActivity_ instance) {
      VideoListActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(VideoListActivity_ videoListActivity_) {
      injectVideoListActivity_(videoListActivity_);
    }
  }

  private final class PlayerActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesPlayerActivityInjector.PlayerActivity_Subcomponent {
    private PlayerActivity_SubcomponentImpl(PlayerActivity_SubcomponentBuilder builder) {}

    /**
     * Gets a camera service asked of the module on this injection, plus the shared view-model
     * factory.
     */
    private PlayerActivity_ injectPlayerActivity_(PlayerActivity_ instance) {
      PlayerActivity_MembersInjector.injectCameraService(
          instance, DaggerAppComponent.this.getCameraService());
      PlayerActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PlayerActivity_ playerActivity_) {
      injectPlayerActivity_(playerActivity_);
    }
  }

  private final class VideoEditorActivitySubcomponentImpl
      implements ActivityBuilder_ContributesVideoEditorActivity.VideoEditorActivitySubcomponent {
    private VideoEditorActivitySubcomponentImpl(VideoEditorActivitySubcomponentBuilder builder) {}

    /**
     * Sets no members; the activity still has an entry in the dispatching map, so the dispatcher
     * finds a factory for it.
     */
    @Override
    public void inject(VideoEditorActivity videoEditorActivity) {}
  }

  private final class FeedbackActivitySubcomponentImpl
      implements ActivityBuilder_ContributesFeedbackActivity.FeedbackActivitySubcomponent {
    private FeedbackActivitySubcomponentImpl(FeedbackActivitySubcomponentBuilder builder) {}

    /**
     * Sets only the shared preferences on the feedback activity.
     */
    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      FeedbackActivity_MembersInjector.injectPreferences(
          instance, DaggerAppComponent.this.providesPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(FeedbackActivity feedbackActivity) {
      injectFeedbackActivity(feedbackActivity);
    }
  }

  private final class AboutActivitySubcomponentImpl
      implements ActivityBuilder_ContributesAboutActivity.AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    /**
     * Gives the about activity the shared preferences and the final job manager.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      AboutActivity_MembersInjector.injectRxSharedPreferences(
          instance, DaggerAppComponent.this.providesPreferencesProvider.get());
      AboutActivity_MembersInjector.injectJobManager(
          instance, DaggerAppComponent.this.provideJobManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
      injectAboutActivity(aboutActivity);
    }
  }

  private final class NotificationSignUpActivitySubcomponentImpl
      implements ActivityBuilder_ContributesNotificationSignUpActivityInjector.NotificationSignUpActivitySubcomponent {
    private NotificationSignUpActivitySubcomponentImpl(
        NotificationSignUpActivitySubcomponentBuilder builder) {}

    /**
     * Both values are component singletons, the same ones the jobs and other activities use.
     */
    private NotificationSignUpActivity injectNotificationSignUpActivity(
        NotificationSignUpActivity instance) {
      NotificationSignUpActivity_MembersInjector.injectJobManager(
          instance, DaggerAppComponent.this.provideJobManagerProvider.get());
      NotificationSignUpActivity_MembersInjector.injectRxSharedPreferences(
          instance, DaggerAppComponent.this.providesPreferencesProvider.get());
      return instance;
    }

    @Override
    public void inject(NotificationSignUpActivity notificationSignUpActivity) {
      injectNotificationSignUpActivity(notificationSignUpActivity);
    }
  }

  private final class PlayerLandscapeActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesPlayerLandscapeActivityInjector.PlayerLandscapeActivity_Subcomponent {
    private PlayerLandscapeActivity_SubcomponentImpl(
        PlayerLandscapeActivity_SubcomponentBuilder builder) {}

    /**
     * Reuses the player activity's member injector, so the landscape activity receives the same
     * kinds of values as the portrait player: a camera service from the module and the shared
     * view-model factory.
     */
    private PlayerLandscapeActivity_ injectPlayerLandscapeActivity_(
        PlayerLandscapeActivity_ instance) {
      PlayerActivity_MembersInjector.injectCameraService(
          instance, DaggerAppComponent.this.getCameraService());
      PlayerActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PlayerLandscapeActivity_ playerLandscapeActivity_) {
      injectPlayerLandscapeActivity_(playerLandscapeActivity_);
    }
  }

  private final class UploadHistoryActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesUploadHistoryActivityInjector.UploadHistoryActivity_Subcomponent {
    private UploadHistoryActivity_SubcomponentImpl(
        UploadHistoryActivity_SubcomponentBuilder builder) {}

    /**
     * Sets only the shared upload DAO.
     */
    private UploadHistoryActivity_ injectUploadHistoryActivity_(
        UploadHistoryActivity_ instance) {
      UploadHistoryActivity_MembersInjector.injectUploadDao(
          instance, DaggerAppComponent.this.provideUploadDaoProvider.get());
      return instance;
    }

    @Override
    public void inject(UploadHistoryActivity_ uploadHistoryActivity_) {
      injectUploadHistoryActivity_(uploadHistoryActivity_);
    }
  }

  private final class CameraSelectionActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesCameraSelectionActivityInjector.CameraSelectionActivity_Subcomponent {
    private CameraSelectionActivity_SubcomponentImpl(
        CameraSelectionActivity_SubcomponentBuilder builder) {}

    /**
     * Sets a new camera observable, the shared network callback and a new builder set; the
     * observable itself also holds that same shared callback.
     */
    private CameraSelectionActivity_ injectCameraSelectionActivity_(
        CameraSelectionActivity_ instance) {
      CameraSelectionActivity_MembersInjector.injectCameraObservable(
          instance, DaggerAppComponent.this.getObservableOfOptionalOfCamera());
      CameraSelectionActivity_MembersInjector.injectBindingNetworkCallback(
          instance, DaggerAppComponent.this.provideBindingNetworkCallbackProvider.get());
      CameraSelectionActivity_MembersInjector.injectCameraServiceBuilders(
          instance, DaggerAppComponent.this.getSetOfCameraServiceBuilder());
      return instance;
    }

    @Override
    public void inject(CameraSelectionActivity_ cameraSelectionActivity_) {
      injectCameraSelectionActivity_(cameraSelectionActivity_);
    }
  }

  private final class EmergencyActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesEmergencyActivityInjector.EmergencyActivity_Subcomponent {
    private EmergencyActivity_SubcomponentImpl(EmergencyActivity_SubcomponentBuilder builder) {}

    /**
     * Sets a new camera observable from the module.
     */
    private EmergencyActivity_ injectEmergencyActivity_(EmergencyActivity_ instance) {
      EmergencyActivity_MembersInjector.injectCameraObservable(
          instance, DaggerAppComponent.this.getObservableOfOptionalOfCamera());
      return instance;
    }

    @Override
    public void inject(EmergencyActivity_ emergencyActivity_) {
      injectEmergencyActivity_(emergencyActivity_);
    }
  }

  private final class EmergencyFileSelectionActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesEmergencyFileSelectionActivityInjector.EmergencyFileSelectionActivity_Subcomponent {
    private EmergencyFileSelectionActivity_SubcomponentImpl(
        EmergencyFileSelectionActivity_SubcomponentBuilder builder) {}

    /**
     * The observable and camera service are asked of the camera net module on this injection,
     * while the local video service is the shared one.
     */
    private EmergencyFileSelectionActivity_ injectEmergencyFileSelectionActivity_(
        EmergencyFileSelectionActivity_ instance) {
      EmergencyFileSelectionActivity_MembersInjector.injectCameraObservable(
          instance, DaggerAppComponent.this.getObservableOfOptionalOfCamera());
      EmergencyFileSelectionActivity_MembersInjector.injectCameraService(
          instance, DaggerAppComponent.this.getCameraService());
      EmergencyFileSelectionActivity_MembersInjector.injectLocalVideoService(
          instance, DaggerAppComponent.this.providesLocalVideoServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(EmergencyFileSelectionActivity_ emergencyFileSelectionActivity_) {
      injectEmergencyFileSelectionActivity_(emergencyFileSelectionActivity_);
    }
  }

  private final class EmergencyUploadSummaryActivity_SubcomponentImpl
      implements ActivityBuilder_ContributesEmergencyUploadSummaryActivityInjector.EmergencyUploadSummaryActivity_Subcomponent {
    private EmergencyUploadSummaryActivity_SubcomponentImpl(
        EmergencyUploadSummaryActivity_SubcomponentBuilder builder) {}

    /**
     * Sets only the shared view-model factory.
     */
    private EmergencyUploadSummaryActivity_ injectEmergencyUploadSummaryActivity_(
        EmergencyUploadSummaryActivity_ instance) {
      EmergencyUploadSummaryActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(EmergencyUploadSummaryActivity_ emergencyUploadSummaryActivity_) {
      injectEmergencyUploadSummaryActivity_(emergencyUploadSummaryActivity_);
    }
  }

  private final class EmergencyVideoEditorActivitySubcomponentImpl
      implements ActivityBuilder_ContributesEmergencyVideoEditorActivityInjector.EmergencyVideoEditorActivity_Subcomponent {
    private EmergencyVideoEditorActivitySubcomponentImpl(
        EmergencyVideoEditorActivitySubcomponentBuilder builder) {}

    /**
     * Sets only the shared view-model factory.
     */
    private EmergencyVideoEditorActivity_ injectEmergencyVideoEditorActivity_(
        EmergencyVideoEditorActivity_ instance) {
      EmergencyVideoEditorActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(EmergencyVideoEditorActivity_ emergencyVideoEditorActivity_) {
      injectEmergencyVideoEditorActivity_(emergencyVideoEditorActivity_);
    }
  }

  private final class SharingActivitySubcomponentImpl
      implements ActivityBuilder_ContributesSharingActivityInjector.SharingActivity_Subcomponent {
    private SharingActivitySubcomponentImpl(SharingActivitySubcomponentBuilder builder) {}

    /**
     * Sets the shared local video service, the shared upload DAO and the final job manager.
     */
    private SharingActivity_ injectSharingActivity_(SharingActivity_ instance) {
      SharingActivity_MembersInjector.injectLocalVideoService(
          instance, DaggerAppComponent.this.providesLocalVideoServiceProvider.get());
      SharingActivity_MembersInjector.injectUploadDao(
          instance, DaggerAppComponent.this.provideUploadDaoProvider.get());
      SharingActivity_MembersInjector.injectJobManager(
          instance, DaggerAppComponent.this.provideJobManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(SharingActivity_ sharingActivity_) {
      injectSharingActivity_(sharingActivity_);
    }
  }

  private final class CameraSettingsActivitySubcomponentImpl
      implements ActivityBuilder_ContributesCameraSettingsActivityInjector.CameraSettingsActivity_Subcomponent {
    private CameraSettingsActivitySubcomponentImpl(
        CameraSettingsActivitySubcomponentBuilder builder) {}

    /**
     * Both the camera service and the camera observable come from module calls made for this
     * injection.
     */
    private CameraSettingsActivity_ injectCameraSettingsActivity_(
        CameraSettingsActivity_ instance) {
      CameraSettingsActivity_MembersInjector.injectCameraService(
          instance, DaggerAppComponent.this.getCameraService());
      CameraSettingsActivity_MembersInjector.injectCameraObservable(
          instance, DaggerAppComponent.this.getObservableOfOptionalOfCamera());
      return instance;
    }

    @Override
    public void inject(CameraSettingsActivity_ cameraSettingsActivity_) {
      injectCameraSettingsActivity_(cameraSettingsActivity_);
    }
  }

  private final class InsuranceDataEntryFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesInsuranceDataEntryFragmentInjector.InsuranceDataEntryFragmentSubcomponent {
    private InsuranceDataEntryFragmentSubcomponentImpl(
        InsuranceDataEntryFragmentSubcomponentBuilder builder) {}

    /**
     * Gson is asked of the app module on each injection.
     */
    private InsuranceDataEntryFragment injectInsuranceDataEntryFragment(
        InsuranceDataEntryFragment instance) {
      InsuranceDataEntryFragment_MembersInjector.injectGson(
          instance, AppModule_ProvidesGsonFactory.proxyProvidesGson(appModule));
      return instance;
    }

    @Override
    public void inject(InsuranceDataEntryFragment insuranceDataEntryFragment) {
      injectInsuranceDataEntryFragment(insuranceDataEntryFragment);
    }
  }

  private final class InsuranceDataSummaryFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesInsuranceDataSummaryFragmentInjector.InsuranceDataSummaryFragmentSubcomponent {
    private InsuranceDataSummaryFragmentSubcomponentImpl(
        InsuranceDataSummaryFragmentSubcomponentBuilder builder) {}

    /**
     * Gson is asked of the app module on each injection.
     */
    private InsuranceDataSummaryFragment injectInsuranceDataSummaryFragment(
        InsuranceDataSummaryFragment instance) {
      InsuranceDataSummaryFragment_MembersInjector.injectGson(
          instance, AppModule_ProvidesGsonFactory.proxyProvidesGson(appModule));
      return instance;
    }

    @Override
    public void inject(InsuranceDataSummaryFragment insuranceDataSummaryFragment) {
      injectInsuranceDataSummaryFragment(insuranceDataSummaryFragment);
    }
  }

  private final class InsuranceVehicleDataEntryFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesInsuranceVehicleDataEntryFragmentInjector.InsuranceVehicleDataEntryFragmentSubcomponent {
    private InsuranceVehicleDataEntryFragmentSubcomponentImpl(
        InsuranceVehicleDataEntryFragmentSubcomponentBuilder builder) {}

    /**
     * Gson is asked of the app module on each injection.
     */
    private InsuranceVehicleDataEntryFragment injectInsuranceVehicleDataEntryFragment(
        InsuranceVehicleDataEntryFragment instance) {
      InsuranceVehicleDataEntryFragment_MembersInjector.injectGson(
          instance, AppModule_ProvidesGsonFactory.proxyProvidesGson(appModule));
      return instance;
    }

    @Override
    public void inject(InsuranceVehicleDataEntryFragment insuranceVehicleDataEntryFragment) {
      injectInsuranceVehicleDataEntryFragment(insuranceVehicleDataEntryFragment);
    }
  }

  private final class PlayerStatsFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesPlayerStatsFragmentInjector.PlayerStatsFragmentSubcomponent {
    private PlayerStatsFragmentSubcomponentImpl(PlayerStatsFragmentSubcomponentBuilder builder) {}

    /**
     * The local broadcast manager is set through the metadata fragment's injector and the prefs
     * through the stats fragment's own, both asked of the app module on this call.
     */
    private PlayerStatsFragment injectPlayerStatsFragment(PlayerStatsFragment instance) {
      MetadataFragment_MembersInjector.injectLocalBroadcastManager(
          instance, DaggerAppComponent.this.getLocalBroadcastManager());
      PlayerStatsFragment_MembersInjector.injectPrefs(
          instance, DaggerAppComponent.this.getCamViewerPrefs_());
      return instance;
    }

    @Override
    public void inject(PlayerStatsFragment playerStatsFragment) {
      injectPlayerStatsFragment(playerStatsFragment);
    }
  }

  private final class PlayerMapFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesPlayerMapFragmentInjector.PlayerMapFragmentSubcomponent {
    private PlayerMapFragmentSubcomponentImpl(PlayerMapFragmentSubcomponentBuilder builder) {}

    /**
     * Only the metadata fragment's local broadcast manager is set.
     */
    private PlayerMapFragment injectPlayerMapFragment(PlayerMapFragment instance) {
      MetadataFragment_MembersInjector.injectLocalBroadcastManager(
          instance, DaggerAppComponent.this.getLocalBroadcastManager());
      return instance;
    }

    @Override
    public void inject(PlayerMapFragment playerMapFragment) {
      injectPlayerMapFragment(playerMapFragment);
    }
  }

  private final class PlayerGSensorFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesPlayerGSensorFragmentInjector.PlayerGSensorFragmentSubcomponent {
    private PlayerGSensorFragmentSubcomponentImpl(
        PlayerGSensorFragmentSubcomponentBuilder builder) {}

    /**
     * Only the metadata fragment's local broadcast manager is set.
     */
    private PlayerGSensorFragment injectPlayerGSensorFragment(PlayerGSensorFragment instance) {
      MetadataFragment_MembersInjector.injectLocalBroadcastManager(
          instance, DaggerAppComponent.this.getLocalBroadcastManager());
      return instance;
    }

    @Override
    public void inject(PlayerGSensorFragment playerGSensorFragment) {
      injectPlayerGSensorFragment(playerGSensorFragment);
    }
  }

  private final class VideoEditorFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesVideoEditorFragmentInjector.VideoEditorFragmentSubcomponent {
    private VideoEditorFragmentSubcomponentImpl(VideoEditorFragmentSubcomponentBuilder builder) {}

    /**
     * Sets only the shared view-model factory.
     */
    private VideoEditorFragment injectVideoEditorFragment(VideoEditorFragment instance) {
      VideoEditorFragment_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.camViewerViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(VideoEditorFragment videoEditorFragment) {
      injectVideoEditorFragment(videoEditorFragment);
    }
  }

  private final class InsuranceVehicleSummaryFragmentSubcomponentImpl
      implements FragmentBuilder_ContributesInsuranceVehicleSummaryFragmentInjector.InsuranceVehicleSummaryFragmentSubcomponent {
    private InsuranceVehicleSummaryFragmentSubcomponentImpl(
        InsuranceVehicleSummaryFragmentSubcomponentBuilder builder) {}

    /**
     * Gson is asked of the app module on each injection.
     */
    private InsuranceVehicleSummaryFragment injectInsuranceVehicleSummaryFragment(
        InsuranceVehicleSummaryFragment instance) {
      InsuranceVehicleSummaryFragment_MembersInjector.injectGson(
          instance, AppModule_ProvidesGsonFactory.proxyProvidesGson(appModule));
      return instance;
    }

    @Override
    public void inject(InsuranceVehicleSummaryFragment insuranceVehicleSummaryFragment) {
      injectInsuranceVehicleSummaryFragment(insuranceVehicleSummaryFragment);
    }
  }

  private final class VideoDocumentsProviderSubcomponentImpl
      implements ContentProviderBuilder_ContributesVideoDocumentsProviderInjector.VideoDocumentsProviderSubcomponent {
    private VideoDocumentsProviderSubcomponentImpl(
        VideoDocumentsProviderSubcomponentBuilder builder) {}

    /**
     * The documents provider gets the same local video service as the activities.
     */
    private VideoDocumentsProvider injectVideoDocumentsProvider(VideoDocumentsProvider instance) {
      VideoDocumentsProvider_MembersInjector.injectVideoService(
          instance, DaggerAppComponent.this.providesLocalVideoServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(VideoDocumentsProvider videoDocumentsProvider) {
      injectVideoDocumentsProvider(videoDocumentsProvider);
    }
  }

  private final class BootCompletedReceiverSubcomponentImpl
      implements BroadcastReceiverBuilder_ContributesBootCompletedReceiverInjector.BootCompletedReceiverSubcomponent {
    private BootCompletedReceiverSubcomponentImpl(
        BootCompletedReceiverSubcomponentBuilder builder) {}

    /**
     * The receiver gets the final memoized job manager, the same one the jobs reach through the
     * delegate.
     */
    private BootCompletedReceiver injectBootCompletedReceiver(BootCompletedReceiver instance) {
      BootCompletedReceiver_MembersInjector.injectJobManager(
          instance, DaggerAppComponent.this.provideJobManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(BootCompletedReceiver bootCompletedReceiver) {
      injectBootCompletedReceiver(bootCompletedReceiver);
    }
  }

  /**
   * Collects the required Context and middleware URLs; the module fields have no setters here, so
   * build fills each with a new module.
   */
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    private HttpUrl replayMiddlewareUrl;

    private DbModule dbModule;

    private AppModule appModule;

    private GrainMediaModule grainMediaModule;

    private CameraNetModule cameraNetModule;

    private HttpUrl gdriveMiddlewareUrl;

    private ReplayMiddlewareNetModule replayMiddlewareNetModule;

    private GoogleDriveMiddlewareNetModule googleDriveMiddlewareNetModule;

    private JobsModule jobsModule;

    private Builder() {}

    /**
     * Every module still null is made with its no-argument constructor before the required values
     * are checked.
     */
    @Override
    public AppComponent build() {
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (grainMediaModule == null) {
        this.grainMediaModule = new GrainMediaModule();
      }
      if (cameraNetModule == null) {
        this.cameraNetModule = new CameraNetModule();
      }
      if (replayMiddlewareNetModule == null) {
        this.replayMiddlewareNetModule = new ReplayMiddlewareNetModule();
      }
      if (googleDriveMiddlewareNetModule == null) {
        this.googleDriveMiddlewareNetModule = new GoogleDriveMiddlewareNetModule();
      }
      if (jobsModule == null) {
        this.jobsModule = new JobsModule();
      }
      // The context is required because almost every factory in initialize reads it.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      // This check and the Drive URL check below produce the same "okhttp3.HttpUrl must be set"
      // message, so the text alone does not say which URL was left unset.
      if (replayMiddlewareUrl == null) {
        throw new IllegalStateException(HttpUrl.class.getCanonicalName() + " must be set");
      }
      if (gdriveMiddlewareUrl == null) {
        throw new IllegalStateException(HttpUrl.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder replayMiddlewareUrl(HttpUrl replayMiddlewareUrl) {
      this.replayMiddlewareUrl = Preconditions.checkNotNull(replayMiddlewareUrl);
      return this;
    }

    @Override
    public Builder gdriveMiddlewareUrl(HttpUrl gdriveMiddlewareUrl) {
      this.gdriveMiddlewareUrl = Preconditions.checkNotNull(gdriveMiddlewareUrl);
      return this;
    }
  }
}
