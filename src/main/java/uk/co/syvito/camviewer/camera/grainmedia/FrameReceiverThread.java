/*
 * Receives the frame stream from the device at deviceIp on a background thread and sorts the
 * frames into two queues shared with the thread's creator. run connects to port 9002, sends an
 * eight-byte request, then repeatedly reads a 32-byte header and the payload that header
 * announces. Type 7 frames go to audioQueue as raw payload; other frame types go to recordQueue
 * behind a 16-byte prefix. Exceptions trigger a reconnect after a short pause, while end-of-stream
 * ends the thread. stopSocketThread takes effect only at the next loop check.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import timber.log.Timber;

class FrameReceiverThread extends Thread {

  private final String deviceIp;

  private final ConcurrentLinkedQueue<byte[]> recordQueue;
  private final ConcurrentLinkedQueue<byte[]> audioQueue;

  /**
   * The field is volatile so that a write from stopSocketThread on another thread is seen by run's
   * loop checks.
   */
  private volatile boolean isRunning = true;

  FrameReceiverThread(
      String deviceIp,
      ConcurrentLinkedQueue<byte[]> recordQueue,
      ConcurrentLinkedQueue<byte[]> audioQueue) {
    this.deviceIp = deviceIp;
    this.recordQueue = recordQueue;
    this.audioQueue = audioQueue;
  }

  void stopSocketThread() {
    isRunning = false;
  }

  @Override
  public void run() {
    Timber.d("SocketThread.run: starting");
    while (isRunning) {
      // try-with-resources closes the socket on every exit, including the returns taken on
      // end-of-stream.
      try (Socket socket = new Socket(deviceIp, 9002)) {
        OutputStream os = socket.getOutputStream();
        // A fixed four-byte tag followed by four zero bytes is sent once per connection, before
        // any reads.
        os.write(new byte[] {83, 90, 66, 90});
        os.write(new byte[] {0, 0, 0, 0});
        os.flush();
        DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());

        byte[] headBytes = new byte[32];
        byte[] ts = new byte[8];

        int bytesRead = 0, previouslyRead = 0;

        while (isRunning) {
          // read may return fewer bytes than requested, so bytesRead keeps the offset until all 32
          // header bytes have arrived.
          while (isRunning) {
            // Blocking read without timeout: may wait indefinitely if the camera stops sending
            int read = dataInputStream.read(headBytes, bytesRead, headBytes.length - bytesRead);
            if (read == -1) {
              Timber.e(" head input stream is return -1");
              return;
            }
            bytesRead += read;
            if (bytesRead == headBytes.length) {
              bytesRead = 0;
              break;
            }
          }
          // The header is little-endian: payload size at offset 4, seconds at 12, an 8-byte
          // timestamp at 16 and the frame type as one unsigned byte at 25.
          int size = ByteUtils.byteToInt(headBytes, 4);
          int sec = ByteUtils.byteToInt(headBytes, 12);
          byte[] frameTypeBytes = new byte[1];
          System.arraycopy(headBytes, 25, frameTypeBytes, 0, 1);
          int frameType = frameTypeBytes[0] & 0xFF;
          System.arraycopy(headBytes, 16, ts, 0, 8);
          long timestamp = ByteUtils.bytes2Long(ts);

          // The IOException is caught below, which causes a reconnect after the pause.
          if (size < 0) {
            throw new IOException("Invalid frame size: " + size);
          }
          // Grow the buffer as data arrives rather than allocating the announced size up front
          byte[] frameBytes = new byte[Math.min(size, 4096)];

          int nRead = previouslyRead;
          while (isRunning) {
            // When the buffer is full but the frame is still incomplete, the capacity doubles,
            // capped at size. For example, size 10000 grows the buffer from 4096 to 8192 to 10000.
            // A zero-size frame completes at once, because a zero-length read returns 0.
            if (nRead == frameBytes.length && nRead < size) {
              frameBytes =
                  Arrays.copyOf(frameBytes, (int) Math.min(size, 2L * frameBytes.length));
            }
            int read = dataInputStream.read(frameBytes, nRead, frameBytes.length - nRead);
            // End-of-stream in the middle of a frame returns from run. This ends the thread
            // without reconnecting and drops the partial frame.
            if (read == -1) {
              return;
            }
            previouslyRead += read;
            nRead += read;
            if (nRead == size) {
              previouslyRead = 0;
              // The prefix is the 8-byte timestamp, then the 4-byte type, then the 4-byte seconds
              // value, all little-endian, for 16 bytes in total.
              byte[] head =
                  ByteUtils.byteMerger(
                      ByteUtils.getBytesLong(timestamp),
                      ByteUtils.getBytesInt(frameType),
                      ByteUtils.getBytesInt(sec));
              // One-byte frames and type 0 frames are read fully but not queued.
              if (size != 1 && frameType != 0) {
                switch (frameType) {
                  case 7:
                    // Audio payloads are queued without the prefix.
                    audioQueue.add(frameBytes);
                    break;
                  default:
                    recordQueue.add(ByteUtils.byteMerger(head, frameBytes));
                    break;
                }
              }
              break;
            }
          }
        }
        Timber.d("SocketThread.run: closing socket");
        socket.close();

      } catch (Exception e) {
        try {
          // Short pause before reconnecting after a failure
          Thread.sleep(33L);
        } catch (InterruptedException e1) {
          break;
        }
        // A SocketException is logged by its message only; other exceptions are logged with their
        // stack trace.
        if (e instanceof SocketException) {
          Timber.e(e.getMessage());
        } else {
          Timber.e(e);
        }
      }
    }
    Timber.d("SocketThread.run: ended");
  }
}
