/*
 * Plugin entry point that holds the static state shared with ClientMain and the listeners: the
 * plugin instance, the current ClientMain, the list of held players, a logged flag and a
 * player-to-integer map. onEnable sets the instance and writes or migrates config.yml. It then
 * registers exactly one login listener, chosen by the first enabled auth plugin in a fixed order,
 * plus a PlayerListener and the three command executors, and calls connect last. connect replaces
 * any running ClientMain with a new one built from PinUtil's name, host and port, and onDisable
 * stops it.
 */
package it.zalsarix.PinLogin;

import it.zalsarix.PinLogin.client.ClientMain;
import it.zalsarix.PinLogin.hook.AdvancedLoginListener;
import it.zalsarix.PinLogin.hook.AuthMeListener;
import it.zalsarix.PinLogin.hook.DefaultListener;
import it.zalsarix.PinLogin.hook.LockLoginListener;
import it.zalsarix.PinLogin.hook.SuperAuthListener;
import it.zalsarix.PinLogin.hook.xAuthListener;
import it.zalsarix.PinLogin.utils.LinkCommand;
import it.zalsarix.PinLogin.utils.PinUtil;
import it.zalsarix.PinLogin.utils.PlayerListener;
import org.bstats.bukkit.Metrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.dependency.SoftDependency;
import org.bukkit.plugin.java.annotation.dependency.SoftDependsOn;
import org.bukkit.plugin.java.annotation.plugin.Description;
import org.bukkit.plugin.java.annotation.plugin.LogPrefix;
import org.bukkit.plugin.java.annotation.plugin.Plugin;
import org.bukkit.plugin.java.annotation.plugin.Website;
import org.bukkit.plugin.java.annotation.plugin.author.Author;

@Plugin(name = "PinLogin", version = "1.0.6")
@Description("Lightweight extra protection to AuthMe or simply a login system with discord")
@Author("plugindev")
@Website("http://plugindev.example/")
@LogPrefix("PinLogin")
@SoftDependsOn({
        @SoftDependency("AuthMe"),
        @SoftDependency("AdvancedLogin"),
        @SoftDependency("LockLogin"),
        @SoftDependency("xAuth"),
        @SoftDependency("SuperAuth")
})
@Commands({
        @org.bukkit.plugin.java.annotation.command.Command(name = "link", desc = "Default link command"),
        @org.bukkit.plugin.java.annotation.command.Command(name = "linkrestart", desc = "Restart connection to the server"),
        @org.bukkit.plugin.java.annotation.command.Command(name = "linkreload", desc = "Reload config file if you made changes")
})
public class main extends JavaPlugin {
    // Set in onEnable; isPluginEnabled and ClientMain both reach the server through getInst, so it
    // must be set before either of them runs.
    private static main inst;
    private static ClientMain client;
    // Players ClientMain holds back: it adds them on reply codes 114, 116 and 117 and removes them
    // on 110, 111 and 118. The list is null until onEnable creates it.
    private static List<Player> not;
    private static boolean logged = false;
    // Map exposed through getTasks; its concurrent type lets more than one thread read and write
    // it.
    private static ConcurrentHashMap<Player, Integer> tasks = new ConcurrentHashMap<>();

    public static main getInst() {
        return inst;
    }

    public static ClientMain getClient() {
        return client;
    }

    public static void setClient(ClientMain tuClient) {
        client = tuClient;
    }

    public static List<Player> getNot() {
        return not;
    }

    public static boolean isLogged() {
        return logged;
    }

    public static void setLogged(boolean x) {
        logged = x;
    }

    // True if any of the five soft-dependency auth plugins is enabled; ClientMain uses this to
    // pick the messages and holds for codes 116 and 117.
    public static boolean isAuthPlugin(){
        return isPluginEnabled("AuthMe") || isPluginEnabled("AdvancedLogin") || isPluginEnabled("LockLogin") || isPluginEnabled("xAuth") || isPluginEnabled("SuperAuth");
    }

    private static boolean isPluginEnabled(String pl) {
        return main.getInst().getServer().getPluginManager().isPluginEnabled(pl);
    }

    public static ConcurrentHashMap<Player, Integer> getTasks() {
        return tasks;
    }

