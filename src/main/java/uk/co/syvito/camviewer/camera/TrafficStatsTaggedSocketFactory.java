/*
 * Every factory method builds on one unconnected socket whose connect tags it, so sockets returned
 * already connected and ones the caller connects later are tagged alike.
 */
package uk.co.syvito.camviewer.camera;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;

/**
 * Makes sockets that are tagged for traffic statistics, with the calling thread's stats tag, once
 * they are connected.
 */
public class TrafficStatsTaggedSocketFactory extends SocketFactory {

    @Override
    public Socket createSocket() {
        return new Socket() {
            // Socket.connect without a timeout calls this overload with 0, so both connect paths
            // tag the socket. The tag is applied only after a successful connect, and a failed
            // connect leaves the socket untagged.
            @Override
            public void connect(SocketAddress endpoint, int timeout) throws IOException {
                super.connect(endpoint, timeout);
                TrafficStats.tagSocket(this);
            }
        };
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return createSocket(new InetSocketAddress(host, port), null);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(new InetSocketAddress(host, port), new InetSocketAddress(localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(new InetSocketAddress(host, port), null);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(new InetSocketAddress(address, port), new InetSocketAddress(localAddress, localPort));
    }

    /**
     * Binds to the local address first when one is given, then connects with no timeout. A host
     * name is resolved when its InetSocketAddress is made, and an unresolved one makes connect
     * throw.
     */
    private Socket createSocket(SocketAddress endpoint, SocketAddress local) throws IOException {
        Socket socket = createSocket();
        if (local != null) {
            socket.bind(local);
        }
        socket.connect(endpoint);
        return socket;
    }
}
