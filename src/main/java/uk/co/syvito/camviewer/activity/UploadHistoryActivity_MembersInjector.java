package uk.co.syvito.camviewer.activity;

import uk.co.syvito.camviewer.db.UploadDao;

/**
 * Gives an already created activity its DAO; nothing else is set here.
 */
public final class UploadHistoryActivity_MembersInjector {
  /**
   * Sets the field directly; it must stay visible within this package.
   */
  public static void injectUploadDao(UploadHistoryActivity instance, UploadDao uploadDao) {
    instance.uploadDao = uploadDao;
  }
}
