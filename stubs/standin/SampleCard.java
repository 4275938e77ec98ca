// Part of the stand-in dash cam (see DashCam): writes a folder of sample files for its SD card, as
// the camera names them: three videos, one of them locked (in PROTECTED), and the low-resolution
// (_LO) copy of another. Each is a minimal MOV file: its movie and track headers (mvhd, tkhd) give
// the duration and the frame size, and a free box holds the GPS and G-sensor track, one NMEA
// sample a second (see metadataextractor/JNIMetadataExtractor).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SampleCard {

    private static final int SECONDS = 60;

    private SampleCard() {
    }

    /**
     * Writes the sample files into folder.
     */
    public static void write(File folder) throws IOException {
        video(new File(folder, "2016_0210_094212_008.MOV"), 1920, 1080);
        video(new File(folder, "2016_0210_094212_008_LO.MOV"), 640, 360);
        video(new File(folder, "2016_0210_094512_009.MOV"), 1920, 1080);
        video(new File(folder, "PROTECTED/2016_0210_093912_007.MOV"), 1920, 1080);
    }

    /** Arguments: the folder to write. */
    public static void main(String[] args) throws IOException {
        write(new File(args[0]));
    }

    private static void video(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        ByteArrayOutputStream mov = new ByteArrayOutputStream();
        mov.write(box("ftyp", ByteBuffer.allocate(12).put("qt  ".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("qt  ".getBytes(StandardCharsets.US_ASCII)).array()));
        ByteBuffer mvhd = ByteBuffer.allocate(100);
        mvhd.putInt(12, 1000).putInt(16, SECONDS * 1000).putInt(20, 0x10000).putShort(24, (short) 0x100);
        matrix(mvhd, 36);
        mvhd.putInt(96, 2);
        ByteBuffer tkhd = ByteBuffer.allocate(84);
        tkhd.putInt(0, 3).putInt(12, 1).putInt(20, SECONDS * 1000);
        matrix(tkhd, 40);
        tkhd.putInt(76, width << 16).putInt(80, height << 16);
        mov.write(box("moov", concat(box("mvhd", mvhd.array()), box("trak", box("tkhd", tkhd.array())))));
        mov.write(box("free", track(file.getName()).getBytes(StandardCharsets.US_ASCII)));
        Files.write(file.toPath(), mov.toByteArray());
    }

    /**
     * A drive east out of London from the time in the file's name: $GPRMC and $PGSEN each second.
     */
    private static String track(String name) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MMdd_HHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start;
        try {
            start = format.parse(name.substring(0, 16));
        } catch (ParseException e) {
            throw new IllegalArgumentException(name, e);
        }
        SimpleDateFormat time = new SimpleDateFormat("HHmmss.00", Locale.US);
        SimpleDateFormat date = new SimpleDateFormat("ddMMyy", Locale.US);
        time.setTimeZone(format.getTimeZone());
        date.setTimeZone(format.getTimeZone());
        StringBuilder track = new StringBuilder();
        for (int i = 0; i < SECONDS; i++) {
            Date now = new Date(start.getTime() + i * 1000L);
            double knots = 20 + 10 * Math.sin(i / 10.0);
            sentence(track, String.format(Locale.US, "GPRMC,%s,A,5130.%04d,N,00007.%04d,W,%.1f,84.4,%s,,,A",
                    time.format(now), 600 + i, 9000 - 90 * i, knots, date.format(now)));
            sentence(track, String.format(Locale.US, "PGSEN,%.2f,%.2f,%.2f",
                    0.1 * Math.cos(i / 10.0), 0.05 * Math.sin(i / 5.0), 0.98));
        }
        return track.toString();
    }

    private static void sentence(StringBuilder track, String body) {
        int checksum = 0;
        for (char c : body.toCharArray()) {
            checksum ^= c;
        }
        track.append('$').append(body).append(String.format("*%02X\r\n", checksum));
    }

    private static void matrix(ByteBuffer header, int at) {
        header.putInt(at, 0x10000).putInt(at + 16, 0x10000).putInt(at + 32, 0x40000000);
    }

    private static byte[] box(String type, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).putInt(8 + payload.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(payload).array();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }
}
