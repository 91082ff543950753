// Stand-in part shared by the five login plugins' stand-ins: their /login command, which logs the
// player who runs it in.
package standin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class LoginPlugin extends JavaPlugin implements CommandExecutor {
    public void onEnable() {
        getCommand("login").setExecutor(this);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        login((Player) sender);
        return true;
    }

    protected abstract void login(Player player);
}
