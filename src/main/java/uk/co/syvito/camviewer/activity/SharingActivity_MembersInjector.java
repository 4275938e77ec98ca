/*
 * Three setters that place the video service, upload DAO and job manager into SharingActivity's
 * fields. proceedUpload uses all three, so they must be assigned before it runs from onCreate.
 */
package uk.co.syvito.camviewer.activity;

import com.evernote.android.job.JobManager;

import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.service.VideoService;

public final class SharingActivity_MembersInjector {


  public static void injectLocalVideoService(SharingActivity instance, VideoService localVideoService) {
    instance.localVideoService = localVideoService;
  }


  public static void injectUploadDao(SharingActivity instance, UploadDao uploadDao) {
    instance.uploadDao = uploadDao;
  }


  public static void injectJobManager(SharingActivity instance, JobManager jobManager) {
    instance.jobManager = jobManager;
  }
}
