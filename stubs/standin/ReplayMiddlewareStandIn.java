// Stand-in for the replay middleware server (api/replay/ReplayMiddlewareService): firmware, adverts,
// news notification tokens and upload sessions, served on this machine from a folder and its own state.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

/**
 * Serves every call of ReplayMiddlewareService on the loopback address, from a folder laid out as:
 * <pre>
 * firmware/&lt;model&gt;.&lt;version&gt;.bin   GET /firmware/{channel} lists the highest version of each
 *                                model (any channel), with the Base64 MD5 of the file, its size,
 *                                and its date as the release date
 * adverts/&lt;name&gt;.json              one advert each: {"name", "description", "size", "language",
 *                                "start", "end" (ISO 8601), "url", "image" (a file in adverts/)};
 *                                GET /advert/mobile/{language} gives those of that language, with
 *                                an id made from the file name and the image's URL
 * </pre>
 * GET /files/firmware/... and /files/adverts/... serve those files. POST /notifications keeps the
 * request under its device token, DELETE /notifications?deviceToken= drops it. POST /upload/start
 * opens a session, keeping the request's insurance data: its uploadUrl is the Google Drive middleware stand-in's
 * PUT /upload/drive/v3/files?uploadType=resumable&amp;upload_id=&lt;id&gt;, its finishUrl ends in
 * /upload/finish/&lt;folder&gt;. GET /upload/finish/{folder}?id=&lt;fileId&gt; answers, once the drive
 * stand-in has called {@link #fileStored} with that file id, with a share link on the drive
 * stand-in (/file/d/&lt;fileId&gt;/view) that expires after {@link #SHARE_DAYS} days.
 */
public final class ReplayMiddlewareStandIn implements UploadSessions, Closeable {

    public static final int SHARE_DAYS = 30;

