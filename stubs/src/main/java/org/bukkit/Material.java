// Stand-in for the Bukkit 1.12 API's Material: the block types that the plug-in and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, WALL_SIGN, SIGN_POST
}
