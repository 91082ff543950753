/*
 * Sends and receives UDP datagrams to one host and port. openConnection has to run first, since it
 * creates the socket and resolves the address that send and receive rely on. The ID stays -1 until
 * setID stores one.
 */
package it.zalsarix.PinLogin.client;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class Client {

    private String name;
    private int port;
    private DatagramSocket socket;
    private InetAddress ip;
    private int ID = -1;

    public Client(String name, String address, int port) {
        this.name = name;
        this.port = port;
    }

    public boolean openConnection(String address) {
        try {
            socket = new DatagramSocket();
            ip = InetAddress.getByName(address);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public String receive() {
        // A datagram longer than 1024 bytes is cut to 1024, and only the received length is
        // decoded, with the platform charset.
        byte[] data = new byte[1024];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        try {
            socket.receive(packet);
        } catch (IOException e) {
            // A failed receive gives the empty string, which callers can't tell from an empty
            // datagram.
            return "";
        }
        return new String(packet.getData(), 0, packet.getLength());
    }

    public void send(final byte[] data) {
        try {
            socket.send(new DatagramPacket(data, data.length, ip, port));
        } catch (IOException | IllegalArgumentException e) {
            // no address (the host could not be found) or the network refused: the packet is lost
        }
    }

    public String getName() {
        return name;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
