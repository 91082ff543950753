// Stand-in for the link server, a Discord-linked sign-in service that can't be had here: on UDP
// 127.0.0.1:1998 it hands out IDs, relays /m/ chat to every client and answers reports 200 and 201
// with verdicts as /mc/<code>:<player>/e/.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LinkServer implements Runnable {
    private final DatagramSocket socket;
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, SocketAddress> clients = new ConcurrentHashMap<>();
    /** Linked players, each with the IP it was linked or last allowed at. */
    private final Map<String, String> linked = new ConcurrentHashMap<>();
    /** Link codes handed out, each with its player. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Logins from another IP waiting for allow or deny: player, then {client id, IP}. */
    private final Map<String, String[]> waiting = new ConcurrentHashMap<>();

    public LinkServer(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        new Thread(this, "Link server").start();
    }

    public static void main(String[] args) throws IOException {
        LinkServer server = new LinkServer(1998);
        System.out.println("Link server listening on 127.0.0.1:1998");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.console(line);
        }
        System.exit(0);
    }

    public void run() {
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            System.out.println("received " + text);
            try {
                receive(text, packet.getSocketAddress());
            } catch (RuntimeException e) {
                System.out.println("bad packet: " + e);
            }
        }
    }

    private void receive(String text, SocketAddress from) {
        if (text.startsWith("/c/")) {
            int id = lastId.incrementAndGet();
            clients.put(id, from);
            send(from, "/c/" + id + "/e/");
        } else if (text.startsWith("/m/")) {
            clients.values().forEach(client -> send(client, text));
        } else if (text.startsWith("/mc/")) {
            String[] fields = text.substring(4, text.indexOf("/e/")).split(":");
            String id = fields[0], player = fields[2];
            if (fields[1].equals("200")) {
                String ip = linked.get(player);
                if (ip == null) {
                    answer(id, codes.containsValue(player) ? 116 : 117, player);
                } else if (ip.equals(fields[3])) {
                    answer(id, 115, player);
                } else {
                    waiting.put(player, new String[] {id, fields[3]});
                    answer(id, 114, player);
                }
            } else if (fields[1].equals("201")) {
                String owner = codes.get(fields[3]);
                if (linked.containsKey(player)) {
                    answer(id, 111, player);
                } else if (player.equals(owner)) {
                    codes.remove(fields[3]);
                    linked.put(player, fields[4]);
                    answer(id, 110, player);
                } else {
                    answer(id, owner == null ? 113 : 112, player);
                }
            }
        }
    }

    /** Runs one console line, as main reads them. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "code":
                codes.put(String.valueOf(words[1].hashCode()), words[1]);
                System.out.println("link code for " + words[1] + ": " + words[1].hashCode());
                break;
            case "allow":
            case "deny":
                String[] login = waiting.remove(words[1]);
                boolean allow = words[0].equals("allow");
                if (login == null) {
                    System.out.println("no login of " + words[1] + " is waiting");
                } else {
                    if (allow) {
                        linked.put(words[1], login[1]);
                    }
                    answer(login[0], allow ? 118 : 119, words[1]);
                }
                break;
            case "ping":
                clients.values().forEach(client -> send(client, "/i/"));
                break;
            case "kick":
                SocketAddress client = clients.remove(Integer.parseInt(words[1]));
                if (client != null) {
                    send(client, "/d/");
                }
                break;
            default:
                System.out.println("unknown: " + line);
        }
    }

    private void answer(String id, int code, String player) {
        send(clients.get(Integer.parseInt(id)), "/mc/" + code + ":" + player + "/e/");
    }

    private void send(SocketAddress to, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            System.out.println("could not send " + text + ": " + e);
        }
    }
}
