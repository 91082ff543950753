// Stand-in for the LockLogin login plugin, enabled as "LockLogin": /login marks the player logged,
// which PlayerU.isLogged() reads.
package io.github.karmaconfigs.Spigot;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.plugin.Plugin;

import standin.LoginPlugin;

@Plugin(name = "LockLogin", version = "stand-in")
@Commands(@Command(name = "login"))
public class LockLogin extends LoginPlugin {
    public static final Set<String> LOGGED = ConcurrentHashMap.newKeySet();

    protected void login(Player player) {
        LOGGED.add(player.getName());
    }
}
