package it.zalsarix.PinLogin.hook;

import fr.xephi.authme.api.v3.AuthMeApi;
import fr.xephi.authme.events.LoginEvent;

import it.zalsarix.PinLogin.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class AuthMeListener implements Listener
{
  private final AuthMeApi plugin = AuthMeApi.getInstance();
  
  /**
   * Sends only while the client is running; STAFFONLY limits sending to pinlogin.staff holders,
   * and other modes send nothing.
   */
  @EventHandler(priority=EventPriority.LOW)
  public void onLogin(LoginEvent e) { Player p = e.getPlayer();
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
