package it.zalsarix.PinLogin.hook;

import it.zalsarix.PinLogin.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class DefaultListener implements Listener
{
  @EventHandler
  public void onJoin(PlayerJoinEvent e) {
    Player p = e.getPlayer();
    main.setLogged(true);
    String pluginMode = main.getInst().getConfig().getString("PluginMode").toUpperCase();
    switch (pluginMode) {
      case "STAFFONLY": 
        if (p.hasPermission("pinlogin.staff")) {
          main.getClient().sendDataMessage("200:" + p.getName() + ":" + p.getAddress().getAddress().getHostAddress());
        }
        break;
      case "DEFAULT": 
        main.getClient().sendDataMessage("200:" + p.getName() + ":" + p.getAddress().getAddress().getHostAddress());
      }
    
  }
}
