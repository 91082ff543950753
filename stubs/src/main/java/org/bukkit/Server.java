// Stand-in for the Bukkit server, a host program not rebuilt here: it enables the plugin classes it
// is given, in order, then reads console lines (README). Plugin data lives in plugins/<name>/.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.ServerScheduler;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new ServerScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final CommandSender console = System.out::println;

    public Server(File folder, String... mainClasses) throws ReflectiveOperationException {
        this.folder = folder;
        Bukkit.setServer(this);
        LogManager.getLogManager().reset();
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            public void flush() {
            }

            public void close() {
            }
        });
        for (String mainClass : mainClasses) {
            JavaPlugin plugin = (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
            Commands declared = plugin.getClass().getAnnotation(Commands.class);
            // Commands here come from the class's @Commands annotation at construction. Bukkit
            // itself reads a plugin's commands from its plugin.yml.
            for (org.bukkit.plugin.java.annotation.command.Command command : declared == null
                    ? new org.bukkit.plugin.java.annotation.command.Command[0] : declared.value()) {
                commands.put(command.name(), new Command(command.name()));
            }
            pluginManager.enablePlugin(plugin);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        server.console("stop");
        System.exit(0);
    }

    /** Runs one console line, as main reads them. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                player = new Player(words[1], words[2], Arrays.asList(words).subList(3, words.length));
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "chat":
                String text = line.trim().split(" +", 3)[2];
                PlayerEvent event = text.startsWith("/") ? new PlayerCommandPreprocessEvent(player, text) : new AsyncPlayerChatEvent(player);
                // Chat events are called on the caller's thread here, whereas Bukkit normally
                // fires AsyncPlayerChatEvent for player chat off the main thread.
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    System.out.println(player.getName() + " chat: refused");
                } else if (text.startsWith("/")) {
                    dispatchCommand(player, text.substring(1));
                } else {
                    System.out.println("<" + player.getName() + "> " + text);
                }
                break;
            case "act":
                act(player, words[2]);
                break;
            case "quit":
                players.remove(words[1]);
                pluginManager.callEvent(new PlayerQuitEvent(player));
                break;
            case "stop":
                pluginManager.disablePlugins();
                break;
            default:
                dispatchCommand(console, line.trim());
        }
    }

    /** Fires the act's event and prints whether it went through. */
    private void act(Player player, String act) {
        PlayerEvent event = switch (act) {
            case "move" -> new PlayerMoveEvent(player, new Location(), new Location());
            case "interact" -> new PlayerInteractEvent(player);
            case "open" -> new InventoryOpenEvent(player);
            case "click" -> new InventoryClickEvent(player);
            case "drop" -> new PlayerDropItemEvent(player);
            default -> throw new IllegalArgumentException("act takes move, interact, open, click or drop");
        };
        pluginManager.callEvent(event);
        boolean through = event instanceof PlayerMoveEvent move ? move.getTo() != move.getFrom() : !event.isCancelled();
        System.out.println(player.getName() + " " + act + ": " + (through ? "went through" : "refused"));
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return Logger.getLogger("Server");
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public File getWorldContainer() {
        return folder;
    }
}
