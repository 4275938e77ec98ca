/*
 * Publishes the app's local videos through Android's document-provider framework so other apps can
 * browse and open them. One root's document id names a single folder; queryDocument turns that id
 * into a folder row with id "files", queryChildDocuments lists every local video under "files",
 * and each video's document id is its path. openDocument streams the file through a pipe fed by a
 * background thread, and thumbnails come from the video service. Lookups block on the injected
 * service's RxJava streams, so onCreate must inject before any query.
 */
package uk.co.syvito.camviewer.content;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;

import com.annimon.stream.Stream;
import com.nextbase.driveguard.R;

import dagger.android.AndroidInjection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.syvito.camviewer.model.Video;
import uk.co.syvito.camviewer.service.VideoService;

public class VideoDocumentsProvider extends DocumentsProvider {

    /**
     * Filled by AndroidInjection in onCreate; every query and open uses it.
     */
    @javax.inject.Inject
    VideoService videoService;

    /**
     * Root columns this provider can fill; netProjection intersects requests with this list.
     */
    private final static String[] SUPPORTED_ROOT_PROJECTION = {
            DocumentsContract.Root.COLUMN_ROOT_ID,
            DocumentsContract.Root.COLUMN_FLAGS,
            DocumentsContract.Root.COLUMN_TITLE,
            DocumentsContract.Root.COLUMN_SUMMARY,
            DocumentsContract.Root.COLUMN_DOCUMENT_ID,
            DocumentsContract.Root.COLUMN_ICON,
    };

