// Stand-in for Vault's Permission: grants and takes permissions in the player's own permission set,
// as a permission plug-in would.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public class Permission {

    public boolean has(Player player, String permission) {
        return player.hasPermission(permission);
    }

    public boolean playerAdd(Player player, String permission) {
        return player.getPermissions().add(permission);
    }

    public boolean playerRemove(Player player, String permission) {
        return player.getPermissions().remove(permission);
    }
}
