/*
 * Connects this server to a remote link server through Client and turns its replies into player
 * chat messages, kicks and changes to the shared main.getNot() list. Every frame is a tag such as
 * /c/, /m/, /mc/, /i/ or /d/, then a body, then /e/. The constructor opens the connection, sends
 * the /c/ handshake and starts a thread that in turn starts the listening thread. The server
 * replies with an ID, and sendDataMessage will not send until that ID is set. quit clears running
 * and interrupts both threads.
 */
package it.zalsarix.PinLogin.client;

import it.zalsarix.PinLogin.main;
import it.zalsarix.PinLogin.utils.LinkCommand;
import it.zalsarix.PinLogin.utils.PinUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ClientMain implements Runnable {

    private Thread run, listen;
    private Client client;
    /**
     * Loop flag for the listening thread; it is set before the handshake goes out so the loop runs
     * as soon as the thread starts.
     */
    private boolean running = false;

    public ClientMain(String name, String address, int port) {
        client = new Client(name, address, port);
        // A failed connect is only logged; the handshake is still sent and the threads still
        // start.
        boolean connect = client.openConnection(address);
        if (!connect) {
            main.getInst().getLogger().warning("Connection to main server failed!");
        }
        main.getInst().getLogger().info("Attempting a connection to main server");
        // Handshake frame: name lobby gives /c/lobby/e/, and the server's /c/<id>/e/ reply sets
        // the client ID.
        String connection = "/c/" + name + "/e/";
        running = true;
        client.send(connection.getBytes());
        run = new Thread(this, "Running");
        run.start();
    }

    public void sendMessage(String text) {
        send(text, true);
    }

    public void sendDataMessage(String message) {
        if (message.equals(""))
            return;
        // An ID of -1 means no handshake reply has arrived yet, so the client is rebuilt through
        // main.connect and this message is dropped, not queued.
        if (client == null || client.getID() == -1) {
            quit();
            main.connect();
            return;
        }
        // Frames as /mc/<id>:<message>/e/; ID 3 and text abc give /mc/3:abc/e/.
        message = "/mc/" + client.getID() + ":" + message + "/e/";
        client.send(message.getBytes());
    }

    public void run() {
        listen();
    }

    public void quit() {
        if (running) {
            running = false;
            if (listen.isAlive())
                listen.interrupt();
            if (run.isAlive())
                run.interrupt();
        }
    }

    /**
     * With text true the body becomes /m/<name>: <message>/e/; with false it goes out unchanged,
     * which lets the /i/ reply keep its own framing.
     */
    private void send(String message, boolean text) {
        if (message.equals(""))
            return;
        if (text) {
            message = client.getName() + ": " + message;
            message = "/m/" + message + "/e/";
        }
        client.send(message.getBytes());
    }

    public void listen() {
        listen = new Thread("Listen") {
            public void run() {
                while (running) {
                    // Blocks until the next frame arrives. /d/ matches anywhere in the frame,
                    // while the other tags must be at the start.
                    String message = client.receive();
                    if (message.startsWith("/c/")) {
                        if (client == null)
                            client = new Client(PinUtil.getClientName(), PinUtil.getServerHost(), PinUtil.getServerPort());
                        // Splitting /c/7/e/ on /c/ or /e/ gives an empty first part and 7 second,
                        // so the ID becomes 7; a non-numeric ID throws and ends this thread.
                        client.setID(Integer.parseInt(message.split("/c/|/e/")[1]));
                        main.getInst().getLogger().info("Successfully connected to server! ID: " + client.getID());
                    } else if (message.startsWith("/m/")) {
                        // Dropping two characters keeps a leading slash: /m/110:Steve/e/ becomes
                        // /110:Steve/e/, and the split leaves /110:Steve, the form sendToPlayer
                        // expects.
                        String text = message.substring(2);
                        text = text.split("/m/|/e/")[0];
                        sendToPlayer(text);
                    } else if (message.startsWith("/i/")) {
                        // Answers a /i/ probe with this client's ID.
                        String text = "/i/" + client.getID() + "/e/";
                        send(text, false);
                    } else if (message.contains("/d/")) {
                        quit();
                        main.getInst().getLogger().info("You have been kicked by server");
                    } else if (message.startsWith("/mc/")) {
                        // Same trimming as for /m/: /mc/110:Steve/e/ ends up as /110:Steve.
                        String text = message.substring(3);
                        text = text.split("/mc/|/e/")[0];
                        sendToPlayer(text);
                    }
                }
            }
        };
        listen.start();
    }

    /**
     * Joins Messages.Prefix and Messages.<msgCode>, puts the name in %player% and the name's
     * String hashCode in %code%, then turns & colour codes into chat colours.
     */
    private String defMess(String mcName, String msgCode){
        return ChatColor.translateAlternateColorCodes('&', main.getInst().getConfig().getString("Messages.Prefix") + main.getInst().getConfig().getString("Messages." + msgCode).replace("%player%", mcName).replace("%code%", String.valueOf(mcName.hashCode())));
    }

    /**
     * The body is /<code>:<player> and its first character is skipped, so /114:Steve gives code
     * 114 for Steve. A non-integer code is ignored, and only an online player whose name matches
     * ignoring case is affected.
     */
    public void sendToPlayer(String message) {
        if (!LinkCommand.isInteger(message.split(":")[0].substring(1)))
            return;
        for (Player p : Bukkit.getOnlinePlayers()) {
            int code = Integer.parseInt(message.split(":")[0].substring(1));
            String mcName = message.split(":")[1];
            if(!p.getName().equalsIgnoreCase(mcName)) continue;
            // Codes 110, 111 and 118 take the player off main.getNot(). Code 114 adds them, and
            // 116 and 117 may add them depending on the auth-plugin checks. Codes 112, 113 and 115
            // only send a message, and other codes do nothing.
            switch (code){
                case 110:
                    p.sendMessage(defMess(mcName, "LINK_SUCCESS_LINKED"));
                    if(main.getNot().contains(p)) {
                        main.getNot().remove(p);
                    }
                    break;
                case 111:
                    p.sendMessage(defMess(mcName, "LINK_ALREADY_LINKED"));
                    if(main.getNot().contains(p)) {
                        main.getNot().remove(p);
                    }
                    break;
                case 112:
                    p.sendMessage(defMess(mcName, "LINK_INVALID_ACCOUNT"));
                    break;
                case 113:
                    p.sendMessage(defMess(mcName, "LINK_INVALID_CODE"));
                    break;
                case 114:
                    p.sendMessage(defMess(mcName, "LINK_NEW_LOGIN"));
                    if(!main.getNot().contains(p)) {
                        main.getNot().add(p);
                    }
                    break;
                case 115:
                    p.sendMessage(defMess(mcName, "LINK_SUCCESS_LOGIN_IP"));
                    break;
                case 116:
                    // With an auth plugin enabled the player is only told; otherwise they are also
                    // held on the list.
                    if(main.isAuthPlugin()) {
                        p.sendMessage(defMess(mcName, "LINK_NOT_LINKED_CODE"));
                        break;
                    }
                    p.sendMessage(defMess(mcName, "LINK_NOT_LINKED_CODE"));
                    if(!main.getNot().contains(p)) {
                        main.getNot().add(p);
                    }
                    break;
                case 117:
                    if(main.isAuthPlugin()) {
                        p.sendMessage(defMess(mcName, "LINK_NOT_LINKED_AUTH_PLUGIN"));
                        // With an auth plugin enabled the player is held only when
                        // ForceLoginInAuthPlugin is true.
                        if(main.getInst().getConfig().getBoolean("ForceLoginInAuthPlugin") && !main.getNot().contains(p)) {
                            main.getNot().add(p);
                        }
                        break;
                    }
                    p.sendMessage(defMess(mcName, "LINK_NOT_LINKED_DEFAULT"));
                    if(!main.getNot().contains(p)) {
                        main.getNot().add(p);
                    }
                    break;
                case 118:
                    p.sendMessage(defMess(mcName, "LINK_ALLOW_LOGIN"));
                    if(main.getNot().contains(p)) {
                        main.getNot().remove(p);
                    }
                    break;
                case 119:
                    // The kick goes through the Bukkit scheduler because this runs on the
                    // listening thread, not the server thread; 20 ticks is one second at the
                    // normal tick rate.
                    Bukkit.getScheduler().runTaskLater(main.getInst(), () -> p.kickPlayer(defMess(mcName, "LINK_DENY_LOGIN")), 20L);
                    break;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }
}
