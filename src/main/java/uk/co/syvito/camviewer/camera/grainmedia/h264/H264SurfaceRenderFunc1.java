/*
 * Decodes H.264 data with a MediaCodec and renders decoded frames directly onto a SurfaceHolder's
 * surface. Calls must run in this order: constructor, setSurface, call for each chunk, then
 * cleanup, because MediaCodec only accepts input once it is configured and started. Though typed
 * as an RxJava mapping to Bitmap, call always returns null, since frames go to the surface.
 */
package uk.co.syvito.camviewer.camera.grainmedia.h264;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;

import rx.functions.Func1;

import timber.log.Timber;

public class H264SurfaceRenderFunc1 implements Func1<byte[], Bitmap> {

    /**
     * Set to null by cleanup; both loops in call test it, so they stop once cleanup has run.
     */
    private MediaCodec codec;
    private final MediaFormat mediaFormat;
    private SurfaceHolder surfaceHolder;

    public H264SurfaceRenderFunc1(int width, int height) {
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            Timber.e(e);
            throw new RuntimeException(e);
        }
        mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // 1024 * 1024 * 12 = 12,582,912 bits per second.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 1024 * 12);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 30);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    }

    public void setSurface(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // MediaCodec allows configure only on a fresh codec, so call this once.
        codec.configure(mediaFormat, surfaceHolder.getSurface(), null, 0);
        codec.start();
        Timber.d("codec started");
    }

    @Override
    public Bitmap call(byte[] bytes) {
        while (codec != null) {
            // Waits up to 1,000,000 microseconds (one second); a negative index means no buffer
            // was free, and the loop tries again.
            int inputBufIndex = codec.dequeueInputBuffer(1000000);
            if (inputBufIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputBufIndex);
                if (inputBuffer != null) {
                    inputBuffer.put(bytes);
                    // Every chunk is queued with presentation time 0 and no flags.
                    codec.queueInputBuffer(inputBufIndex, 0, bytes.length, 0, 0);
                    break;
                } else {
                    Timber.d("No input buffer");
                }
            }
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        OUTER:
        while (codec != null && surfaceHolder != null) {
            // A zero timeout polls without blocking, so the loop drains only output that is
            // already ready.
            int res = codec.dequeueOutputBuffer(info, 0);
            switch (res) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break OUTER;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    Timber.d("decoder output format changed: %s", codec.getOutputFormat());
                    break;
                default:
                    if (res < 0) {
                        Timber.e("unknown decoder status: %d", res);
                        break;
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                        Timber.d("output EOS");
                        break OUTER;
                    }
                    // Passing true renders the buffer to the surface; empty buffers are released
                    // without rendering.
                    codec.releaseOutputBuffer(res, info.size != 0);
                    break;
            }
        }
        return null;
    }

    public void cleanup() {
        Timber.d("Cleanup in H264 Surface Render Func");
        try {
            codec.stop();
            codec.release();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
        codec = null;
        surfaceHolder.getSurface().release();
    }
}
