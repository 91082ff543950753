package it.zalsarix.PinLogin.hook;

import io.github.karmaconfigs.Spigot.Utils.PlayerRelated.PlayerU;

import it.zalsarix.PinLogin.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Reports a player to the link server once the login plugin's PlayerU reports them logged in.
 */
public class LockLoginListener implements Listener
{
  @EventHandler
  public void onJoin(final PlayerJoinEvent e) {
    if (main.getClient().isRunning())
    {
      main.setLogged(true);
      final PlayerU util = new PlayerU(e.getPlayer());
      // Polls off the main thread every 40 ticks, first 40 ticks after join, until isLogged() is
      // true.
      main.getTasks().put(e.getPlayer(), new BukkitRunnable() {
        public void run() {
          if (util.isLogged()) {
            String pluginMode = main.getInst().getConfig().getString("PluginMode").toUpperCase();
            // Only STAFFONLY and DEFAULT send "200:<name>:<ip>"; any other mode sends nothing but
            // still ends the task.
            switch (pluginMode) {
              case "STAFFONLY": 
                if (e.getPlayer().hasPermission("pinlogin.staff")) {
                  main.getClient().sendDataMessage("200:" + e.getPlayer().getName() + ":" + e.getPlayer().getAddress().getAddress().getHostAddress());
                }
                break;
              case "DEFAULT": 
                main.getClient().sendDataMessage("200:" + e.getPlayer().getName() + ":" + e.getPlayer().getAddress().getAddress().getHostAddress());
              }
            
            // Removing the entry before cancelling keeps onLeave from cancelling an ended task.
            main.getTasks().remove(e.getPlayer());
            cancel();
          } else {
            // Keeps the task id, recorded at join, for onLeave to cancel.
            main.getTasks().putIfAbsent(e.getPlayer(), getTaskId());
          }
        }
      }
      .runTaskTimerAsynchronously(main.getInst(), 40L, 40L).getTaskId());
    }
  }
  
  @EventHandler
  public void onLeave(PlayerQuitEvent e) {
    if (!main.getTasks().isEmpty()) {
      // A player with no recorded task maps to 0 and is skipped.
      int task = main.getTasks().get(e.getPlayer()) != null ? main.getTasks().get(e.getPlayer()) : 0;
      if (task != 0) {
        main.getInst().getServer().getScheduler().cancelTask(task);
        main.getTasks().remove(e.getPlayer());
      }
    }
  }
}
