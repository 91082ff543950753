// Stand-in for Bukkit's Location: a place a move starts from or goes to; the console's moves only
// tell one place from another.
package org.bukkit;

public class Location {
}
