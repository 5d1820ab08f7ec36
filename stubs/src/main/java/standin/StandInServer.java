// Stand-in for the Minecraft server that hosts Bukkit plug-ins. It does the host's part and no more:
// it loads plug-ins through their plugin.yml and turns typed lines into one player's actions.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Drives one world and one player, Steve at 0 64 0. load starts the plug-ins, and command turns
 * each typed line into an action: a sign placement, a click, a break, a permission grant or
 * removal, operator status or a payment. Events reach the loaded plug-ins through the server's
 * PluginManager.
 */
public class StandInServer {

    static final String USAGE = "Typed lines: wallsign|signpost X Y Z LINE|LINE|LINE|LINE, right|left|break X Y Z,"
            + " grant|take PERMISSION, op, pay AMOUNT, show, stop";

    private final Server server = new Server();
    private final World world = server.getWorld("world");
    private final Player player = new Player("Steve", new Location(world, 0, 64, 0));
    private final Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
    private final Permission permission = server.getServicesManager().getRegistration(Permission.class).getProvider();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** Loads the plug-in jars named on the command line, then carries out typed lines until stop. */
    public static void main(String[] args) throws Exception {
        StandInServer standIn = new StandInServer();
        for (String jar : args) {
            standIn.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!standIn.command(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("Could not carry out '" + line + "': " + e);
            }
        }
        standIn.disable();
    }

    /** Reads plugin.yml through the loader, creates the class named by main:, hands it the server and enables it. */
    public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        String main = null;
        try (BufferedReader yml = new BufferedReader(new InputStreamReader(
                loader.getResource("plugin.yml").openStream(), StandardCharsets.UTF_8))) {
            for (String line = yml.readLine(); line != null; line = yml.readLine()) {
                if (line.startsWith("main:")) {
                    // plugin.yml is read as plain text, and the last line starting with main:
                    // wins, whereas Bukkit parses the file as YAML.
                    main = line.substring("main:".length()).trim();
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server);
        // onEnable runs right after creation, with no onLoad step, whereas Bukkit loads every
        // plug-in before enabling any.
        plugin.onEnable();
        plugins.add(plugin);
        System.out.println("Enabled " + main);
        return plugin;
    }

    public void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public Player getPlayer() {
        return player;
    }

    /** Carries out one typed line as the player's action; false when the line is stop. */
    public boolean command(String line) {
        String[] words = line.trim().split(" ", 5);
        switch (words[0]) {
            case "wallsign":
            case "signpost":
                place(words[0].equals("wallsign") ? Material.WALL_SIGN : Material.SIGN_POST, block(words),
                        words.length > 4 ? words[4] : "");
                break;
            case "right":
            case "left":
                Action action = words[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
                server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, block(words)));
                break;
            case "break":
                Block block = block(words);
                server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
                // The block is cleared even if a listener already broke it, since this
                // BlockBreakEvent, unlike Bukkit's, cannot be cancelled.
                block.setType(Material.AIR);
                System.out.println("Broke the block at " + words[1] + " " + words[2] + " " + words[3]);
                break;
            case "grant":
                permission.playerAdd(player, words[1]);
                break;
            case "take":
                permission.playerRemove(player, words[1]);
                break;
            case "op":
                player.setOp(true);
                break;
            case "pay":
                economy.depositPlayer(player, Double.parseDouble(words[1]));
                break;
            case "show":
                System.out.println(player.getName() + ": balance " + economy.format(economy.getBalance(player))
                        + ", permissions " + player.getPermissions());
                break;
            case "stop":
                return false;
            case "":
                break;
            default:
                System.out.println(USAGE);
        }
        return true;
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** Places a sign, lets the plug-ins see the typed lines, then writes them onto it if it still stands. */
    private void place(Material type, Block block, String text) {
        block.setType(type);
        String[] lines = {"", "", "", ""};
        String[] typed = text.split("\\|", -1);
        System.arraycopy(typed, 0, lines, 0, Math.min(typed.length, lines.length));
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        server.getPluginManager().callEvent(event);
        if (block.getState() instanceof Sign) {
            Sign sign = (Sign) block.getState();
            for (int i = 0; i < lines.length; i++) {
                sign.setLine(i, event.getLine(i));
            }
            System.out.println("The sign reads: " + String.join(" | ", event.getLines()));
        } else {
            System.out.println("The sign is gone");
        }
    }
}
