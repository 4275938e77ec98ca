/*
 * Queries the app's documents provider through the ContentResolver, as a system document picker
 * would, after one video and one photo have been put in the documents directory. It checks the
 * child listing of the files root, reads a listed video back byte for byte, expects null for a
 * file that is absent, and fetches a thumbnail of the photo at the size asked for.
 */
package uk.co.syvito.camviewer.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SampleCard;
import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;

/**
 * The phone's videos as other apps see them through the system's document picker.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDocumentsProviderTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePhonesVideosAreListedAndOneOpensAndGivesItsThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SampleCard.write fills the temporary folder with sample files; only one of the videos is
        // copied onto the phone.
        SampleCard.write(folder.getRoot());
        File video = new File(CamViewer.documentsDirectory(app).getPath(), "2016_0210_094212_008.MOV");
        Files.copy(new File(folder.getRoot(), "2016_0210_094212_008.MOV").toPath(), video.toPath());
        File photo = new File(video.getParent(), "2016_0210_094000_010.jpg");
        // 640 by 360 is 16:9, the same shape as the 96 by 54 size asked for below, so fitting can
        // fill that size exactly.
        ImageIO.write(new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        String authority = app.getPackageName() + ".documents";
        ContentResolver resolver = app.getContentResolver();

        Uri document;
        try (Cursor videos = resolver.query(DocumentsContract.buildChildDocumentsUri(authority, "files"), null, (Bundle) null, null)) {
            // Two rows, the copied video and the photo, so the listing includes images as well as
            // videos.
            assertEquals(2, videos.getCount());
            videos.moveToFirst();
            // The check does not fix the row order, so the loop walks to the row whose MIME type
            // is video/quicktime, the type of the .MOV file.
            while (!videos.getString(videos.getColumnIndex(Document.COLUMN_MIME_TYPE)).equals("video/quicktime")) {
                videos.moveToNext();
            }
            assertEquals(video.getName(), videos.getString(videos.getColumnIndex(Document.COLUMN_DISPLAY_NAME)));
            assertEquals(video.length(), videos.getLong(videos.getColumnIndex(Document.COLUMN_SIZE)));
            // The document id is taken from the cursor rather than built by hand, so the stream
            // below opens whatever id the provider gave.
            document = DocumentsContract.buildDocumentUri(authority, videos.getString(videos.getColumnIndex(Document.COLUMN_DOCUMENT_ID)));
        }
        try (InputStream in = resolver.openInputStream(document)) {
            // The stream opened through the resolver must give the file's bytes unchanged.
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
        // a video that is no longer on the phone is not found
        assertNull(resolver.query(DocumentsContract.buildDocumentUri(authority, video.getParent() + "/2016_0210_093912_007.MOV"), null, (Bundle) null, null));
        // the picker asks on a thread of its own; the sample videos hold no picture, the photo does
        Bundle size = new Bundle();
        size.putParcelable(ContentResolver.EXTRA_SIZE, new Point(96, 54));
        Uri photoDocument = DocumentsContract.buildDocumentUri(authority, photo.getPath());
        AtomicReference<Bitmap> thumbnail = new AtomicReference<>();
        new Thread(() -> {
            try (AssetFileDescriptor file = resolver.openTypedAssetFile(photoDocument, "image/*", size, null)) {
                // The bitmap is decoded while the descriptor is still open, before
                // try-with-resources closes it.
                thumbnail.set(BitmapFactory.decodeFileDescriptor(file.getFileDescriptor()));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }).start();
        Phone.waitFor(() -> thumbnail.get() != null);
        // the photo fitted to the size asked for
        assertEquals(96, thumbnail.get().getWidth());
        assertEquals(54, thumbnail.get().getHeight());
    }
}
