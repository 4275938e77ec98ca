// Stand-in for the dash cam's SDK (cn.samntd.dvrlinker), the members that the app calls. It sends
// the numbered commands to the dash cam's command channel over TCP: one request line
// "<command> <parameter>", answered by a line with the reply's length in bytes and then the reply
// (UTF-8). The dash cam's address is the system property camviewer.dashcam.host (default
// localhost), the channel's port camviewer.dashcam.port (default 9001).
package cn.samntd.dvrlinker.device.tool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVAPIs {

    private final Map<Integer, String> replies = new ConcurrentHashMap<>();

    private Socket socket;

    public static AVAPIs IOCTL_Initialize() {
        return new AVAPIs();
    }

    public void Add_Device(String name) {
        connect();
    }

    public void Del_Device(String name) {
        disconnect();
    }

    /**
     * 1 once the command channel is connected, else 0.
     */
    public int GetDeviceState(String name) {
        return connect() ? 1 : 0;
    }

    public void IOCTL_DeInitialize() {
        disconnect();
    }

    public String IOCTL_GET_DeviceIp() {
        return System.getProperty("camviewer.dashcam.host", "localhost");
    }

    /**
     * Sends the command and keeps its reply for avRecvIOCtrl; -1 when the dash cam can't be reached.
     */
    public synchronized int avSendIOCtrl(int channel, int command, String parameter, int size) {
        try {
            if (!connect()) {
                return -1;
            }
            final OutputStream out = socket.getOutputStream();
            out.write((command + " " + parameter.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            final ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != '\n'; b = in.read()) {
                if (b == -1) {
                    throw new IOException("Dash cam closed the channel");
                }
                line.write(b);
            }
            final byte[] reply = new byte[Integer.parseInt(line.toString("UTF-8").trim())];
            in.readFully(reply);
            replies.put(command, new String(reply, StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            disconnect();
            return -1;
        }
    }

    /**
     * The reply to the last command sent with this number, or "" when there is none.
     */
    public String avRecvIOCtrl(int channel, int command) {
        final String reply = replies.remove(command);
        return reply == null ? "" : reply;
    }

    /**
     * The sum of the bytes, unsigned, in 16 bits.
     */
    public static short avSYN_CheckSum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xff;
        }
        return (short) sum;
    }

    private synchronized boolean connect() {
        if (socket == null) {
            try {
                socket = new Socket(IOCTL_GET_DeviceIp(), Integer.getInteger("camviewer.dashcam.port", 9001));
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    private synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
            socket = null;
        }
    }
}
