/*
 * On each AuthMe login while the client runs, marks the login and sends the player's name and IP
 * as a 200 message, limited to players with pinlogin.staff when StaffOnlyMode is on.
 */
package it.zalsarix.PinLogin.utils;

import fr.xephi.authme.events.LoginEvent;

import it.zalsarix.PinLogin.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class AuthMeListener implements Listener {

    @EventHandler(priority = EventPriority.LOW)
    public void onLogin(LoginEvent e) {
        final Player p = e.getPlayer();
        if (main.getClient().isRunning()) {
            // Set for every such login, even when StaffOnlyMode then sends nothing.
            main.setLogged(true);
            if (main.getInst().getConfig().getBoolean("StaffOnlyMode")) {
                if (p.hasPermission("pinlogin.staff")) {
                    main.getClient().sendDataMessage("200:" + p.getName() + ":" + p.getAddress().getAddress().getHostAddress());
                }
            } else {
                main.getClient().sendDataMessage("200:" + p.getName() + ":" + p.getAddress().getAddress().getHostAddress());
            }
        }
    }
}
