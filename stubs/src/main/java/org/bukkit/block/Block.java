// Stand-in for the Bukkit API's Block: a type at fixed coordinates, and four lines while it is a sign.
package org.bukkit.block;

import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    final String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /** Setting a type clears the sign lines, as a newly placed block has none. */
    public void setType(Material type) {
        this.type = type;
        Arrays.fill(lines, "");
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        return type == Material.WALL_SIGN || type == Material.SIGN_POST ? new Sign(this) : new BlockState(this);
    }

    public void breakNaturally() {
        setType(Material.AIR);
    }
}
