package uk.co.syvito.camviewer.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import uk.co.syvito.camviewer.model.Upload;

/**
 * The uploads table, with SQL errors thrown as RuntimeException.
 */
public class UploadDao extends RuntimeExceptionDao<Upload, Long> {

    /**
     * Rows are keyed by the generated Long id of Upload.
     */
    public UploadDao(Dao<Upload, Long> dao) {
        super(dao);
    }
}
