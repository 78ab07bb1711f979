// Stand-in for Bukkit's ChatColor: the game's colour codes.
package org.bukkit;

public enum ChatColor {
    GOLD, GREEN, RED, YELLOW;

    @Override
    public String toString() {
        return "\u00a7" + "6ace".charAt(ordinal());
    }
}
