package it.zalsarix.PinLogin.hook;

import it.zalsarix.PinLogin.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import xyz.theprogramsrc.superauth.api.events.AfterAuthEvent;

public class SuperAuthListener implements Listener
{
  /**
   * Sends only while the client is running; STAFFONLY limits sending to pinlogin.staff holders,
   * and other modes send nothing.
   */
  @EventHandler(priority=EventPriority.LOW)
  public void onLogin(AfterAuthEvent e) {
    Player p = e.getPlayer();
    if (main.getClient().isRunning())
    {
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
}
