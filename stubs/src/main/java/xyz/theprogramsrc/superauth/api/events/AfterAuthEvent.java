// Stand-in for SuperAuth's AfterAuthEvent: a player has logged in.
package xyz.theprogramsrc.superauth.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class AfterAuthEvent extends PlayerEvent {
    public AfterAuthEvent(Player player) {
        super(player);
    }
}
