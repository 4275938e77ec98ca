/*
 * Wraps two Android MediaCodec decoders: an H.264 decoder that renders frames onto a Surface, and
 * an AAC decoder whose decoded bytes are passed to a callback. initVideo creates the video codec
 * and builds its format, but the codec is only configured and started once setSurface receives a
 * non-null Surface. decodeVideo and decodeAudio each queue one input buffer, then drain whatever
 * output is ready without waiting. releaseVideo stops and releases both codecs.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

import timber.log.Timber;

public class SamMedia {
    private String tag = "SamMedia";
    private MediaCodec mediaCodec = null;
    private MediaCodec audioCodec = null;
    private MediaFormat mediaFormat;
    private Surface surface = null;
    private int mPrimePlaySize = 0;
    private int mPlayOffset = 0;
    private AudioCallBack mAudioCallBack;
    /**
     * Starts false; the first decodeAudio call that obtains an input buffer sets it and sends the
     * config bytes in place of audio data.
     */
    private boolean audioConfigSent;


    /**
     * Creates the decoder and fills mediaFormat without configuring the codec, so setSurface must
     * follow before any frame can be decoded; resolutionIndex is read only when csd is null, and
     * 0, 1 and 2 select a preset.
     */
    @SuppressLint("NewApi")
    public void initVideo(int width, int height, byte[] csd, int resolutionIndex)
            throws IOException {
        // create the codec
        mediaCodec = MediaCodec.createDecoderByType("video/avc");

        mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        // 12 * 1024 * 1024 = 12,582,912 bits per second.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 12 * 1024 * 1024);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 30);
        // Surface colour format, so decoded frames go to the Surface passed to setSurface rather
        // than to readable buffers.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // SPS/PPS codec config data; when none is given, a preset is chosen by resolution index
        if (csd == null) {
            switch (resolutionIndex) {
                case 0:
                    csd = new byte[]{0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x00, 0x28, (byte) 0xac, (byte) 0xe8, 0x07, (byte) 0x80, 0x22, 0x7e, 0x54, 0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xee, 0x3c, 0x30,};
                    break;
                case 1:
                    csd = new byte[]{0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x00, 0x28, (byte) 0xac, (byte) 0xe8, 0x05, 0x00, 0x5b, (byte) 0x90, 0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xee, 0x3c, 0x30,};
                    break;
                case 2:
                    csd = new byte[]{0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x00, 0x1e, (byte) 0xac, (byte) 0xe8, 0x0d, 0x43, (byte) 0xd9, 0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xee, 0x3c, 0x30,};
                    break;
                default:
                    csd = null;
            }
        }
        // The chosen bytes are stored under the "csd-0" key, which setSurface later passes to
        // configure along with the rest of mediaFormat.
        ByteBuffer header_sps = ByteBuffer.wrap(csd);
        mediaFormat.setByteBuffer("csd-0", header_sps);
    }

    /**
     * Requires initVideo to have run, since it uses mediaCodec and mediaFormat. A non-null Surface
     * configures and starts the codec; null stops it. The stored surface also gates both loops in
     * decodeVideo, which skip all work while it is null.
     */
    public void setSurface(Surface surface) {
        Timber.d("Configuring the codec: %s", surface);
        this.surface = surface;
        if (surface != null) {
            mediaCodec.configure(mediaFormat, surface, null, 0);
            mediaCodec.start();
        } else {
            mediaCodec.stop();
        }
    }

    /**
     * Mono, 8000 Hz, HE-AAC at 32 * 1024 = 32,768 bits per second; no Surface is given, so
     * decodeAudio reads the decoded data from output buffers.
     */
    @SuppressLint("NewApi")
    public void initAudio()
            throws IOException {
        audioCodec = MediaCodec.createDecoderByType("audio/mp4a-latm");
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 32 * 1024);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectHE);
        audioCodec.configure(mediaFormat, null, null, 0);
        audioCodec.start();
    }


    /**
     * Releases the audio codec as well as the video codec. Nulling each field makes later
     * decodeVideo calls log an error and decodeAudio calls return at once, and a second
     * releaseVideo call does nothing.
     */
    @SuppressLint("NewApi")
    public void releaseVideo() {
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
        if (audioCodec != null) {
            audioCodec.stop();
            audioCodec.release();
            audioCodec = null;
        }
    }

    /**
     * Queues the frame with presentation time 0, then drains output until the codec reports no
     * more is ready or end of stream.
     */
    @SuppressLint("NewApi")
    public void decodeVideo(byte[] frame, int length) {
        int inputBufferIndex = -1;
        // MediaCodec timeouts are in microseconds: 1,000,000 µs is one second per attempt.
        long TIMEOUT = 1000000;

        if (mediaCodec == null) {
            Timber.e("No Video Codec available");
        } else {
            try {
                // A timed-out dequeue returns a negative index and the loop tries again, so this
                // call can block until an input buffer frees up or the surface is cleared.
                while (mediaCodec != null && surface != null) {
                    inputBufferIndex = mediaCodec.dequeueInputBuffer(TIMEOUT);
                    if (inputBufferIndex >= 0) {
                        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                        if (inputBuffer != null) {
                            inputBuffer.put(frame);
                            //queue encoded data for the hardware decoding process
                            mediaCodec.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
                            // Exactly one frame is queued per call.
                            break;
                        } else {
                            Timber.d("No input buffer");
                        }
                    }
                }

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                while (mediaCodec != null && surface != null) {
                    // A timeout of 0 returns at once instead of waiting for output.
                    int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    switch (outputBufferIndex) {
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            Timber.d("decoder output format changed: %s", mediaCodec.getOutputFormat());
                            // After a format change the loop continues and dequeues again.
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            // No output is ready now; frames still inside the codec are drained by
                            // a later call.
                            return;
                        default:
                            if (outputBufferIndex < 0) {
                                Timber.e("unknown decoder status: %d", outputBufferIndex);
                            } else {
                                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    Timber.d("output EOS");
                                    return;
                                }
                                // non-empty frames are rendered to the Surface
                                boolean doRender = (bufferInfo.size != 0);
                                mediaCodec.releaseOutputBuffer(outputBufferIndex, doRender);
                            }

                    }
                }
            } catch (Exception e) {
                // Codec errors are logged and this frame is dropped; the caller keeps going.
                Timber.e(e);
            }
        }
    }

    private static boolean START_AUDIO = false;

    /**
     * Blocks without limit until an input buffer is free. The first call queues only the config
     * bytes, later calls queue buf; each decoded output buffer is then copied and handed to the
     * callback.
     */
    @SuppressLint("NewApi")
    public void decodeAudio(byte[] buf) {
        if (audioCodec == null) {
            return;
        }

        try {
            int index = audioCodec.dequeueInputBuffer(-1);

            if (index >= 0) {
                ByteBuffer inputBuffer = audioCodec.getInputBuffer(index);
                // Resetting the position to 0 makes position() after the put equal the number of
                // bytes written.
                inputBuffer.clear();
                if (!audioConfigSent) {
                    audioConfigSent = true;
                    // AAC decoder config, sent once before the audio data
                    byte[] audioSpecificConfig = new byte[]{0x15, (byte) 0x88};
                    inputBuffer.put(audioSpecificConfig);
                } else {
                    inputBuffer.put(buf);
                }

                // The queued size is what was written: the two config bytes on the first call.
                audioCodec.queueInputBuffer(index, 0, inputBuffer.position(), 0, 0);
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputIndex = audioCodec.dequeueOutputBuffer(info, 0);
            while (outputIndex >= 0) {
                ByteBuffer outputBuffer = audioCodec.getOutputBuffer(outputIndex);
                // Reads from the start of the buffer; info.size bytes are copied into a new array
                // because the buffer goes back to the codec right after.
                outputBuffer.position(0);
                byte[] dataBuffer = new byte[info.size];
                outputBuffer.get(dataBuffer);

                if (mAudioCallBack != null) {
                    mAudioCallBack.onAudioData(dataBuffer);
                }
                START_AUDIO = true;
                audioCodec.releaseOutputBuffer(outputIndex, false);
                outputIndex = audioCodec.dequeueOutputBuffer(info, 0);
            }
        } catch (Exception e) {
            Timber.e(e);
            return;
        }
    }

    /**
     * With a null callback, decodeAudio still decodes but discards the output.
     */
    public void setAudioCallBack(AudioCallBack callBack) {
        mAudioCallBack = callBack;
    }

    /**
     * Called on the thread that runs decodeAudio, once per decoded output buffer.
     */
    public interface AudioCallBack {
        void onAudioData(byte[] buffer);

    }
}
