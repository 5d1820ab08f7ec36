// Stand-in for the Bukkit API's Server: one world, a plug-in manager and a services manager, with
// Vault's Economy and Permission registered as an economy and a permission plug-in would do.
package org.bukkit;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {

    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public Server() {
        servicesManager.register(Economy.class, new Economy());
        servicesManager.register(Permission.class, new Permission());
        Bukkit.setServer(this);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }
}
