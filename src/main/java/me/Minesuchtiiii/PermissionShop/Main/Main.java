/*
 * Fetches Vault's economy and permission providers from the services manager into static fields.
 * It then registers the three sign listeners, handing each this instance so that they share its
 * message strings. The other methods are helpers: a whole-number check on text, and lookups of the
 * block one step along x from a location or a sign.
 */
package me.Minesuchtiiii.PermissionShop.Main;

import listener.SignCreateListener;
import listener.SignDestroyListener;
import listener.SignInteractListener;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: takes Vault's Economy and Permission, registers the sign listeners and holds
 * the messages and sign helpers that they share.
 */
public class Main extends JavaPlugin {

    /**
     * Both are set in onEnable. Bukkit's getRegistration gives null when no provider is
     * registered, and the getProvider call there would then throw a NullPointerException.
     */
    public static Economy econ;
    public static Permission perms;

    /**
     * Every message begins with prefix, which is the shop sign header followed by one space.
     */
    public String prefix = "§7[§dPermissionShop§7] ";
    public String noperm = prefix + "§cYou don't have permission to do this!";
    public String noprice = prefix + "§cThe price must be a whole number!";
    public String lessargs = prefix + "§cThe sign is missing a line!";
    public String destroyed = prefix + "§cYou destroyed the block a shop sign is attached to!";
    public String alreadybought = prefix + "§cYou already bought this permission!";
    public String notenoughmoney = prefix + "§cYou don't have enough money to buy this permission!";
    public String notperm = prefix + "§cYou don't have this permission, so you can't sell it!";

    @Override
    public void onEnable() {
        econ = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        perms = getServer().getServicesManager().getRegistration(Permission.class).getProvider();

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new SignCreateListener(this), this);
        pm.registerEvents(new SignDestroyListener(this), this);
        pm.registerEvents(new SignInteractListener(this), this);
    }

    /**
     * True only when Integer.parseInt accepts the text: "007" and "-3" pass, while "1.5", "" and
     * values beyond the int range fail. Null also gives false, because parseInt throws
     * NumberFormatException for it.
     */
    public boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // Right is x+1 and left is x-1, as in SignDestroyListener. The given location is not changed.
    public boolean nearRightBlockIsSign(Location loc) {
        return isSign(loc.clone().add(1, 0, 0));
    }

    public boolean nearLeftBlockIsSign(Location loc) {
        return isSign(loc.clone().subtract(1, 0, 0));
    }

    private boolean isSign(Location loc) {
        // Any wall sign or sign post counts; its lines are not read.
        Material type = loc.getWorld().getBlockAt(loc).getType();
        return type.equals(Material.WALL_SIGN) || type.equals(Material.SIGN_POST);
    }

    /**
     * Gives the position one step to x+1 of the sign without looking at what stands there.
     */
    public Location getNearRightSign(Sign sign) {
        return sign.getLocation().add(1, 0, 0);
    }

    public Location getNearLeftSign(Sign sign) {
        return sign.getLocation().subtract(1, 0, 0);
    }
}
