/*
 * Gives tests control of DNS answers. It binds a UDP socket on a free loopback port and points the
 * dnsjava resolver there through the dns.server property. A daemon thread then answers every query
 * with the same addn. TXT record until close shuts the socket.
 */
package com.zalvidor.css.auth;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.ResolverConfig;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;

/** A DNS server on loopback that answers every query with the TXT record addn. holding the given strings. */
final class TxtResponder implements AutoCloseable {

    /**
     * Port 0 lets the system choose a free port, which the constructor reads back.
     */
    private final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());

    TxtResponder(String... strings) throws IOException {
        System.setProperty("dns.server", "127.0.0.1:" + socket.getLocalPort());
        // Makes dnsjava reread dns.server, so a resolver configured earlier stops querying the
        // previous server.
        ResolverConfig.refresh();
        TXTRecord addn = new TXTRecord(Name.fromString("addn."), DClass.IN, 60, Arrays.asList(strings));
        Thread thread = new Thread(() -> {
            // 512 bytes is the classic UDP DNS message size; anything longer is cut off at the
            // buffer length.
            byte[] buffer = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    Message query = new Message(Arrays.copyOf(buffer, packet.getLength()));
                    // The reply reuses the query's ID and sets QR, so the resolver matches it as
                    // the response to its query.
                    Message reply = new Message(query.getHeader().getID());
                    reply.getHeader().setFlag(Flags.QR);
                    reply.addRecord(query.getQuestion(), Section.QUESTION);
                    reply.addRecord(addn, Section.ANSWER);
                    byte[] wire = reply.toWire();
                    socket.send(new DatagramPacket(wire, wire.length, packet.getSocketAddress()));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        // As a daemon, a thread left blocked in receive does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() {
        socket.close();
    }
}
