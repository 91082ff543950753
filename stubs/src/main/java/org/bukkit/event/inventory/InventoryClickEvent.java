// Stand-in for Bukkit's InventoryClickEvent: a player clicks in an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class InventoryClickEvent extends PlayerEvent implements Cancellable {
    public InventoryClickEvent(Player who) {
        super(who);
    }

    public Player getWhoClicked() {
        return getPlayer();
    }
}
