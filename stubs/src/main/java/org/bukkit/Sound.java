// Stand-in for the Bukkit 1.12 API's Sound: the one sound that the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_BREAK
}
