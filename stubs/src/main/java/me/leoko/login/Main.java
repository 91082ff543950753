// Stand-in for the AdvancedLogin login plugin, enabled as "AdvancedLogin": logingin holds the
// lower-cased names of the players still logging in, added on join and removed on /login.
package me.leoko.login;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.plugin.Plugin;

import standin.LoginPlugin;

@Plugin(name = "AdvancedLogin", version = "stand-in")
@Commands(@Command(name = "login"))
public class Main extends LoginPlugin implements Listener {
    private static Main instance;
    public final Set<String> logingin = ConcurrentHashMap.newKeySet();

    public static Main get() {
        return instance;
    }

    public void onEnable() {
        instance = this;
        super.onEnable();
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        logingin.add(e.getPlayer().getName().toLowerCase());
    }

    protected void login(Player player) {
        logingin.remove(player.getName().toLowerCase());
    }
}
