/*
 * Opens the app's SQLite file through OrmLite and creates the uploads table from Upload's field
 * annotations when the file is first created.
 */
package uk.co.syvito.camviewer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import uk.co.syvito.camviewer.model.Upload;

/**
 * The app's database: the uploads and their progress.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "camviewer.db";
    /**
     * SQLite stores this in the file; raising it makes the helper call onUpgrade, which leaves the
     * tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Upload.class);
        } catch (SQLException e) {
            // onCreate can't throw checked exceptions, so a failed create aborts the open
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only one version so far.
    }
}
