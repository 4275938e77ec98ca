/*
 * Background thread that takes timestamped video records off a shared queue and hands each frame
 * to SamMedia.decodeVideo, pausing 33 ms between frames. Timestamps are compared in whole
 * thousands: each time that value rises, MSG_UPDATEDECODETIME is sent to the Handler, and reaching
 * duration sends MSG_COMPLETED and ends the loop. setPaused and stopVideoDecoderThread are called
 * from other threads and only flip volatile flags that the loop checks on each pass.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import android.os.Handler;

import java.util.concurrent.ConcurrentLinkedQueue;

import timber.log.Timber;

class VideoDecoderThread extends Thread {
    private final ConcurrentLinkedQueue<byte[]> recordQueue;
    private final SamMedia samMedia;
    private final Handler handler;
    /**
     * Compared with the timestamp divided by 1000.
     */
    private int duration;
    private volatile boolean isRunning = true;
    private volatile boolean isPaused = false;


    VideoDecoderThread(SamMedia samMedia, ConcurrentLinkedQueue<byte[]> recordQueue, int duration, Handler handler) {
        this.samMedia = samMedia;
        this.recordQueue = recordQueue;
        this.duration = duration;
        this.handler = handler;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    void stopVideoDecoderThread() {
        isRunning = false;
    }

    @Override
    public void run() {
        byte[] recordBuffer = null;
        byte[] decoderBuffer = null;
        byte[] timestampBytes = new byte[8];
        long time = 0;
        long startTimeOffset = 0;
        while (isRunning) {
            // While paused, the queue is not consumed; the flag is rechecked every 33 ms.
            if (isPaused) {
                try {
                    sleep(33);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }
                continue;
            }

            // An empty queue gives null, and the loop tries again at once.
            recordBuffer = recordQueue.poll();
            if (recordBuffer != null) {
                // each record: 8-byte timestamp header, frame data from offset 16
                System.arraycopy(recordBuffer, 0, timestampBytes, 0, timestampBytes.length);
                time = ByteUtils.bytes2Long(timestampBytes);
                decoderBuffer = new byte[recordBuffer.length - 16];
                System.arraycopy(recordBuffer, 16, decoderBuffer, 0, decoderBuffer.length);
                // A zero offset counts as unset, so the first record becomes the baseline.
                if (startTimeOffset == 0) {
                    startTimeOffset = time;
                }
                // A timestamp earlier than the baseline resets it without a message, e.g. baseline
                // 7400 and time 5100.
                if (startTimeOffset / 1000 > time / 1000) {
                    startTimeOffset = time;
                }
                // Example: baseline 5200, time 6100 gives 5 < 6, so 6 is reported and 6100 becomes
                // the new baseline.
                if (startTimeOffset / 1000 < time / 1000) {
                    handler.obtainMessage(GrainMediaMediaPlayer.MSG_UPDATEDECODETIME, time / 1000).sendToTarget();
                    Timber.d("position: %d", (int) (time / 1000));
                    startTimeOffset = time;
                }
                // Exact match only: with duration 60, a time of 60999 gives 60 and completes, and
                // that frame is not decoded.
                if (time / 1000 == duration) {
                    Timber.d("Completed the playback, shutting down playback");
                    isRunning = false;
                    handler.sendEmptyMessage(GrainMediaMediaPlayer.MSG_COMPLETED);
                } else {
                    samMedia.decodeVideo(decoderBuffer, decoderBuffer.length);
                    try {
                        sleep(33);
                    } catch (InterruptedException e) {
                        Timber.e(e);
                    }
                }
            } else if (time / 1000 == duration) {
                isRunning = false;
            }

        }
    }
}
