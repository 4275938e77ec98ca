/*
 * Reads the whole file into memory and feeds it to the platform's AVC decoder as one input buffer,
 * followed by an empty end-of-stream buffer. It then polls for the first output buffer that holds
 * data, and toBitmap converts that buffer's YUV image to ARGB pixel by pixel. Nothing runs until
 * the Observable is subscribed, and the work runs on the subscribing thread. The codec is released
 * on every path, including the IOException when no frame comes out.
 */
package uk.co.syvito.camviewer.util.h264;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import rx.Observable;

/**
 * Decodes a file holding one H.264 frame (an I-frame with its SPS and PPS, Annex-B) into a Bitmap.
 */
public class H264Reader {

    /**
     * Each dequeue waits up to 100 ms.
     */
    private static final long TIMEOUT_US = 100000;

    /**
     * 50 output polls of up to 100 ms each cap the wait for a frame at about 5 s, and queue waits
     * the same 5 s for an input buffer.
     */
    private static final int TRIES = 50;

    public static Observable<Bitmap> decodeFile(File file, int width, int height) {
        return Observable.fromCallable(() -> {
            // The file's length is taken as the frame size, so the whole file is read as one
            // frame.
            final byte[] frame = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(frame);
            }
            final MediaCodec codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            try {
                final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                // Flexible YUV 4:2:0 is requested so the output can be read as an Image with three
                // planes, which toBitmap expects.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                codec.configure(format, null, null, 0);
                codec.start();
                queue(codec, frame, 0);
                // The empty end-of-stream buffer tells the decoder that no more input is coming,
                // so it gives out the frame it holds.
                queue(codec, new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                for (int i = 0; i < TRIES; i++) {
                    final int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                    // Negative indexes are timeouts or format and buffer changes, and each one
                    // uses up a try.
                    if (index < 0) {
                        continue;
                    }
                    // The first buffer with data is the picture. The Image is closed before its
                    // buffer goes back to the codec.
                    if (info.size > 0) {
                        final Image image = codec.getOutputImage(index);
                        final Bitmap bitmap = toBitmap(image);
                        image.close();
                        codec.releaseOutputBuffer(index, false);
                        return bitmap;
                    }
                    codec.releaseOutputBuffer(index, false);
                    // Reaching end of stream without a frame means the data gave no picture, which
                    // ends in the IOException below.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
                throw new IOException("No frame decoded from " + file);
            } finally {
                codec.release();
            }
        });
    }

    private static void queue(MediaCodec codec, byte[] bytes, int flags) throws IOException {
        // Waits up to 100 ms x 50 = 5 s for a free input buffer.
        final int index = codec.dequeueInputBuffer(TIMEOUT_US * TRIES);
        if (index < 0) {
            throw new IOException("No input buffer");
        }
        // The whole frame must fit in the input buffer, because put throws BufferOverflowException
        // when it doesn't.
        codec.getInputBuffer(index).put(bytes);
        codec.queueInputBuffer(index, 0, bytes.length, 0, flags);
    }

    /**
     * YUV 4:2:0 to RGB (BT.601, video range).
     */
    private static Bitmap toBitmap(Image image) {
        final int width = image.getWidth();
        final int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer y = planes[0].getBuffer();
        final ByteBuffer u = planes[1].getBuffer();
        final ByteBuffer v = planes[2].getBuffer();
        final int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Chroma is subsampled 2x2, so row / 2 and col / 2 pick the sample shared by four
                // pixels. Reading through row and pixel strides lets the same code serve planar
                // and interleaved chroma.
                final int luma = (y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride()) & 0xff) - 16;
                final int cb = (u.get(row / 2 * planes[1].getRowStride() + col / 2 * planes[1].getPixelStride()) & 0xff) - 128;
                final int cr = (v.get(row / 2 * planes[2].getRowStride() + col / 2 * planes[2].getPixelStride()) & 0xff) - 128;
                // This is fixed-point BT.601 scaled by 256, with +128 for rounding before >> 8.
                // For example, Y 235 with neutral chroma gives c = 298 x 219 = 65262, and (65262 +
                // 128) >> 8 = 255, which is white. Y 16 gives 0, which is black. Luma below 16
                // counts as 16.
                final int c = 298 * Math.max(luma, 0);
                // Pixels are packed as opaque ARGB: alpha in the top byte, then red, green and
                // blue. clamp keeps each channel in 0..255 before it is shifted.
                argb[row * width + col] = 0xff000000
                        | clamp((c + 409 * cr + 128) >> 8) << 16
                        | clamp((c - 100 * cb - 208 * cr + 128) >> 8) << 8
                        | clamp((c + 516 * cb + 128) >> 8);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }
}