    public void onEnable() {
        //Stats
        Metrics metrics = new Metrics(this, PinUtil.getPluginId());
        // Created before connect starts the client threads that add to it.
        not = new ArrayList<>();
        // ## Startup Section ## \\
        inst = this;
        setupConfig();
        // Only the first enabled auth plugin in this order gets a listener, even when several are
        // installed; with none enabled, DefaultListener handles login.
        if(isPluginEnabled("AuthMe")){
            getServer().getPluginManager().registerEvents(new AuthMeListener(), this);
            getLogger().info(getName() + " hooked into AuthMe");
        }else if(isPluginEnabled("AdvancedLogin")){
            getServer().getPluginManager().registerEvents(new AdvancedLoginListener(), this);
            getLogger().info(getName() + " hooked into AdvancedLogin");
        }else if (isPluginEnabled("LockLogin")){
            getServer().getPluginManager().registerEvents(new LockLoginListener(), this);
            getLogger().info(getName() + " hooked into LockLogin");
        }else if (isPluginEnabled("xAuth")){
            getServer().getPluginManager().registerEvents(new xAuthListener(), this);
            getLogger().info(getName() + " hooked into xAuth");
        }else if (isPluginEnabled("SuperAuth")){
            getServer().getPluginManager().registerEvents(new SuperAuthListener(), this);
            getLogger().info(getName() + " hooked into SuperAuth");
        }else {
            getServer().getPluginManager().registerEvents(new DefaultListener(), this);
            getServer().getLogger().info(getName() + " Enabling default login system");
        }
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);
        // Each of the three commands gets its own LinkCommand instance.
        getCommand("link").setExecutor(new LinkCommand());
        getCommand("linkrestart").setExecutor(new LinkCommand());
        getCommand("linkreload").setExecutor(new LinkCommand());
        // Runs after the config and listeners are ready; the ClientMain constructor opens the
        // connection and sends the handshake on this thread.
        connect();
    }

    // Also called from ClientMain.sendDataMessage when no ID is assigned yet. A running client is
    // quit first so its threads stop before the field is replaced, and after such a quit isRunning
    // is false, so quit is not called twice.
    public static void connect() {
        if (getClient() != null && getClient().isRunning()) {
            getClient().quit();
        }
        client = new ClientMain(PinUtil.getClientName(), PinUtil.getServerHost(), PinUtil.getServerPort());
    }

    public void onDisable() {
        // ## Shutdown Section ## \\
        if(client != null) {
            // client stays null if onEnable never reached connect, hence the check.
            client.quit();
        }
    }

    private void setupConfig() {
        File configFile = new File(getDataFolder(), "config.yml");
        // A missing file gets every default written at once. An existing file is only migrated, so
        // defaults listed here are never merged into it.
        if(!configFile.exists()){
            getConfig().set("ForceLoginInAuthPlugin", false);
            getConfig().set("PluginMode", "DEFAULT");
            getConfig().set("Messages.Prefix", "&c&k|&r &4&lPinLogin &7> ");
            getConfig().set("Messages.USAGE", "&cUsage: &7/link <code>");
            getConfig().set("Messages.INVALID_TEXT", "&cInvalid number! Please use: &7/link <code>");
            getConfig().set("Messages.LINK_SUCCESS_LINKED", "&cYour account has been linked!");
            getConfig().set("Messages.LINK_ALREADY_LINKED", "&cYour account is already linked!");
            getConfig().set("Messages.LINK_INVALID_ACCOUNT", "&cThis code doesn't belong to you!");
            getConfig().set("Messages.LINK_INVALID_CODE", "&cSorry, but we don't have this code in our database!");
            getConfig().set("Messages.LINK_NEW_LOGIN", "&cA new connection detected! Please confirm your identity thur our discord message we've just sent!");
            getConfig().set("Messages.LINK_SUCCESS_LOGIN_IP", "&cYou have been logged with existing session!");
            getConfig().set("Messages.LINK_NOT_LINKED_CODE", "&cYou didn't liked you account yet! Please use &7/link <code>&c!");
            getConfig().set("Messages.LINK_NOT_LINKED_DEFAULT", "&f&lHi! &cPlease link your account with discord before you can play. Join our discord &7( discord.me/<discord> )&c and verify the &7#pinlogin&c channel!");
            getConfig().set("Messages.LINK_NOT_LINKED_AUTH_PLUGIN", "&f&lHi! &cYou can try our new security system thru discord! For more info, please join our discord server &7( discord.me/<discord> )&c and verify the &7#pinlogin&c channel!");
            getConfig().set("Messages.LINK_ALLOW_LOGIN", "&cYou logged in successfully!");
            getConfig().set("Messages.LINK_DENY_LOGIN", "&cYou connection has been rejected!");
            saveConfig();
        }else{
            // Removes the old ForceLoginInAuthMe key and sets ForceLoginInAuthPlugin to false; the
            // old value is not carried over.
            if(getConfig().contains("ForceLoginInAuthMe")) {
                getConfig().set("ForceLoginInAuthMe", null);
                getConfig().set("ForceLoginInAuthPlugin", false);
                saveConfig();
            }
            // Renames the message key and keeps its text.
            if(getConfig().contains("Messages.LINK_NOT_LINKED_AUTHME")) {
                String data = getConfig().getString("Messages.LINK_NOT_LINKED_AUTHME");
                getConfig().set("Messages.LINK_NOT_LINKED_AUTHME", null);
                getConfig().set("Messages.LINK_NOT_LINKED_AUTH_PLUGIN",  data);
                saveConfig();
            }
            // Maps the old boolean to PluginMode: true becomes STAFFONLY, and false or a
            // non-boolean value becomes DEFAULT.
            if(getConfig().contains("StaffOnlyMode")) {
                if(getConfig().getBoolean("StaffOnlyMode")){
                    getConfig().set("StaffOnlyMode", null);
                    getConfig().set("PluginMode", "STAFFONLY");
                }else{
                    getConfig().set("StaffOnlyMode", null);
                    getConfig().set("PluginMode", "DEFAULT");
                }
                // Each migration saves on its own, so a file with several old keys is written once
                // per key.
                saveConfig();
            }
        }
    }
}
