// Stand-in for the Bukkit API's BlockState: the state of a block, read through to the block itself.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {

    final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Location getLocation() {
        return block.getLocation();
    }
}