    private final File folder;
    private final HttpUrl driveUrl;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpUrl url;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String folder = UUID.randomUUID().toString().replace("-", "");
        String fileId;
        JsonElement insuranceData;
        boolean finished;
        Instant expires;
    }

    private ReplayMiddlewareStandIn(File folder, int port, HttpUrl driveUrl) throws IOException {
        this.folder = folder;
        this.driveUrl = driveUrl;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        url = new HttpUrl.Builder().scheme("http").host(loopback.getHostAddress())
                .port(server.getAddress().getPort()).build();
    }

    /**
     * Starts serving folder on port (0: any free port); upload URLs point at driveUrl.
     */
    public static ReplayMiddlewareStandIn start(File folder, int port, HttpUrl driveUrl) throws IOException {
        return new ReplayMiddlewareStandIn(folder, port, driveUrl);
    }

    /** Its base URL, for the app's camviewer.replayMiddlewareUrl. */
    public HttpUrl url() {
        return url;
    }

    /** The device tokens registered now. */
    public synchronized Set<String> deviceTokens() {
        return new HashSet<>(tokens.keySet());
    }

    @Override
    public synchronized boolean isOpen(String uploadId) {
        Session session = sessions.get(uploadId);
        return session != null && !session.finished;
    }

    @Override
    public synchronized void fileStored(String uploadId, String fileId) {
        Session session = sessions.get(uploadId);
        if (session != null && !session.finished) {
            session.fileId = fileId;
        }
    }

    /** The insurance data sent with the upload that stored fileId, or null. */
    public synchronized JsonElement insuranceData(String fileId) {
        for (Session session : sessions.values()) {
            if (fileId.equals(session.fileId)) {
                return session.insuranceData;
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Arguments: folder, port, and the Google Drive middleware stand-in's base URL. */
    public static void main(String[] args) throws IOException {
        ReplayMiddlewareStandIn standIn = start(new File(args[0]), Integer.parseInt(args[1]), HttpUrl.parse(args[2]));
        System.out.println("Replay middleware stand-in at " + standIn.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (method.equals("GET") && path.length == 2 && path[0].equals("firmware")) {
                send(exchange, 200, firmwareList());
            } else if (method.equals("GET") && path.length == 3 && path[0].equals("files")
                    && (path[1].equals("firmware") || path[1].equals("adverts"))) {
                sendFile(exchange, new File(new File(folder, path[1]), path[2]));
            } else if (method.equals("GET") && path.length == 3 && path[0].equals("advert") && path[1].equals("mobile")) {
                send(exchange, 200, adverts(path[2]));
            } else if (path.length == 1 && path[0].equals("notifications") && method.equals("POST")) {
                JsonObject request = body(exchange);
                String token = request.has("deviceToken") ? request.get("deviceToken").getAsString() : "";
                if (token.isEmpty()) {
                    send(exchange, 400, null);
                    return;
                }
                synchronized (this) {
                    tokens.put(token, request);
                }
                send(exchange, 200, request);
            } else if (path.length == 1 && path[0].equals("notifications") && method.equals("DELETE")) {
                synchronized (this) {
                    tokens.remove(query.get("deviceToken"));
                }
                send(exchange, 204, null);
            } else if (method.equals("POST") && path.length == 2 && path[0].equals("upload") && path[1].equals("start")) {
                startUpload(exchange, body(exchange));
            } else if (method.equals("GET") && path.length == 3 && path[0].equals("upload") && path[1].equals("finish")) {
                finishUpload(exchange, path[2], query.get("id"));
            } else {
                send(exchange, 404, null);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, null);
        }
    }

    private JsonArray firmwareList() throws IOException {
        Map<String, File> latest = new TreeMap<>();
        Map<String, Float> versions = new HashMap<>();
        File[] files = new File(folder, "firmware").listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            int dot = name.indexOf('.');
            if (dot < 1 || !name.endsWith(".bin")) {
                continue;
            }
            String model = name.substring(0, dot);
            float version = Float.parseFloat(name.substring(dot + 1, name.length() - ".bin".length()));
            if (!versions.containsKey(model) || versions.get(model) < version) {
                versions.put(model, version);
                latest.put(model, file);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, File> entry : latest.entrySet()) {
            File file = entry.getValue();
            JsonObject item = new JsonObject();
            item.addProperty("model", entry.getKey());
            item.addProperty("downloadUrl", fileUrl("firmware", file.getName()));
            item.addProperty("hash", md5Base64(Files.readAllBytes(file.toPath())));
            item.addProperty("latestVersion", versions.get(entry.getKey()));
            item.addProperty("releaseDate", Instant.ofEpochMilli(file.lastModified()).toString());
            item.addProperty("size", file.length());
            list.add(item);
        }
        return list;
    }

    private JsonArray adverts(String language) throws IOException {
        JsonArray list = new JsonArray();
        File[] files = new File(folder, "adverts").listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            JsonObject advert;
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                advert = new JsonParser().parse(reader).getAsJsonObject();
            }
            if (!language.equalsIgnoreCase(advert.get("language").getAsString())) {
                continue;
            }
            advert.addProperty("id", UUID.nameUUIDFromBytes(file.getName().getBytes(StandardCharsets.UTF_8)).toString());
            advert.addProperty("imageUrl", fileUrl("adverts", advert.remove("image").getAsString()));
            list.add(advert);
        }
        return list;
    }

    private void startUpload(HttpExchange exchange, JsonObject request) throws IOException {
        if (!request.has("filename") || request.get("filename").getAsString().isEmpty()
                || !request.has("size") || request.get("size").getAsLong() <= 0) {
            send(exchange, 400, null);
            return;
        }
        Session session = new Session();
        session.insuranceData = request.get("insuranceData");
        synchronized (this) {
            sessions.put(session.id, session);
        }
        JsonObject response = new JsonObject();
        response.addProperty("uploadUrl", driveUrl.newBuilder().addPathSegments("upload/drive/v3/files")
                .addQueryParameter("uploadType", "resumable")
                .addQueryParameter("upload_id", session.id).build().toString());
        response.addProperty("finishUrl", url.newBuilder().addPathSegments("upload/finish")
                .addPathSegment(session.folder).build().toString());
        send(exchange, 200, response);
    }

    private void finishUpload(HttpExchange exchange, String finishFolder, String fileId) throws IOException {
        Session session = null;
        synchronized (this) {
            for (Session open : sessions.values()) {
                if (open.folder.equals(finishFolder)) {
                    session = open;
                }
            }
            if (session == null || session.fileId == null || !session.fileId.equals(fileId)) {
                send(exchange, 404, null);
                return;
            }
            if (!session.finished) {
                session.finished = true;
                session.expires = Instant.now().plusMillis(TimeUnit.DAYS.toMillis(SHARE_DAYS));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("url", driveUrl.newBuilder().addPathSegments("file/d")
                .addPathSegment(fileId).addPathSegment("view").build().toString());
        response.addProperty("expires", session.expires.toString());
        send(exchange, 200, response);
    }

    private String fileUrl(String subfolder, String name) {
        return url.newBuilder().addPathSegment("files").addPathSegment(subfolder).addPathSegment(name).build().toString();
    }

    private static String md5Base64(byte[] bytes) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        sendBytes(exchange, status, bytes);
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            sendBytes(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        sendBytes(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
        exchange.close();
    }
}
