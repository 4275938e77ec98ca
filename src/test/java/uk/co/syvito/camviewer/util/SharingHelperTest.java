package uk.co.syvito.camviewer.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Single;
import uk.co.syvito.camviewer.model.LocalVideo;
import uk.co.syvito.camviewer.model.Video;

@RunWith(RobolectricTestRunner.class)
public class SharingHelperTest {

    @Test
    public void severalPhoneVideosAreSharedAsDownloadUrisOfTheFileProviderThatFindTheFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File documents = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        List<Video> videos = new ArrayList<>();
        for (String name : Arrays.asList("2018_0101_120000_001.mp4", "2018_0101_120300_002.mp4")) {
            File file = new File(documents, name);
            Files.write(file.toPath(), new byte[100 + videos.size()]);
            videos.add(LocalVideo.build(name, file.getPath(), file.length(), new Date(), false, Single.just(0f)));
        }

        Intent intent = SharingHelper.INSTANCE.generateSharingIntent(app, videos).toBlocking().single();

        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.getAction());
        List<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (int i = 0; i < 2; i++) {
            // the form LocalVideoService.uriToVideo maps back to the documents directory
            assertEquals("content://" + app.getPackageName() + ".files/Download/" + videos.get(i).getName(), uris.get(i).toString());
            try (Cursor file = app.getContentResolver().query(uris.get(i), null, null, null, null)) {
                file.moveToFirst();
                assertEquals(videos.get(i).getSize(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }
}
