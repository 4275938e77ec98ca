/*
 * Drains the PCM queue into a streaming AudioTrack that exists only inside run; run stops and
 * releases it once stopAudioDecoderThread ends the loop.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Queue;

import timber.log.Timber;

/**
 * Plays the decoded audio: 16-bit mono PCM at 8 kHz.
 */
class AudioDecoderThread extends Thread {
    /**
     * At 8000 samples of 2 bytes each, one second of audio is 16000 bytes, so a 320-byte chunk
     * plays for 20 ms.
     */
    private static final int SAMPLE_RATE = 8000;

    private final Queue<byte[]> pcmQueue;
    private volatile boolean isRunning = true;
    private volatile boolean isPaused = false;

    AudioDecoderThread(Queue<byte[]> pcmQueue) {
        this.pcmQueue = pcmQueue;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    void stopAudioDecoderThread() {
        isRunning = false;
    }

    @Override
    public void run() {
        final int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
        track.play();
        while (isRunning) {
            // While paused nothing is taken, so chunks pile up in the queue and play on resume;
            // the track itself keeps playing.
            byte[] pcm = isPaused ? null : pcmQueue.poll();
            if (pcm != null) {
                // In stream mode, write blocks until the track has room.
                track.write(pcm, 0, pcm.length);
            } else {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }
            }
        }
        track.stop();
        track.release();
    }
}
