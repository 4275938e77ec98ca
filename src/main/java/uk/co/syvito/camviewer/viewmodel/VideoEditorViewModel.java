/*
 * The work happens in two steps. cut opens the source with an extractor, chooses which tracks to
 * copy and prepares a muxer. It then either copies samples straight through, or hands the video
 * track to transcode, whose Encoder helper drains the encoder into the same muxer. All output
 * times are shifted so the new file starts at zero. trim wraps cut in a cached Observable on the
 * io scheduler and deletes the partial file on failure; readVideoFormat lets the screen learn the
 * duration and size beforehand.
 */
package uk.co.syvito.camviewer.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Cuts a video to a time range with the platform's media classes: the samples are copied as they
 * are, from the key frame at or before the start, unless a lower height is asked for; then the
 * video is decoded, scaled and encoded again from the start exactly. The audio is copied or left
 * out. The trim runs once and is kept here, so a recreated screen gets its result.
 */
public class VideoEditorViewModel extends ViewModel {

    /**
     * Format key for the video's rotation in degrees. When present, it becomes the muxer's
     * orientation hint.
     */
    private static final String KEY_ROTATION = "rotation-degrees";
    /**
     * Each codec buffer call in transcode waits up to 10 ms. A miss just lets the loop go on to
     * its other steps.
     */
    private static final long TIMEOUT_US = 10_000;

    /**
     * Each call to trim replaces this. Because of cache(), one run is shared, so subscribing again
     * (for example after the screen is recreated) gets the same file or error instead of cutting
     * twice.
     */
    private Observable<File> trim;

    public VideoEditorViewModel() {
    }

