// Stand-in for Bukkit's static Bukkit class: the way to the one running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        server = running;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static String getName() {
        return "Bukkit stand-in";
    }

    public static String getVersion() {
        return "stand-in";
    }

    /**
     * Always false here, whereas Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() {
        return false;
    }
}
