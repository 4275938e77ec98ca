/*
 * Builds the DatabaseHelper from the Context and, from that helper, the UploadDao that wraps
 * ORMLite's DAO for Upload rows keyed by Long.
 */
package uk.co.syvito.camviewer.dagger;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import uk.co.syvito.camviewer.db.DatabaseHelper;
import uk.co.syvito.camviewer.db.UploadDao;
import uk.co.syvito.camviewer.model.Upload;

/**
 * Supplies the database and its DAOs.
 */
public class DbModule {
    DatabaseHelper provideDatabaseHelper(Context context) {
        return new DatabaseHelper(context);
    }

    UploadDao provideUploadDao(DatabaseHelper helper) {
        try {
            Dao<Upload, Long> dao = helper.getDao(Upload.class);
            return new UploadDao(dao);
        } catch (SQLException e) {
            // SQLException is checked, so it is rethrown unchecked, and the provider fails instead
            // of returning null.
            throw new RuntimeException(e);
        }
    }
}
