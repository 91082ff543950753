// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    public AsyncPlayerChatEvent(Player who) {
        super(who);
    }
}
