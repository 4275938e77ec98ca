// Stand-in for the Google Drive middleware server (retrofit/googledrive/GoogleDriveMiddlewareService):
// takes resumable uploads in chunks on this machine and keeps the files in a folder.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * PUT /upload/drive/v3/files?uploadType=resumable&amp;upload_id=&lt;id&gt; with Content-Range
 * "bytes a-b/total" takes the bytes a to b of the upload that the replay middleware stand-in opened
 * under that id (404 while {@link UploadSessions#isOpen} says no). A chunk must start at or before
 * the end of what has arrived, the part after it is dropped. The answer is 308 until byte total - 1
 * has arrived, then 200 with {"id": fileId}: the file is then stored in the folder under its id and
 * {@link UploadSessions#fileStored} is told. GET /file/d/&lt;fileId&gt;/view (the share link)
 * serves the stored file.
 */
public final class GoogleDriveMiddlewareStandIn implements Closeable {

    private static final Pattern RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    private final File folder;
    private final UploadSessions sessions;
    private final HttpServer server;
    private final HttpUrl url;

    private GoogleDriveMiddlewareStandIn(File folder, int port, UploadSessions sessions) throws IOException {
        this.folder = folder;
        this.sessions = sessions;
        folder.mkdirs();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = new HttpUrl.Builder().scheme("http").host(loopback.getHostAddress())
                .port(server.getAddress().getPort()).build();
    }

    /**
     * Starts on port (0: any free port), storing the files in folder; sessions says which upload
     * ids are open.
     */
    public static GoogleDriveMiddlewareStandIn start(File folder, int port, UploadSessions sessions) throws IOException {
        return new GoogleDriveMiddlewareStandIn(folder, port, sessions);
    }

    /** Its base URL, for the app's camviewer.gdriveMiddlewareUrl. */
    public HttpUrl url() {
        return url;
    }

    /** The file stored under fileId. */
    public File storedFile(String fileId) {
        return new File(folder, fileId);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Arguments: a folder, the replay middleware's port and this one's. Serves the replay middleware
     * stand-in from the folder, and this one, storing into its subfolder drive.
     */
    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        int port = Integer.parseInt(args[2]);
        HttpUrl driveUrl = new HttpUrl.Builder().scheme("http")
                .host(InetAddress.getLoopbackAddress().getHostAddress()).port(port).build();
        ReplayMiddlewareStandIn replay = ReplayMiddlewareStandIn.start(folder, Integer.parseInt(args[1]), driveUrl);
        GoogleDriveMiddlewareStandIn drive = start(new File(folder, "drive"), port, replay);
        System.out.println("Replay middleware stand-in at " + replay.url());
        System.out.println("Google Drive middleware stand-in at " + drive.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        HttpUrl request = url.resolve(exchange.getRequestURI().toString());
        if (method.equals("PUT") && path.equals("/upload/drive/v3/files")
                && "resumable".equals(request.queryParameter("uploadType"))) {
            takeChunk(exchange, request.queryParameter("upload_id"));
        } else if (method.equals("GET") && path.matches("/file/d/[0-9a-f]+/view")
                && storedFile(path.split("/")[3]).isFile()) {
            exchange.getResponseHeaders().set("Content-Type", "video/quicktime");
            send(exchange, 200, Files.readAllBytes(storedFile(path.split("/")[3]).toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private void takeChunk(HttpExchange exchange, String uploadId) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (uploadId == null || !sessions.isOpen(uploadId)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String contentRange = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher range = RANGE.matcher(contentRange == null ? "" : contentRange);
        File part = new File(folder, uploadId + ".part");
        if (!range.matches()) {
            send(exchange, 400, new byte[0]);
            return;
        }
        long first = Long.parseLong(range.group(1));
        long last = Long.parseLong(range.group(2));
        long total = Long.parseLong(range.group(3));
        if (first > part.length() || last < first || last >= total || body.length != last - first + 1) {
            send(exchange, 400, new byte[0]);
            return;
        }
        try (RandomAccessFile file = new RandomAccessFile(part, "rw")) {
            file.setLength(first);
            file.seek(first);
            file.write(body);
        }
        if (last < total - 1) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + last);
            send(exchange, 308, new byte[0]);
            return;
        }
        String fileId = UUID.randomUUID().toString().replace("-", "");
        if (!part.renameTo(storedFile(fileId))) {
            send(exchange, 500, new byte[0]);
            return;
        }
        sessions.fileStored(uploadId, fileId);
        JsonObject response = new JsonObject();
        response.addProperty("id", fileId);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream body = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = body.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
        exchange.close();
    }
}
