// Stand-in for Bukkit's Location: where a move starts or ends.
package org.bukkit;

public class Location {
}
