// Stand-in for LockLogin's PlayerU: whether one player has logged in.
package io.github.karmaconfigs.Spigot.Utils.PlayerRelated;

import io.github.karmaconfigs.Spigot.LockLogin;

import org.bukkit.entity.Player;

public class PlayerU {
    private final Player player;

    public PlayerU(Player player) {
        this.player = player;
    }

    public boolean isLogged() {
        return LockLogin.LOGGED.contains(player.getName());
    }
}
