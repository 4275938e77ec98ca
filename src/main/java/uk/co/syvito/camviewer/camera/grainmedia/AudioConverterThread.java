/*
 * Drains the AAC queue on its own thread, one frame at a time, sleeping 10 ms whenever the queue
 * is empty.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import java.util.Queue;

import timber.log.Timber;

/**
 * Hands the received AAC frames to SamMedia's audio decoder, whose callback queues the PCM.
 */
class AudioConverterThread extends Thread {
    private final SamMedia samMedia;
    private final Queue<byte[]> aacQueue;
    /**
     * volatile so a stop from another thread is seen. The loop ends after the frame in progress,
     * and an interrupt is only logged, not treated as a stop.
     */
    private volatile boolean isRunning = true;

    AudioConverterThread(SamMedia samMedia, Queue<byte[]> aacQueue) {
        this.samMedia = samMedia;
        this.aacQueue = aacQueue;
    }

    void stopAudioConverterThread() {
        isRunning = false;
    }

    @Override
    public void run() {
        while (isRunning) {
            byte[] aac = aacQueue.poll();
            if (aac != null) {
                samMedia.decodeAudio(aac);
            } else {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }
            }
        }
    }
}