    /**
     * The format of the video's first video track, with its duration (microseconds) and size.
     */
    public Single<MediaFormat> readVideoFormat(Context context, Uri source) {
        // Runs on the io scheduler. The extractor is released whether or not a video track is
        // found, and findTrack's IOException reaches the subscriber as an error.
        return Single.fromCallable(() -> {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(context, source, null);
                return extractor.getTrackFormat(findTrack(extractor, "video/"));
            } finally {
                extractor.release();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The trim started last, or null before the first.
     */
    public Observable<File> getTrim() {
        return trim;
    }

    /**
     * Writes the part of source from startMs to endMs into a new MP4 file in directory.
     *
     * @param height the height of the new video, or 0 to keep the video's own
     */
    public Observable<File> trim(Context context, Uri source, File directory, long startMs, long endMs, int height, boolean removeAudio) {
        // The file name is fixed when trim is called, not when the work runs. A last segment
        // clip.mp4 gives clip_<current millis>.mp4. A name whose only dot is its first character
        // keeps the whole name, because dot > 0 is required.
        String name = source.getLastPathSegment();
        int dot = name.lastIndexOf('.');
        File output = new File(directory, String.format(Locale.US, "%s_%d.mp4", dot > 0 ? name.substring(0, dot) : name, System.currentTimeMillis()));
        trim = Observable.fromCallable(() -> {
            try {
                // Milliseconds become microseconds, the unit of the media classes.
                cut(context, source, output, startMs * 1000, endMs * 1000, height, removeAudio);
                return output;
            } catch (Exception e) {
                // The partial output is deleted before the exception is rethrown to subscribers.
                output.delete();
                throw e;
            }
        }).subscribeOn(Schedulers.io()).cache();
        return trim;
    }

    private static void cut(Context context, Uri source, File output, long startUs, long endUs, int height, boolean removeAudio) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, source, null);
            int videoTrack = findTrack(extractor, "video/");
            MediaFormat videoFormat = extractor.getTrackFormat(videoTrack);
            // A height of 0, or one at or above the source's, copies the video as it is, and only
            // a smaller height re-encodes. For example, 720 on a 1080-line source scales, while
            // 1080 does not.
            boolean scale = height > 0 && height < videoFormat.getInteger(MediaFormat.KEY_HEIGHT);

            List<Integer> tracks = new ArrayList<>();
            // Every track chosen here is added before the muxer starts, because MediaMuxer takes
            // no new tracks once started. The transcoded video track, which Encoder.drain adds and
            // then starts the muxer, therefore comes last.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                // The video track is kept for copying only when it is not scaled, and every audio
                // track is kept unless removeAudio is set. All other tracks, such as a second
                // video track, are dropped.
                if ((i == videoTrack && !scale) || (mime.startsWith("audio/") && !removeAudio)) {
                    tracks.add(i);
                }
            }

            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The orientation hint has to be set before the muxer starts.
            if (videoFormat.containsKey(KEY_ROTATION)) {
                muxer.setOrientationHint(videoFormat.getInteger(KEY_ROTATION));
            }
            List<Integer> muxerTracks = new ArrayList<>();
            for (int track : tracks) {
                muxerTracks.add(muxer.addTrack(extractor.getTrackFormat(track)));
            }

            long baseUs;
            if (scale) {
                // the muxer starts once the encoder has told its format
                baseUs = startUs;
                // Transcoded frames are stamped time - startUs, so the copied audio below uses
                // startUs as its base too.
                transcode(extractor, videoTrack, muxer, startUs, endUs, height);
            } else {
                // copied samples can only start at a key frame
                extractor.selectTrack(videoTrack);
                // For example, with key frames every 1 s and a start of 2.5 s, the copy begins at
                // 2 s. The cut can therefore be up to one key-frame interval longer than asked.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // getSampleTime is -1 when the seek finds no sample, such as a start past the end,
                // and the check below turns that into an error.
                baseUs = extractor.getSampleTime();
                extractor.unselectTrack(videoTrack);
                muxer.start();
            }
            // In the scale branch this can only happen for a negative start.
            if (baseUs < 0) {
                throw new IOException("No video at " + startUs + " us");
            }

            // One buffer is reused for every sample of every track.
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize(extractor));
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < tracks.size(); i++) {
                extractor.selectTrack(tracks.get(i));
                // Each copied track also seeks to its sync sample at or before baseUs. Samples
                // before baseUs are read but not written.
                extractor.seekTo(baseUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // Stops at the first sample past endUs or at the end of the track (time -1). A
                // sample exactly at endUs is still written.
                for (long time = extractor.getSampleTime(); time >= 0 && time <= endUs; time = extractor.getSampleTime()) {
                    int size = extractor.readSampleData(buffer, 0);
                    if (time >= baseUs) {
                        // The extractor's sync flag becomes the muxer's key-frame flag, and all
                        // other sample flags are dropped.
                        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        // Shifting by baseUs starts the file at 0. For example, a sample at 2.04 s
                        // with a base of 2 s is written at 40 ms.
                        info.set(0, size, time - baseUs, flags);
                        muxer.writeSampleData(muxerTracks.get(i), buffer, info);
                    }
                    extractor.advance();
                }
                extractor.unselectTrack(tracks.get(i));
            }
            // stop finishes the MP4. The finally block releases the extractor and muxer even after
            // an error, and trim then deletes the file.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /**
     * Returns the index of the first track whose MIME type starts with mimePrefix, such as
     * video/avc for "video/". When there is none it throws, which ends the trim or the format read
     * with an error.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) throws IOException {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(mimePrefix)) {
                return i;
            }
        }
        throw new IOException("No " + mimePrefix + " track");
    }

    /**
     * Sized for the largest sample that any track declares through KEY_MAX_INPUT_SIZE, but never
     * under 1 MiB, so there is a bound even when no track declares one.
     */
    private static int bufferSize(MediaExtractor extractor) {
        int size = 1024 * 1024;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                size = Math.max(size, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        return size;
    }

    /**
     * Decodes the video track from the key frame before startUs to endUs, scales the frames from
     * startUs on to height (and the width in proportion, both multiples of 16), encodes them as
     * H.264 and writes them to the muxer, which it starts.
     */
    private static void transcode(MediaExtractor extractor, int track, MediaMuxer muxer, long startUs, long endUs, int height) throws IOException {
        MediaFormat format = extractor.getTrackFormat(track);
        // The width keeps the aspect ratio and is rounded to the nearest multiple of 16. For
        // example, 1920 x 1080 at height 480 gives 1920 x 480 / 1080 = 853.3, then 853.3 / 16 =
        // 53.3, which rounds to 53, so the width is 848.
        int width = Math.round(format.getInteger(MediaFormat.KEY_WIDTH) * (float) height / format.getInteger(MediaFormat.KEY_HEIGHT) / 16) * 16;
        // The height is rounded down to a multiple of 16: 720 stays 720, and 500 becomes 496.
        height = height / 16 * 16;
        // Uses 30 frames per second when the source format gives no rate.
        int frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
        MediaFormat encoded = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        encoded.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        // The bit rate is one bit per 8 pixels per frame. For example, 848 x 480 at 30 fps gives
        // 1,526,400 bit/s.
        encoded.setInteger(MediaFormat.KEY_BIT_RATE, width * height * frameRate / 8);
        encoded.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Asks for a key frame about every second.
        encoded.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        // The decoder is asked for flexible YUV 4:2:0 so getOutputImage gives planes that scale
        // can read.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        MediaCodec decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        Encoder encoder = new Encoder(MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC), muxer);
        try {
            decoder.configure(format, null, null, 0);
            encoder.codec.configure(encoded, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            decoder.start();
            encoder.codec.start();
            extractor.selectTrack(track);
            // Decoding has to begin at the key frame at or before startUs. Frames before startUs
            // are decoded but not encoded.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decoderDone = false;
            // Each pass feeds at most one input, takes at most one decoded frame and drains at
            // most one encoded buffer, waiting up to 10 ms for each. This repeats until the
            // encoder's end-of-stream buffer has come out.
            while (!encoder.done) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        long time = extractor.getSampleTime();
                        // When there are no more samples, or the next one is past endUs, the
                        // decoder gets end of stream once and input stops.
                        if (time < 0 || time > endUs) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                            decoder.queueInputBuffer(index, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }

                if (!decoderDone) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        // The decoder's end-of-stream buffer may carry a frame too, so that frame
                        // is encoded before the flag takes effect.
                        decoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        long time = info.presentationTimeUs;
                        // Only frames from startUs to endUs are encoded, stamped from 0. Earlier
                        // frames only serve to rebuild the picture from the key frame.
                        if (info.size > 0 && time >= startUs && time <= endUs) {
                            // encoder.input() may drain encoder output while it waits, so the
                            // muxer keeps getting data.
                            int input = encoder.input();
                            scale(decoder.getOutputImage(index), encoder.codec.getInputImage(input));
                            // A YUV 4:2:0 frame takes 3/2 bytes per pixel, so 848 x 480 gives
                            // 610,560.
                            encoder.codec.queueInputBuffer(input, 0, width * height * 3 / 2, time - startUs, 0);
                        }
                        decoder.releaseOutputBuffer(index, false);
                        if (decoderDone) {
                            // The encoder gets end of stream only after the decoder's last frame.
                            // The encoder then flushes, and its end-of-stream buffer sets
                            // encoder.done, which ends the loop.
                            encoder.codec.queueInputBuffer(encoder.input(), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                }

                encoder.drain();
            }
            extractor.unselectTrack(track);
        } finally {
            decoder.release();
            encoder.codec.release();
        }
    }

    /**
     * An encoder and the muxer that takes its output.
     */
    private static final class Encoder {
        final MediaCodec codec;
        final MediaMuxer muxer;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        /**
         * Stays -1 until drain adds the track when the encoder reports its format.
         */
        int muxerTrack = -1;
        /**
         * Set by drain when the encoder's end-of-stream buffer comes out, and transcode's loop
         * runs until then.
         */
        boolean done;

        Encoder(MediaCodec codec, MediaMuxer muxer) {
            this.codec = codec;
            this.muxer = muxer;
        }

        /**
         * The index of a free input buffer, draining the output until one is free.
         */
        int input() {
            int index;
            // Draining while waiting keeps the encoder from stalling with its buffers full of
            // output that nobody takes.
            while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain();
            }
            return index;
        }

        /**
         * Writes an encoded frame, if one is ready, to the muxer, which it adds the track to and
         * starts when the encoder tells its format.
         */
        void drain() {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            // The muxer starts here, after cut has already added the copied tracks.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxerTrack = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                // Codec config buffers are skipped because their data is already in the output
                // format passed to addTrack.
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(muxerTrack, codec.getOutputBuffer(index), info);
                }
                done = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    /**
     * Copies the visible part of a YUV 4:2:0 frame onto another of any size, the nearest pixel each.
     */
    private static void scale(Image from, Image to) {
        // Only the crop rectangle is visible, and the decoded frame may be padded beyond it.
        Rect crop = from.getCropRect();
        for (int plane = 0; plane < 3; plane++) {
            // In 4:2:0 the chroma planes (1 and 2) are half width and half height, so their
            // coordinates are shifted right by one.
            int shift = plane == 0 ? 0 : 1;
            Image.Plane source = from.getPlanes()[plane];
            Image.Plane target = to.getPlanes()[plane];
            ByteBuffer in = source.getBuffer();
            ByteBuffer out = target.getBuffer();
            int left = crop.left >> shift;
            int top = crop.top >> shift;
            int fromWidth = crop.width() >> shift;
            int fromHeight = crop.height() >> shift;
            int toWidth = to.getWidth() >> shift;
            int toHeight = to.getHeight() >> shift;
            for (int y = 0; y < toHeight; y++) {
                // Picks the nearest source row by integer division. For example, with 1080 source
                // lines and 480 target lines, target row 1 reads source row 2 (1080 / 480 = 2.25,
                // rounded down).
                int row = (top + y * fromHeight / toHeight) * source.getRowStride();
                for (int x = 0; x < toWidth; x++) {
                    // Strides come from each plane, so the same loop serves planar and interleaved
                    // chroma layouts.
                    out.put(y * target.getRowStride() + x * target.getPixelStride(),
                            in.get(row + (left + x * fromWidth / toWidth) * source.getPixelStride()));
                }
            }
        }
    }
}
