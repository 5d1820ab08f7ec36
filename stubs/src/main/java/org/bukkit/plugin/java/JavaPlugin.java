// Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in's main class, which the stand-in
// server creates, hands the server and enables.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public abstract class JavaPlugin {

    private Server server;

    /** Not in the Bukkit API: how the stand-in server hands itself to the plug-in. */
    public final void init(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
