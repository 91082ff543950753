// Stand-in for the SuperAuth login plugin, enabled as "SuperAuth": /login fires AfterAuthEvent.
package xyz.theprogramsrc.superauth;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.plugin.Plugin;

import standin.LoginPlugin;
import xyz.theprogramsrc.superauth.api.events.AfterAuthEvent;

@Plugin(name = "SuperAuth", version = "stand-in")
@Commands(@Command(name = "login"))
public class SuperAuth extends LoginPlugin {
    protected void login(Player player) {
        getServer().getPluginManager().callEvent(new AfterAuthEvent(player));
    }
}
