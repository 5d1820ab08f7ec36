// Stand-in for the Bukkit API's Action: the clicks on a block that the stand-in server fires.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
