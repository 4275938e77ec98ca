/*
 * Converts between Java integers and little-endian byte arrays, and concatenates byte arrays. The
 * readers mask each byte with 0xFF so that the sign extension of a negative byte cannot leak into
 * higher bits. The writers take the low byte of successive 8-bit right shifts.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ByteUtils {

  /**
   * Reads the four bytes from start as a little-endian int; for example, {0x10, 0x27, 0, 0} gives
   * 10000. start + 3 must lie inside the array, otherwise ArrayIndexOutOfBoundsException is
   * thrown.
   */
  public static int byteToInt(byte[] bytes, int start) {
    int l;
    l = bytes[start] & 0xFF;
    l |= (bytes[start + 1] << 8) & 0xFF00;
    l |= (bytes[start + 2] << 16) & 0xFF0000;
    l |= (bytes[start + 3] << 24) & 0xFF000000;
    return l;
  }

  /**
   * Only the first eight bytes are read. The loop starts from bytes[7], so that byte ends up as
   * the most significant one. This is the inverse of getBytesLong.
   */
  public static long bytes2Long(byte bytes[]) {
    long fin = 0;
    for (int i = 8; i > 0; i--) {
      fin = fin << 8 | (bytes[i - 1] & 0xFF);
    }
    return fin;
  }

  static byte[] getBytesLong(long data) {

    byte[] bytes = new byte[8];
    bytes[0] = (byte) (data & 0xff);
    bytes[1] = (byte) ((data >> 8) & 0xff);
    bytes[2] = (byte) ((data >> 16) & 0xff);
    bytes[3] = (byte) ((data >> 24) & 0xff);
    bytes[4] = (byte) ((data >> 32) & 0xff);
    bytes[5] = (byte) ((data >> 40) & 0xff);
    bytes[6] = (byte) ((data >> 48) & 0xff);
    bytes[7] = (byte) ((data >> 56) & 0xff);
    return bytes;
  }

  /**
   * Unlike byteToInt, this uses the whole array's length rather than a fixed four bytes. An empty
   * array gives 0.
   */
  static int bytesToInt(byte[] bytes) {
    int val = 0;
    //Iterate over all bytes, little-endian
    for (int i = 0; i < bytes.length; i++) {
      //For each byte perform a bitwise AND to remove any sign extension,
      // then shift it to the correct position.
      val += (bytes[i] & 0x00FF) << (8 * i);
      //Shifts: i=0, <<0, i=1, <<8, i=2, <<16, i=3, <<24
    }
    return val;
  }

  static byte[] getBytesInt(int data) {
    return new byte[] {
      (byte) (data & 0xFF),
      (byte) ((data >> 8) & 0xFF),
      (byte) ((data >> 16) & 0xFF),
      (byte) ((data >> 24) & 0xFF)
    };
  }

  /**
   * Drains the stream in 4096-byte chunks until read returns -1. The stream is left open for the
   * caller.
   */
  static byte[] toByteArray(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int count;
    while ((count = in.read(buffer)) != -1) {
      out.write(buffer, 0, count);
    }
    return out.toByteArray();
  }

  /**
   * Concatenates the arrays in argument order. The first pass sizes the result exactly, so each
   * input needs just one copy. A null element throws NullPointerException.
   */
  static byte[] byteMerger(byte[]... byteArray) {
    int size = 0;
    for (byte[] bytes : byteArray) {
      size += bytes.length;
    }
    byte[] newArray = new byte[size];
    int newPos = 0;
    for (byte[] bytes : byteArray) {
      System.arraycopy(bytes, 0, newArray, newPos, bytes.length);
      newPos += bytes.length;
    }
    return newArray;
  }

  /**
   * Produces two bytes, low byte first.
   */
  static byte[] shortToByteArray(short data) {
    return new byte[] {(byte) (data & 0xff), (byte) ((data >> 8) & 0xff)};
  }

  /**
   * Produces the same little-endian layout as getBytesInt.
   */
  static byte[] intToByteArray(int data) {
    return new byte[] {
      (byte) (data & 0xff),
      (byte) ((data >> 8) & 0xff),
      (byte) ((data >> 16) & 0xff),
      (byte) ((data >> 24) & 0xff)
    };
  }
}
