package uk.co.syvito.camviewer.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * An MJPEG stream (JPEG images one after another, as in a multipart HTTP response), read one
 * frame at a time.
 */
public class MjpegInputStream extends DataInputStream {

    public MjpegInputStream(InputStream in) {
        // Buffered, because frames are read one byte at a time.
        super(new BufferedInputStream(in));
    }

    /**
     * Opens the stream at this URL, off the main thread.
     */
    public static Observable<MjpegInputStream> read(String url) {
        return Observable.fromCallable(() -> new MjpegInputStream(new URL(url).openStream()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The next JPEG of the stream, from its start marker (FF D8) to its end marker (FF D9).
     */
    public Bitmap readMjpegFrame() throws IOException {
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Starting at 0 rather than 0xFF means a D8 as the very first byte read does not start a
        // frame.
        int previous = 0;
        while (true) {
            final int current = readUnsignedByte();
            // Nothing is kept before FF D8. The FF went by a step earlier, so it is written here,
            // ahead of the D8.
            if (jpeg.size() == 0 && previous == 0xFF && current == 0xD8) {
                jpeg.write(0xFF);
            }
            if (jpeg.size() > 0) {
                jpeg.write(current);
                // Ends at the first FF D9 after the start. An end of stream before it makes
                // readUnsignedByte throw EOFException.
                if (previous == 0xFF && current == 0xD9) {
                    break;
                }
            }
            previous = current;
        }
        // Null when the bytes don't decode as an image.
        return BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
    }
}
