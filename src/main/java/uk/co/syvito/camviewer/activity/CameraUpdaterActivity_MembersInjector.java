package uk.co.syvito.camviewer.activity;

import android.arch.lifecycle.ViewModelProvider;

import uk.co.syvito.camviewer.service.CameraService;
import uk.co.syvito.camviewer.service.updates.FirmwareUpdateCache;

/**
 * Fills the activity's injected fields, which is why they are package-visible rather than private.
 */
public final class CameraUpdaterActivity_MembersInjector {
  public static void injectCameraService(CameraUpdaterActivity instance, CameraService cameraService) {
    instance.cameraService = cameraService;
  }

  public static void injectFirmwareUpdateCache(CameraUpdaterActivity instance, FirmwareUpdateCache firmwareUpdateCache) {
    instance.firmwareUpdateCache = firmwareUpdateCache;
  }

  public static void injectViewModelFactory(CameraUpdaterActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
