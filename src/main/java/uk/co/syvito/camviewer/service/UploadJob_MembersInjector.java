/*
 * Static helpers that each assign one of the four injected fields of UploadJob directly and check
 * nothing about the value passed. Being in the same package is what lets them write those
 * package-private fields.
 */
package uk.co.syvito.camviewer.service;

import com.google.gson.Gson;

import uk.co.syvito.camviewer.api.replay.ReplayMiddlewareService;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.retrofit.googledrive.GoogleDriveMiddlewareService;

public final class UploadJob_MembersInjector {

    public static void injectUploadDao(final UploadJob instance, final UploadDao uploadDao) {
        instance.uploadDao = uploadDao;
    }

    public static void injectReplayMiddlewareService(final UploadJob instance, final ReplayMiddlewareService replayMiddlewareService) {
        instance.replayMiddlewareService = replayMiddlewareService;
    }

    public static void injectGoogleDriveMiddlewareService(final UploadJob instance, final GoogleDriveMiddlewareService googleDriveMiddlewareService) {
        instance.googleDriveMiddlewareService = googleDriveMiddlewareService;
    }

    public static void injectGson(final UploadJob instance, final Gson gson) {
        instance.gson = gson;
    }
}
