// Stand-in for the Wi-Fi dash cam that the app drives (the device behind the AVAPIs stand-in), run
// on this machine by a test (start(folder) ... close()) or by main(folder). It keeps its own state:
// recording, each setting, its clock, the SD card (present when a folder is given) with the files
// of that folder and their locks. Files with PROTECTED in their path start locked; a file's camera
// path is NORMAL/<name>, or PROTECTED/<name> while locked. <base>.h264 beside a video (H.264
// Annex-B) holds its frames: the first with an IDR slice is its thumbnail, all of them its
// playback; live.h264 in the folder is the live view (848x480). Nothing is written to the folder.
// Ports: commands on system property camviewer.dashcam.port (default 9001), one line
// "<command> <parameter>" answered by "<length in bytes>\n<reply>"; files and thumbnails over HTTP
// on 9000; frames on 9002; firmware upload on 9102.
package standin;

import cn.samntd.dvrlinker.device.tool.AVAPIs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DashCam implements Closeable {

    /** The name of its Wi-Fi network, which tells the app its model. */
    public static final String SSID = "DASHCAM-300W";

    private static final String MODEL = "NBDVR300";
    private static final String FIRMWARE = "R2.3";
    private static final int PAGE_SIZE = 20;
    private static final int FRAME_MS = 33;

    private static final class CardFile {
        final File file;
        boolean locked;

        CardFile(File file, boolean locked) {
            this.file = file;
            this.locked = locked;
        }

        String path() {
            return (locked ? "PROTECTED/" : "NORMAL/") + file.getName();
        }

        File frames() {
            final String name = file.getName();
            return new File(file.getParentFile(), name.substring(0, name.lastIndexOf('.') + 1) + "h264");
        }
    }

    private final File folder;
    private final Map<String, CardFile> files = new LinkedHashMap<>();
    private final boolean card;
    private final List<Closeable> servers = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService httpThreads = Executors.newCachedThreadPool();

    private boolean recording;
    private boolean liveView;
    private CardFile playing;
    private Integer seekSecond;
    private boolean paused;
    private long clockOffset;
    private byte[] firmware;

    /** Set by a test: the card is reported broken until it is formatted. */
    public volatile boolean cardError;

    private int resolution;
    private int videoLength;
    private boolean dateStamp;
    private boolean audio;
    private int gSensor;
    private int frequency;
    private String numberPlate;
    private boolean parking;
    private boolean announcements;
    private boolean sounds;
    private int language;
    private boolean wifiOnByDefault;
    private boolean keepSettings;

    /**
     * A dash cam with this folder as its SD card, or with no card when the folder is null.
     */
    public static DashCam start(File folder) throws IOException {
        return new DashCam(folder);
    }

    /**
     * Runs a dash cam until the process ends: args[0], when given, is the folder of its SD card.
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? new File(args[0]) : null);
    }

    private DashCam(File folder) throws IOException {
        this.folder = folder;
        card = folder != null;
        if (card) {
            load(folder, false);
        }
        recording = card;
        factorySettings();
        serve(Integer.getInteger("camviewer.dashcam.port", 9001), this::commands);
        serve(9002, this::frames);
        serve(9102, this::firmwareUpload);
        http = HttpServer.create(new InetSocketAddress(9000), 0);
        http.createContext("/", this::download);
        http.setExecutor(httpThreads);
        http.start();
    }

    /**
     * The last firmware received whole, with the right checksum, or null.
     */
    public synchronized byte[] firmware() {
        return firmware;
    }

    @Override
    public void close() {
        http.stop(0);
        httpThreads.shutdownNow();
        synchronized (servers) {
            for (Closeable server : servers) {
                try {
                    server.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
        }
    }

    private void load(File dir, boolean locked) {
        final File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            final String name = child.getName();
            if (child.isDirectory()) {
                load(child, locked || name.contains("PROTECTED"));
            } else if (!name.startsWith(".") && !name.toLowerCase(Locale.US).endsWith(".h264")) {
                files.put(name, new CardFile(child, locked || name.contains("PROTECTED")));
            }
        }
    }

    private void factorySettings() {
        resolution = 0;
        videoLength = 3;
        dateStamp = true;
        audio = true;
        gSensor = 2;
        frequency = 50;
        numberPlate = "";
        parking = false;
        announcements = true;
        sounds = true;
        language = 0;
        wifiOnByDefault = true;
        keepSettings = true;
    }

    synchronized String command(int command, String parameter) {
        switch (command) {
            case 192:
                return status();
            case 224:
                return info();
            case 194:
            case 211:
                return page(command == 211, Integer.parseInt(parameter));
            case 156: {
                final CardFile file = find(parameter);
                return file == null ? "0" : Float.toString(Media.movieInfo(file.file)[0]);
            }
            case 161:
                if (!card) {
                    return "3";
                }
                recording = true;
                return "1";
            case 162:
                recording = false;
                return "1";
            case 160:
                liveView = true;
                return "1";
            case 175:
                liveView = false;
                return "1";
            case 152:
            case 153: {
                final CardFile file = find(parameter);
                if (file == null) {
                    return "0";
                }
                file.locked = command == 152;
                return "1";
            }
            case 202: {
                // a locked file stays
                final CardFile file = find(parameter);
                if (file == null || file.locked) {
                    return "0";
                }
                files.remove(file.file.getName());
                return "1";
            }
            case 185:
                if (!card) {
                    return "0";
                }
                if (!parameter.equals("s")) {
                    files.clear();
                    cardError = false;
                    return "1";
                }
                return "70";
            case 186:
                factorySettings();
                return "1";
            case 154:
                liveView = false;
                playing = null;
                return "1";
            case 144:
                numberPlate = parameter;
                return "1";
            case 148:
                language = Integer.parseInt(parameter);
                return "1";
            case 183:
                gSensor = Integer.parseInt(parameter);
                return "1";
            case 190:
                audio = parameter.equals("1");
                return "1";
            case 145:
                parking = parameter.equals("1");
                return "1";
            case 146:
                announcements = parameter.equals("1");
                return "1";
            case 147:
                sounds = parameter.equals("1");
                return "1";
            case 149:
                wifiOnByDefault = parameter.equals("1");
                return "1";
            case 159:
                keepSettings = parameter.equals("1");
                return "1";
            case 172:
                try {
                    clockOffset = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(parameter).getTime()
                            - System.currentTimeMillis();
                    return "1";
                } catch (ParseException e) {
                    return "0";
                }
            case 179: {
                final CardFile file = find(parameter);
                if (file == null) {
                    return "0";
                }
                final float[] info = Media.movieInfo(file.file);
                playing = file;
                seekSecond = 0;
                paused = false;
                return (int) info[0] + "," + (int) info[2] + ",1," + (int) info[1];
            }
            case 209: {
                final int colon = parameter.lastIndexOf(':');
                if (playing == null || colon == -1) {
                    return "0";
                }
                seekSecond = Integer.parseInt(parameter.substring(colon + 1));
                return "1";
            }
            case 210:
                paused = !paused;
                return "1";
            case 180:
                playing = null;
                return "1";
            case 155: // hotspot off
            case 158: // ready for a firmware upload
            case 208: // keep-alive
                return "1";
            default:
                return "0";
        }
    }

    private String status() {
        final String date = new SimpleDateFormat("yyyy-MM-dd;HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + clockOffset));
        final Object[] fields = {resolution, recording ? 0 : 1, videoLength, flag(dateStamp), flag(audio),
                gSensor, 0, 0, date, MODEL + "-" + FIRMWARE, 0, 0, frequency, 0, 0, numberPlate, flag(parking),
                flag(announcements), flag(sounds), language, flag(wifiOnByDefault), 0, card ? (cardError ? 2 : 1) : 0,
                flag(keepSettings)};
        final StringBuilder status = new StringBuilder();
        for (Object field : fields) {
            status.append(status.length() == 0 ? "" : ",").append(field);
        }
        return status.toString();
    }

    private static int flag(boolean on) {
        return on ? 1 : 0;
    }

    private String info() {
        final StringBuilder info = new StringBuilder()
                .append("model=").append(MODEL).append('\n')
                .append("firmware=").append(FIRMWARE).append('\n')
                .append("fcc_id=STANDIN300\n")
                .append("mac_address=02:00:00:00:03:00\n")
                .append("wifi_ssid=").append(SSID).append('\n')
                .append("wifi_password=12345678\n");
        if (card) {
            long used = 0;
            for (CardFile file : files.values()) {
                used += file.file.length();
            }
            info.append("sd_type=SDHC\n")
                    .append("sd_class=10\n")
                    .append("sd_size=32 GB\n")
                    .append("sd_capacity_used=").append(used / (1024 * 1024)).append(" MB\n")
                    .append("sd_format=FAT32\n")
                    .append("sd_manufacturer_id=0x03\n")
                    .append("sd_manufacturer_date=2016-01\n")
                    .append("sd_oem_id=SD\n")
                    .append("sd_model_number=SD32G\n")
                    .append("sd_serial_number=0x12345678\n");
        }
        return info.toString();
    }

    /**
     * One page of the unlocked or the locked files: "path-size;…;page:count:total".
     */
    private String page(boolean locked, int page) {
        final List<CardFile> list = new ArrayList<>();
        for (CardFile file : files.values()) {
            if (file.locked == locked) {
                list.add(file);
            }
        }
        final int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        final List<CardFile> shown = list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
        final StringBuilder reply = new StringBuilder();
        for (CardFile file : shown) {
            reply.append(file.path()).append('-').append(file.file.length()).append(';');
        }
        return reply.append(page).append(':').append(shown.size()).append(':').append(list.size()).toString();
    }

    /**
     * The file at this camera path, or null.
     */
    private CardFile find(String path) {
        final CardFile file = files.get(path.substring(path.lastIndexOf('/') + 1));
        return file != null && file.path().equals(path.startsWith("/") ? path.substring(1) : path) ? file : null;
    }

    private interface Handler {
        void handle(Socket socket) throws Exception;
    }

    private void serve(int port, Handler handler) throws IOException {
        final ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        synchronized (servers) {
            servers.add(server);
        }
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket socket = server.accept();
                    synchronized (servers) {
                        servers.add(socket);
                    }
                    final Thread connection = new Thread(() -> {
                        try (Socket s = socket) {
                            handler.handle(s);
                        } catch (Exception e) {
                            // the connection ends
                        } finally {
                            synchronized (servers) {
                                servers.remove(socket);
                            }
                        }
                    });
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "dash cam port " + port).start();
    }

    private void commands(Socket socket) throws IOException {
        final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        final OutputStream out = socket.getOutputStream();
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            final int space = line.indexOf(' ');
            String reply;
            try {
                reply = command(Integer.parseInt(space == -1 ? line : line.substring(0, space)),
                        space == -1 ? "" : line.substring(space + 1).trim());
            } catch (NumberFormatException e) {
                reply = "0";
            }
            final byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            out.write((bytes.length + "\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        }
    }

    /**
     * After the request "SZBZ" and four zero bytes, the frames of the file being played back, or else
     * of the live view, each after a 32-byte little-endian header: payload length at 4, seconds at
     * 12, timestamp in ms at 16, type at 25 (1: H.264). Playback ends at the file's duration.
     */
    private void frames(Socket socket) throws IOException, InterruptedException {
        new DataInputStream(socket.getInputStream()).readFully(new byte[8]);
        final CardFile file;
        final int duration;
        synchronized (this) {
            file = playing;
            duration = file == null ? 0 : (int) Media.movieInfo(file.file)[0];
        }
        final List<byte[]> units = Media.accessUnits(file != null ? file.frames() : folder == null ? null : new File(folder, "live.h264"));
        final OutputStream out = socket.getOutputStream();
        long start = 0;
        long count = 0;
        for (int i = 0; !units.isEmpty(); i++) {
            synchronized (this) {
                if (file != null ? playing != file : !liveView) {
                    return;
                }
                if (file != null && seekSecond != null) {
                    start = seekSecond * 1000L;
                    count = 0;
                    seekSecond = null;
                }
                if (file != null && paused) {
                    i--;
                    wait(FRAME_MS);
                    continue;
                }
            }
            final long timestamp = start + count++ * 1000 / 30;
            if (file != null && timestamp > duration * 1000L) {
                return;
            }
            final byte[] unit = units.get(i % units.size());
            final ByteBuffer header = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
            header.putInt(4, unit.length).putInt(12, (int) (timestamp / 1000)).putLong(16, timestamp).put(25, (byte) 1);
            out.write(header.array());
            out.write(unit);
            out.flush();
            Thread.sleep(FRAME_MS);
        }
    }

    /**
     * Takes the checksum (2 bytes), the length (4 bytes) and the firmware; answers 0xF0 when they
     * agree (then reads the app's 4-byte acknowledgement), else 0xF1.
     */
    private void firmwareUpload(Socket socket) throws IOException {
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        final byte[] head = new byte[6];
        in.readFully(head);
        final ByteBuffer header = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
        final short checkSum = header.getShort();
        final byte[] bytes = new byte[header.getInt()];
        in.readFully(bytes);
        final boolean ok = AVAPIs.avSYN_CheckSum(bytes, bytes.length) == checkSum;
        if (ok) {
            synchronized (this) {
                firmware = bytes;
            }
        }
        socket.getOutputStream().write(new byte[]{(byte) (ok ? 0xF0 : 0xF1), 0});
        socket.getOutputStream().flush();
        if (ok) {
            in.readFully(new byte[4]);
        }
    }

    /**
     * GET /<camera path>: the file; GET /<camera path without its extension>.jpg: its thumbnail.
     */
    private void download(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath().substring(1);
        File file = null;
        byte[] thumbnail = null;
        synchronized (this) {
            final CardFile cardFile = find(path);
            if (cardFile != null) {
                file = cardFile.file;
            } else if (path.endsWith(".jpg")) {
                final String base = path.substring(0, path.length() - 3);
                for (CardFile f : files.values()) {
                    if (f.path().startsWith(base) && f.path().lastIndexOf('.') == base.length() - 1) {
                        thumbnail = Media.keyFrame(f.frames());
                    }
                }
            }
        }
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length());
                try (InputStream in = new FileInputStream(file)) {
                    final byte[] buffer = new byte[64 * 1024];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (thumbnail != null) {
                exchange.sendResponseHeaders(200, thumbnail.length);
                out.write(thumbnail);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        }
    }
}
