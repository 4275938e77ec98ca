// Part of the stand-in dash cam (see DashCam): reads what the camera knows of its video files.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

final class Media {

    private Media() {
    }

    /**
     * {duration in seconds, width, height} of an MP4 or MOV file, from its movie header (mvhd) and
     * the first track header (tkhd) with a size; zeros for what isn't found.
     */
    static float[] movieInfo(File file) {
        final float[] info = new float[3];
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            boxes(f, 0, f.length(), info);
        } catch (IOException e) {
            // not a movie: no duration or size
        }
        return info;
    }

    private static void boxes(RandomAccessFile f, long start, long end, float[] info) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            final byte[] type = new byte[4];
            f.readFully(type);
            final String name = new String(type, "US-ASCII");
            int header = 8;
            if (size == 1) {
                size = f.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return;
            }
            if (name.equals("moov") || name.equals("trak")) {
                boxes(f, pos + header, pos + size, info);
            } else if (name.equals("mvhd")) {
                final int version = f.read();
                f.skipBytes(3 + (version == 1 ? 16 : 8));
                final long timescale = f.readInt() & 0xffffffffL;
                final long duration = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                info[0] = timescale == 0 ? 0 : duration / (float) timescale;
            } else if (name.equals("tkhd") && info[1] == 0) {
                f.seek(pos + size - 8);
                info[1] = f.readInt() >>> 16;
                info[2] = f.readInt() >>> 16;
            }
            pos += size;
        }
    }

    /**
     * The frames of an H.264 Annex-B file: each VCL NAL unit with the NAL units before it (SPS, PPS,
     * SEI…), start codes included. Empty when there is no such file.
     */
    static List<byte[]> accessUnits(File file) {
        final List<byte[]> units = new ArrayList<>();
        if (file == null || !file.isFile()) {
            return units;
        }
        final byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            return units;
        }
        final ByteArrayOutputStream unit = new ByteArrayOutputStream();
        int nal = startCode(data, 0);
        while (nal != -1) {
            final int next = startCode(data, nal);
            int end = next == -1 ? data.length : next - 3;
            if (next != -1 && end > nal && data[end - 1] == 0) {
                end--;
            }
            unit.write(0);
            unit.write(0);
            unit.write(0);
            unit.write(1);
            unit.write(data, nal, end - nal);
            final int type = data[nal] & 0x1f;
            if (type == 1 || type == 5) {
                units.add(unit.toByteArray());
                unit.reset();
            }
            nal = next;
        }
        return units;
    }

    /**
     * The first frame that a decoder can start from (one holding an IDR slice), or null.
     */
    static byte[] keyFrame(File file) {
        for (byte[] unit : accessUnits(file)) {
            for (int i = 0; i + 4 < unit.length; i++) {
                if (unit[i] == 0 && unit[i + 1] == 0 && unit[i + 2] == 1 && (unit[i + 3] & 0x1f) == 5) {
                    return unit;
                }
            }
        }
        return null;
    }

    /**
     * The index just after the next 00 00 01 from this index (a NAL unit's first byte), or -1.
     */
    private static int startCode(byte[] data, int from) {
        for (int i = from; i + 3 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                return i + 3;
            }
        }
        return -1;
    }
}
