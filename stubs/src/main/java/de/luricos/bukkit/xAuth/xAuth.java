// Stand-in for the xAuth login plugin, enabled as "xAuth". It keeps its players itself, so it is
// its own player manager: getPlayer makes a player's xAuthPlayer on the first call and hands out
// that one after, and /login authenticates it.
package de.luricos.bukkit.xAuth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.plugin.Plugin;

import standin.LoginPlugin;

@Plugin(name = "xAuth", version = "stand-in")
@Commands(@Command(name = "login"))
public class xAuth extends LoginPlugin {
    private static xAuth plugin;
    private final Map<String, xAuthPlayer> players = new ConcurrentHashMap<>();

    public static xAuth getPlugin() {
        return plugin;
    }

    public void onEnable() {
        plugin = this;
        super.onEnable();
    }

    public xAuth getPlayerManager() {
        return this;
    }

    public xAuthPlayer getPlayer(Player player) {
        return players.computeIfAbsent(player.getName(), name -> new xAuthPlayer());
    }

    protected void login(Player player) {
        getPlayer(player).authenticated = true;
    }
}
