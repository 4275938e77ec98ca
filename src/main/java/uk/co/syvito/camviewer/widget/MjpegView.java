/*
 * Decodes frames on a background thread and draws the newest one on the main thread. setSource
 * stops any earlier playback and starts a thread that reads frames into the volatile frame field,
 * asking for a redraw after each one. onDraw scales whatever frame is there into the view.
 * stopPlayback interrupts that thread and closes its stream, and both listeners are posted to the
 * main thread.
 */
package uk.co.syvito.camviewer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.IOException;

import timber.log.Timber;

/**
 * Shows the frames of an MJPEG stream as they arrive, read on a thread of its own.
 */
public class MjpegView extends View {

    /**
     * Display mode that stretches the frame over the whole view; any other mode fits it in,
     * keeping its aspect ratio.
     */
    public static final int SIZE_FULLSCREEN = 8;

    public interface OnStartedListener {
        void onStarted();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    private int displayMode;
    private OnStartedListener onStartedListener;
    private OnCompletionListener onCompletionListener;
    /**
     * Written by the reader thread and read in onDraw on the main thread; volatile so that onDraw
     * sees the latest frame, which it copies to a local before use.
     */
    private volatile Bitmap frame;
    private Thread thread;
    private MjpegInputStream source;

    public MjpegView(Context context) {
        super(context);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setOnStartedListener(OnStartedListener onStartedListener) {
        this.onStartedListener = onStartedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Starts showing this stream. Listeners are called on the main thread.
     */
    public void setSource(MjpegInputStream source) {
        // The earlier reader is stopped and its stream closed before the new stream is kept.
        stopPlayback();
        this.source = source;
        thread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    final boolean first = frame == null;
                    frame = source.readMjpegFrame();
                    // postInvalidate, unlike invalidate, may be called off the main thread; onDraw
                    // then runs on the main thread.
                    postInvalidate();
                    if (first && onStartedListener != null) {
                        post(onStartedListener::onStarted);
                    }
                }
            } catch (IOException e) {
                Timber.d("MJPEG stream ended: %s", e.getMessage());
                // An interrupt means stopPlayback ended the stream, so the completion listener is
                // told only of an end the view did not ask for.
                if (!Thread.currentThread().isInterrupted() && onCompletionListener != null) {
                    post(onCompletionListener::onCompletion);
                }
            }
        });
        thread.start();
    }

    public void stopPlayback() {
        if (thread != null) {
            // The interrupt flag alone doesn't end a blocked read; closing the stream below makes
            // that read fail with an IOException, which ends the loop.
            thread.interrupt();
            thread = null;
        }
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
                Timber.e(e);
            }
            source = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Bitmap bitmap = frame;
        if (bitmap == null) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        final Rect target;
        if (displayMode == SIZE_FULLSCREEN) {
            target = new Rect(0, 0, width, height);
        } else {
            // Fit mode, worked through: a 640x480 frame in a 1000x500 view gets scale min(1.5625,
            // 1.0417) = 1.0417, so it is drawn at 667x500, from 166,0 to 833,500.
            final float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            final int w = Math.round(bitmap.getWidth() * scale);
            final int h = Math.round(bitmap.getHeight() * scale);
            target = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        }
        canvas.drawBitmap(bitmap, null, target, null);
    }
}