    private final static String[] SUPPORTED_DOCUMENT_PROJECTION = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_FLAGS,
    };


    /**
     *  If there is a projection request then keep only the requested names that we support,
     *  else just use what we support
     * @param requested the set of parameters the system wants to return
     * @param supported the set of parameters that our system can provide
     * @return the set of parameters we are going to return, same as the request if we can accommodate it
     *
     */
    private static String[] netProjection(String[] requested, String[] supported) {
        // A null request returns the supported array itself, not a copy.
        if (requested == null) {
            return supported;
        } else {
            ArrayList<String> result = new ArrayList<>();
            // Keeps the request's order, drops unknown names and keeps duplicates; for example
            // {_size, foo, document_id} yields {_size, document_id}, and an empty request yields
            // no columns.
            for (String request : requested) {
                for (String support : supported) {
                    if (request.equals(support)) {
                        result.add(request);
                        break;
                    }
                }
            }
            return result.toArray(new String[]{});
        }
    }

    @Override
    public Cursor queryRoots(String[] projection) throws FileNotFoundException {
        // Blocks until the service emits its first video list; only its size is used, in the
        // summary.
        List<Video> videoList = videoService.getAllLocalVideos().first().toBlocking().first();

        String[] columns = netProjection(projection, SUPPORTED_ROOT_PROJECTION);
        MatrixCursor result = new MatrixCursor(columns);
        // RowBuilder.add with a column name ignores columns the cursor lacks, so every value can
        // be added whatever the projection kept.
        MatrixCursor.RowBuilder root = result.newRow();
        root.add(DocumentsContract.Root.COLUMN_ROOT_ID, "com.nextbase.driveguard.documents");
        root.add(DocumentsContract.Root.COLUMN_ICON, R.mipmap.ic_launcher);
        root.add(DocumentsContract.Root.COLUMN_FLAGS, DocumentsContract.Root.FLAG_LOCAL_ONLY);
        root.add(DocumentsContract.Root.COLUMN_TITLE, getContext().getString(R.string.app_name));
        // For example, 12 local videos give the summary "12 files".
        root.add(DocumentsContract.Root.COLUMN_SUMMARY, videoList.size() + " files");
        String docId = "com.nextbase.driveguard.documents/files";
        // queryDocument recognises this id, ignoring case, and maps it to the folder.
        root.add(DocumentsContract.Root.COLUMN_DOCUMENT_ID, docId);

        return result;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        String[] cols = netProjection(projection, SUPPORTED_DOCUMENT_PROJECTION);
        MatrixCursor result = new MatrixCursor(cols);
        if (documentId.equalsIgnoreCase("com.nextbase.driveguard.documents/files")) {
            MatrixCursor.RowBuilder row = result.newRow();
            row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, "files");
            row.add(DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR);
            row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, "Files");
        } else if (!documentId.equalsIgnoreCase("files")) {
            addDocumentRow(result, getVideo(documentId));
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) throws FileNotFoundException {
        List<Video> videoList = new ArrayList<>();
        // Matched case-sensitively, unlike queryDocument; any other parent id gives an empty
        // cursor.
        if (parentDocumentId.equals("files")) {
            videoList = videoService.getAllLocalVideos().first().toBlocking().first();
        }
        String[] cols = netProjection(projection, SUPPORTED_DOCUMENT_PROJECTION);
        MatrixCursor result = new MatrixCursor(cols);
        for (Video video : videoList) {
            addDocumentRow(result, video);
        }
        return result;
    }

    private void addDocumentRow(MatrixCursor result, Video item) {
        MatrixCursor.RowBuilder row = result.newRow();
        // The path doubles as the document id, which getVideo later matches to find this video
        // again.
        row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, item.getPath());
        // JPEG items are typed "image/jpeg"; everything else is reported as QuickTime video.
        row.add(DocumentsContract.Document.COLUMN_MIME_TYPE, item.isJpg() ? "image/jpeg" : "video/quicktime");
        row.add(DocumentsContract.Document.COLUMN_SIZE, item.getSize());
        row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, item.getName());
        // Each video row claims thumbnail support, so callers may request openDocumentThumbnail
        // for it.
        row.add(DocumentsContract.Document.COLUMN_FLAGS, DocumentsContract.Document.FLAG_SUPPORTS_THUMBNAIL);
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        ParcelFileDescriptor[] pipe;
        Video video = getVideo(documentId);
        try {
            // The mode argument is not consulted; the file is always opened for reading.
            String filePath = videoService.getFullUri(video).toBlocking().value().getPath();
            File file = new File(filePath);
            FileInputStream in = new FileInputStream(file);
            // pipe[0] is the read end handed back to the caller; the write end is wrapped so that
            // closing the stream also closes the descriptor, which the reader sees as end of file.
            pipe = ParcelFileDescriptor.createPipe();
            new TransferThread(in, new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])).start();
        } catch (IOException e) {
            Timber.e(e, "Exception opening pipe");
            // Any IOException, including a missing file, surfaces as FileNotFoundException, the
            // only checked exception this method may throw.
            throw new FileNotFoundException("Could not open pipe for: " + documentId);
        }
        return pipe[0];
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal cancellationSignal) throws FileNotFoundException {
        Timber.d("openDocumentThumbnail, documentId: %s, sizeHint: %s, cancellationSignal: %s",documentId,sizeHint,cancellationSignal);
        if(getContext()==null){
            Timber.d("openDocumentThumbnail: context == null");
            return null;
        }else{
            Video video = getVideo(documentId);
            // The size hint's x and y are passed as the thumbnail's width and height.
            File thumbnail = videoService.generateVideoThumbnail(video,sizeHint.x,sizeHint.y);
            Timber.d("file: %s",thumbnail);
            return new AssetFileDescriptor(ParcelFileDescriptor.open(thumbnail, ParcelFileDescriptor.MODE_READ_ONLY), 0, thumbnail.length());
        }
    }

    @Override
    public boolean onCreate() {
        Timber.d("Created content provider");
        AndroidInjection.inject(this);
        return true;
    }

    /**
     * Matches the path ignoring case; when none matches, or the lookup fails, throws
     * FileNotFoundException.
     */
    private Video getVideo(String documentId) throws FileNotFoundException {
        try {
            // If several paths differ only in case, the first in the service's list wins; an empty
            // Optional makes get throw, which the catch turns into FileNotFoundException.
            return videoService.getAllLocalVideos().first().map(videos -> Stream.of(videos).filter(v -> documentId.equalsIgnoreCase(v.getPath())).findFirst()).toBlocking().first().get();
        } catch (Exception e) {
            Timber.e("can not find path: %s",documentId);
            throw new FileNotFoundException("Can not find: "+documentId);
        }
    }

    private static class TransferThread extends Thread {
        InputStream in;
        OutputStream out;

        TransferThread(InputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
        }

        @Override
        public void run() {
            // 8 KiB chunks: a 20,000-byte file is copied as reads of 8192, 8192 and 3616 bytes,
            // then read returns -1.
            byte[] buf = new byte[8192];
            int len;
            // Both streams close even on failure; closing the write end lets the reader finish, so
            // after a logged IOException it simply sees a shorter file.
            try (InputStream in = this.in; OutputStream out = this.out) {
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } catch (IOException e) {
                Timber.e(e, "Exception transferring file");
            }
        }
    }
}
