package uk.co.syvito.camviewer.viewmodel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoEditorViewModelTest.Clip.class)
public class VideoEditorViewModelTest {

    /**
     * A 2 s clip (Robolectric's own extractor keeps no sample times): track 0 is video, a frame
     * each 100 ms and a key frame each 500 ms, track 1 is audio, a sample each 50 ms. Each sample
     * is its track's letter and time in ms, e.g. "v500;"; Robolectric's muxer writes the samples'
     * bytes one after the other.
     */
    @Implements(MediaExtractor.class)
    public static class Clip {
        private static final String[] MIMES = {"video/avc", "audio/mp4a-latm"};
        private static final int[] STEP_MS = {100, 50};
        private int track = -1;
        private long timeMs;

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        }

        @Implementation
        protected int getTrackCount() {
            return 2;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            return index == 0 ? MediaFormat.createVideoFormat(MIMES[0], 1920, 1080)
                    : MediaFormat.createAudioFormat(MIMES[1], 48000, 1);
        }

        @Implementation
        protected void selectTrack(int index) {
            track = index;
            timeMs = 0;
        }

        @Implementation
        protected void unselectTrack(int index) {
            track = -1;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            long step = track == 0 ? 500 : STEP_MS[1];
            timeMs = timeUs / 1000 / step * step;
        }

        @Implementation
        protected long getSampleTime() {
            return timeMs < 2000 ? timeMs * 1000 : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            return track == 1 || timeMs % 500 == 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            byte[] sample = (MIMES[track].substring(0, 1) + timeMs + ";").getBytes(StandardCharsets.US_ASCII);
            buffer.clear();
            buffer.put(sample).flip();
            return sample.length;
        }

        @Implementation
        protected boolean advance() {
            timeMs += STEP_MS[track];
            return timeMs < 2000;
        }

        @Implementation
        protected void release() {
        }
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cutsFromTheKeyFrameBeforeTheStartToTheEndWithTheAudio() throws Exception {
        File clip = new VideoEditorViewModel().trim(RuntimeEnvironment.getApplication(), Uri.parse("file:///clips/front.mp4"),
                folder.getRoot(), 700, 1300, 0, false).toBlocking().single();

        StringBuilder expected = new StringBuilder();
        for (int ms = 500; ms <= 1300; ms += 100) {
            expected.append("v").append(ms).append(";");
        }
        for (int ms = 500; ms <= 1300; ms += 50) {
            expected.append("a").append(ms).append(";");
        }
        assertEquals(expected.toString(), new String(Files.readAllBytes(clip.toPath()), StandardCharsets.US_ASCII));
        assertEquals(folder.getRoot(), clip.getParentFile());
    }
}
