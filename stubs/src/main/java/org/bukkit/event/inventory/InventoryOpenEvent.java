// Stand-in for Bukkit's InventoryOpenEvent: a player opens an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class InventoryOpenEvent extends PlayerEvent implements Cancellable {
    public InventoryOpenEvent(Player who) {
        super(who);
    }
}
