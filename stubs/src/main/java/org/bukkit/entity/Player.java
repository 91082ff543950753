// Stand-in for Bukkit's Player: one joined on the stand-in server's console, with the permissions
// named there ("op" makes an operator). A message prints as [<name>] <text>.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final InetSocketAddress address;
    private final Collection<String> permissions;

    public Player(String name, String ip, Collection<String> permissions) {
        this.name = name;
        this.address = new InetSocketAddress(ip, 0);
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOp() {
        return permissions.contains("op");
    }

    /** The offline-mode id, made from the name. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /** Ends with the same quit as the console's. */
    public void kickPlayer(String message) {
        System.out.println(name + " kicked: " + message);
        Bukkit.getServer().console("quit " + name);
    }
}
