// Stand-in for xAuth's xAuthPlayer: whether the player has logged in.
package de.luricos.bukkit.xAuth;

public class xAuthPlayer {
    volatile boolean authenticated;

    public boolean isAuthenticated() {
        return authenticated;
    }
}
