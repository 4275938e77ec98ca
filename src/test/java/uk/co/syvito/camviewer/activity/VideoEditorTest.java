/*
 * Runs the app's video editor on a 2 s clip served by a shadow MediaExtractor, trims the clip with
 * touch drags on the range bar, saves it, and checks the saved file's bytes and location. Clip
 * replaces MediaExtractor for every extractor created in this class, and each instance keeps one
 * selected track and a current time. The editor's seeks, reads and advances walk those times, and
 * each sample's bytes name its track and time, so the saved file spells out exactly which samples
 * were copied and in what order.
 */
package uk.co.syvito.camviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.nextbase.driveguard.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import uk.co.syvito.camviewer.CamViewer;
import uk.co.syvito.camviewer.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoEditorTest.Clip.class)
public class VideoEditorTest {

    /**
     * The video that another app gives to edit: a 2 s clip (Robolectric's own extractor keeps no
     * sample times): track 0 is video, a frame each 100 ms and a key frame each 500 ms, track 1 is audio, a sample each 50 ms. Each sample
     * is its track's letter and time in ms, e.g. "v500;"; Robolectric's muxer writes the samples'
     * bytes one after the other.
     */
    @Implements(MediaExtractor.class)
    public static class Clip {
        /**
         * Indexed by track, 0 for video and 1 for audio; the first letter of each MIME type tags
         * that track's samples.
         */
        private static final String[] MIMES = {"video/avc", "audio/mp4a-latm"};
        /**
         * Frame and sample spacing per track; the 500 ms key frame spacing is written directly in
         * seekTo and getSampleFlags.
         */
        private static final int[] STEP_MS = {100, 50};
        /**
         * -1 until a track is selected; only one track is read at a time, since selecting another
         * replaces it.
         */
        private int track = -1;
        private long timeMs;

        /**
         * The source is ignored, so every URI gives the same clip.
         */
        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        }

        @Implementation
        protected int getTrackCount() {
            return 2;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            MediaFormat format = index == 0 ? MediaFormat.createVideoFormat(MIMES[0], 1920, 1080)
                    : MediaFormat.createAudioFormat(MIMES[1], 48000, 1);
            // 2,000,000 µs, the same 2 s at which getSampleTime and advance stop.
            format.setLong(MediaFormat.KEY_DURATION, 2_000_000);
            return format;
        }

        @Implementation
        protected void selectTrack(int index) {
            track = index;
            // Selecting a track restarts it at time 0.
            timeMs = 0;
        }

        @Implementation
        protected void unselectTrack(int index) {
            track = -1;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Video seeks round down to the last key frame, so 750 ms gives 500; audio rounds down
            // to its 50 ms grid, so 750 stays 750.
            long step = track == 0 ? 500 : STEP_MS[1];
            timeMs = timeUs / 1000 / step * step;
        }

        @Implementation
        protected long getSampleTime() {
            // -1 marks the end of the track once time reaches 2000 ms.
            return timeMs < 2000 ? timeMs * 1000 : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            // Every audio sample is a sync sample; video samples are sync only at 0, 500, 1000 and
            // 1500 ms.
            return track == 1 || timeMs % 500 == 0 ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            // Video at 500 ms gives "v500;", 5 bytes; the offset argument is ignored and the
            // sample goes at the buffer's start.
            byte[] sample = (MIMES[track].substring(0, 1) + timeMs + ";").getBytes(StandardCharsets.US_ASCII);
            // clear then flip leaves the position at 0 and the limit at the sample's length.
            buffer.clear();
            buffer.put(sample).flip();
            return sample.length;
        }

        @Implementation
        protected boolean advance() {
            // Returns false when the step reaches 2000 ms, the same point at which getSampleTime
            // turns -1.
            timeMs += STEP_MS[track];
            return timeMs < 2000;
        }

        @Implementation
        protected void release() {
        }
    }

    @Test
    public void anotherAppsVideoIsCutFromTheKeyFrameBeforeTheStartSavedAndOfferedToOpen() throws Exception {
        // The path need not exist, since Clip ignores the data source.
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.parse("file:///clips/front.mp4"), "video/mp4");
        // Resolving ACTION_EDIT through the package manager opens whichever activity the manifest
        // registers for editing video, instead of naming a class.
        ResolveInfo editor = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(edit, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(editor.activityInfo.name).asSubclass(Activity.class),
                edit.setClassName(editor.activityInfo.packageName, editor.activityInfo.name)).setup().get();
        View save = activity.findViewById(R.id.btnSave);
        // The save button is enabled only once the editor has read the clip.
        Phone.waitFor(save::isEnabled);

        // the range 750 ms to 1325 ms of the 2 s, chosen with the thumbs
        CrystalRangeSeekbar range = activity.findViewById(R.id.trimSeekBar);
        // Dragging from 0 moves the start thumb, and dragging from 2000 moves the end thumb.
        drag(range, 0, 750);
        drag(range, 2000, 1325);
        save.performClick();
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        View open = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.open_file), ((TextView) open).getText().toString());
        open.performClick();
        // Idles the main looper so the work posted by the click, including setting the result,
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7821, shadowOf(activity).getResultCode());
        File clip = new File(shadowOf(activity).getResultIntent().getData().getPath());
        StringBuilder expected = new StringBuilder();
        // Video runs from the key frame at 500 ms, the last one before 750, up to 1300 ms, the
        // last frame before the 1325 ms end: nine frames.
        for (int ms = 500; ms <= 1300; ms += 100) {
            expected.append("v").append(ms).append(";");
        }
        // Audio also starts at 500 ms rather than 750, in line with the video; that gives 17
        // samples to 1300, since 1350 is past the end. All video samples come before all audio
        // samples.
        for (int ms = 500; ms <= 1300; ms += 50) {
            expected.append("a").append(ms).append(";");
        }
        // The muxer writes samples back to back, so the file must hold exactly these tags in this
        // order.
        assertEquals(expected.toString(), new String(Files.readAllBytes(clip.toPath()), StandardCharsets.US_ASCII));
        // Saved into the app's documents directory.
        assertEquals(CamViewer.documentsDirectory(activity).getPath(), clip.getParent());
    }

    /**
     * Drags the bar's thumb from one time to another, in ms.
     */
    private static void drag(CrystalRangeSeekbar bar, int fromMs, int toMs) {
        // Touches along the bar's vertical middle.
        float y = bar.getHeight() / 2f;
        // All three events carry the same time.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x(bar, fromMs), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x(bar, toMs), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x(bar, toMs), y, 0));
    }

    private static float x(CrystalRangeSeekbar bar, int ms) {
        // 12 dp converted to pixels, kept clear at each end of the track.
        float thumb = 12 * bar.getResources().getDisplayMetrics().density;
        // Maps 0 to 2000 ms linearly between the two insets; for example, 750 ms lands 37.5% along
        // the width left after the padding and both insets.
        return bar.getPaddingLeft() + thumb + ms / 2000f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * thumb);
    }
}
