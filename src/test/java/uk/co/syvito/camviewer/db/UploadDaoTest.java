package uk.co.syvito.camviewer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.stmt.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import uk.co.syvito.camviewer.dagger.DbModule;
import uk.co.syvito.camviewer.dagger.DbModule_ProvideDatabaseHelperFactory;
import uk.co.syvito.camviewer.dagger.DbModule_ProvideUploadDaoFactory;
import uk.co.syvito.camviewer.model.Upload;

@RunWith(RobolectricTestRunner.class)
public class UploadDaoTest {

    @Test
    public void uploadsAreFoundUpdatedAndCounted() throws Exception {
        DbModule module = new DbModule();
        UploadDao uploadDao = DbModule_ProvideUploadDaoFactory.create(module,
                DbModule_ProvideDatabaseHelperFactory.create(module, RuntimeEnvironment::getApplication)).get();

        Upload upload = new Upload("/docs/2016_0210_094212_008.mov", 3_000_000, new Date(), new Date());
        assertEquals(1, uploadDao.create(upload));

        // as SharingActivity checks for an existing record
        QueryBuilder<Upload, Long> qb = uploadDao.queryBuilder();
        qb.setCountOf(true).where().eq("localPath", "/docs/2016_0210_094212_008.mov");
        assertEquals(1, uploadDao.countOf(qb.prepare()));
        qb.where().eq("localPath", "/docs/other.mov");
        assertEquals(0, uploadDao.countOf(qb.prepare()));

        // as UploadJob records a chunk
        Upload stored = uploadDao.queryForId(upload.getId());
        stored.setUploadUrlId("abc");
        stored.setUploadedSize(1_048_576);
        uploadDao.update(stored);
        Upload reloaded = uploadDao.queryForId(upload.getId());
        assertEquals("abc", reloaded.getUploadUrlId());
        assertEquals(1_048_576, reloaded.getUploadedSize());
        assertEquals(3_000_000, reloaded.getTotalSize());

        uploadDao.delete(reloaded);
        assertNull(uploadDao.queryForId(upload.getId()));
    }
}
