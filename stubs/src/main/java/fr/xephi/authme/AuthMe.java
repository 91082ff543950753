// Stand-in for the AuthMe login plugin, enabled as "AuthMe": /login fires LoginEvent.
package fr.xephi.authme;

import fr.xephi.authme.events.LoginEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.plugin.Plugin;

import standin.LoginPlugin;

@Plugin(name = "AuthMe", version = "stand-in")
@Commands(@Command(name = "login"))
public class AuthMe extends LoginPlugin {
    protected void login(Player player) {
        getServer().getPluginManager().callEvent(new LoginEvent(player));
    }
}
