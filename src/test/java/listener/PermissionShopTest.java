package listener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import me.Minesuchtiiii.PermissionShop.Main.Main;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;
import standin.StandInServer;

/** Starts the plug-in through plugin.yml on the stand-in server and drives it with typed lines. */
public class PermissionShopTest {

    /**
     * The first line a created shop sign is expected to carry: plugin.prefix without its trailing
     * space.
     */
    private static final String HEADER = "§7[§dPermissionShop§7]";

    private StandInServer server;
    private Main plugin;
    private Player player;

    @Before
    public void start() throws Exception {
        // Both are static, so they are cleared here; if load failed before onEnable set them, a
        // test would read null rather than the previous test's providers.
        Main.econ = null;
        Main.perms = null;
        server = new StandInServer();
        // plugin.yml is looked up through this class's loader, so the test resources must hold one
        // whose main: names Main.
        plugin = (Main) server.load(getClass().getClassLoader());
        player = server.getPlayer();
    }

    private void type(String... lines) {
        for (String line : lines) {
            // command returns false only for stop, which no test types, so its result is not
            // checked.
            server.command(line);
        }
    }

    private Block block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z);
    }

    private String[] lines(int x, int y, int z) {
        Sign sign = (Sign) block(x, y, z).getState();
        return new String[] {sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3)};
    }

    private String lastMessage() {
        List<String> messages = player.getMessages();
        // Throws IndexOutOfBoundsException if no message has been sent yet.
        return messages.get(messages.size() - 1);
    }

    private double balance() {
        return Main.econ.getBalance(player);
    }

    /** The player is told the message, hears the anvil and the typed sign is gone. */
    private void assertSignBroke(String message, int x, int y, int z) {
        assertEquals(message, lastMessage());
        assertEquals(Sound.BLOCK_ANVIL_BREAK, player.getSounds().get(player.getSounds().size() - 1));
        // Air shows that the plug-in broke the sign during SignChangeEvent, because place writes
        // the lines only while a sign still stands.
        assertEquals(Material.AIR, block(x, y, z).getType());
    }

    @Test
    public void startTakesVaultServices() {
        // pay and grant use the providers that the server registered, so this checks that Main
        // stored those same objects.
        type("pay 7", "grant some.permission");
        assertEquals(7, balance(), 0);
        assertTrue(Main.perms.has(player, "some.permission"));
    }

    @Test
    public void createBuySign() {
        // The price 007 is expected back as 7, and lower-case pmshop and buy are accepted; the
        // action and permission lines gain colour codes.
        type("grant ps.create.buy", "wallsign 0 64 0 pmshop|buy|essentials.fly|007");
        assertArrayEquals(new String[] {HEADER, "§cbuy", "§aessentials.fly", "7"}, lines(0, 64, 0));
        assertTrue(lastMessage().contains("§dbuy §asign for permission §dessentials.fly"));
    }

    @Test
    public void createSellSign() {
        // Upper-case PMSHOP and SELL give the same lower-case sign, so the keywords are matched
        // regardless of case.
        type("grant ps.create.sell", "signpost 0 64 0 PMSHOP|SELL|essentials.fly|60");
        assertArrayEquals(new String[] {HEADER, "§csell", "§aessentials.fly", "60"}, lines(0, 64, 0));
        assertTrue(lastMessage().contains("§dsell §asign for permission §dessentials.fly"));
    }

    @Test
    public void createMultiSignRightOfShopSignOrShopSignLeftOfMultiSign() {
        // The multi sign at x=1 completes the permission of the shop sign at x=0, its x-1
        // neighbour: essentials. plus fly gives essentials.fly.
        type("grant ps.create.buy", "grant ps.create.sell", "grant ps.create.multi",
                "wallsign 0 64 0 pmshop|buy|essentials.|100", "wallsign 1 64 0 pmshop|multi|fly");
        assertEquals("§cmulti", lines(1, 64, 0)[1]);
        assertEquals("§afly", lines(1, 64, 0)[2]);
        assertTrue(lastMessage().contains("§dmulti buy §asign for permission §dessentials.fly§a"));

        // break only turns 0 64 0 to air, and the multi sign at x=1 keeps its lines, so the sell
        // sign placed back at x=0 is expected to be announced with the joined permission.
        type("break 0 64 0", "wallsign 0 64 0 pmshop|sell|essentials.|100");
        assertEquals("§csell", lines(0, 64, 0)[1]);
        assertTrue(lastMessage().contains("§dmulti sell §asign for permission §dessentials.fly§a"));
    }

    @Test
    public void buyPermission() {
        type("grant ps.create.buy", "grant ps.buy", "pay 150", "wallsign 0 64 0 pmshop|buy|essentials.fly|100",
                "right 0 64 0");
        assertTrue(Main.perms.has(player, "essentials.fly"));
        // 150 paid minus the price of 100 leaves 50. The last message should end with that balance
        // as Economy.format writes it, 50.00 coins.
        assertEquals(50, balance(), 0);
        assertTrue(lastMessage().endsWith(Main.econ.format(50)));
    }

    @Test
    public void sellPermission() {
        type("grant ps.create.sell", "grant ps.sell", "grant essentials.fly",
                "wallsign 0 64 0 pmshop|sell|essentials.fly|60", "right 0 64 0");
        // Selling removes the permission and pays 60 onto a balance of 0.
        assertFalse(Main.perms.has(player, "essentials.fly"));
        assertEquals(60, balance(), 0);
        assertTrue(lastMessage().endsWith(Main.econ.format(60)));

        // An operator holds it without owning it: nothing is taken, so nothing is paid.
        type("op", "right 0 64 0");
        assertEquals(plugin.notperm, lastMessage());
        assertEquals(60, balance(), 0);
    }

    @Test
    public void buyAndSellWithMultiSignUseJoinedPermission() {
        // Two pairs: a buy pair at z=0 priced 100 and a sell pair at z=5 priced 40, each with a
        // multi sign at x=1 adding fly.
        type("grant ps.create.buy", "grant ps.create.sell", "grant ps.create.multi", "grant ps.buy", "grant ps.sell",
                "pay 100", "wallsign 0 64 0 pmshop|buy|essentials.|100", "wallsign 1 64 0 pmshop|multi|fly",
                "wallsign 0 64 5 pmshop|sell|essentials.|40", "wallsign 1 64 5 pmshop|multi|fly");
        type("right 0 64 0");
        assertTrue(Main.perms.has(player, "essentials.fly"));
        // Buying at z=0 spends the whole 100; selling at z=5 then brings back 40.
        assertEquals(0, balance(), 0);
        type("right 0 64 5");
        assertFalse(Main.perms.has(player, "essentials.fly"));
        assertEquals(40, balance(), 0);
        // After op, the sale pays nothing more, just as on the plain sell sign in sellPermission.
        type("op", "right 0 64 5");
        assertEquals(40, balance(), 0);
    }

    @Test
    public void multiSignSendsPlayerToItsLeftSign() {
        type("grant ps.create.buy", "grant ps.create.multi", "grant ps.buy",
                "wallsign 0 64 0 pmshop|buy|essentials.|100", "wallsign 1 64 0 pmshop|multi|fly", "right 1 64 0");
        // Clicking the multi sign itself is expected only to point to the shop sign at x=0,
        // granting nothing.
        assertEquals(plugin.prefix + "§cPlease use the sign to the left to buy this permission!", lastMessage());
        assertFalse(Main.perms.has(player, "essentials.fly"));
    }

    @Test
    public void breakingBlockBesideOrUnderShopSignWarns() {
        // The sign at z=1 is the +z neighbour of 0 64 0. The two messages are the creation notice
        // and the warning, and there is one sound.
        type("grant ps.create.buy", "wallsign 0 64 1 pmshop|buy|a|1", "break 0 64 0");
        assertEquals(plugin.destroyed, lastMessage());
        assertEquals(2, player.getMessages().size());
        assertEquals(1, player.getSounds().size());

        // The sign at x=6 is the x+1 neighbour of 5 64 0. Only its creation notice adds a message,
        // because that side plays the anvil sound without the warning text: messages reach 3 and
        // sounds 2.
        type("wallsign 6 64 0 pmshop|buy|a|1", "break 5 64 0");
        assertEquals(3, player.getMessages().size());
        assertEquals(2, player.getSounds().size());

        // The sign post at y=65 stands on 10 64 0; its creation notice and the warning bring
        // messages to 5, and sounds reach 3.
        type("signpost 10 65 0 pmshop|buy|a|1", "break 10 64 0");
        assertEquals(plugin.destroyed, lastMessage());
        assertEquals(3, player.getSounds().size());

        // This sign does not start with pmshop, so it gets no notice, and it lacks the header, so
        // it gets no warning: messages stay at 5 and sounds at 3.
        type("wallsign 20 64 1 just|a|sign|", "break 20 64 0");
        assertEquals(5, player.getMessages().size());
        assertEquals(3, player.getSounds().size());
    }

    @Test
    public void missingLinesBreakTheSign() {
        // Empty second line, then an empty price (the -1 split in place keeps the trailing empty
        // field), then a multi sign with an empty third line: each is expected to be broken with
        // lessargs.
        type("grant ps.create.buy", "grant ps.create.multi", "wallsign 0 64 0 pmshop||essentials.fly|100");
        assertSignBroke(plugin.lessargs, 0, 64, 0);
        // Placing again at 0 64 0 resets the block's type, which clears the old lines.
        type("wallsign 0 64 0 pmshop|buy|essentials.fly|");
        assertSignBroke(plugin.lessargs, 0, 64, 0);
        type("wallsign 0 64 0 pmshop|buy|essentials.|1", "wallsign 1 64 0 pmshop|multi|");
        assertSignBroke(plugin.lessargs, 1, 64, 0);
    }

    @Test
    public void priceThatIsNoWholeNumberBreaksTheSign() {
        type("grant ps.create.sell", "wallsign 0 64 0 pmshop|sell|essentials.fly|1.5");
        assertSignBroke(plugin.noprice, 0, 64, 0);
    }

    @Test
    public void createWithoutPermissionBreaksTheSign() {
        type("wallsign 0 64 0 pmshop|buy|essentials.fly|100");
        assertSignBroke(plugin.noperm, 0, 64, 0);
        // ps.create.buy alone lets the shop sign stand, but not the multi sign beside it.
        type("grant ps.create.buy", "wallsign 0 64 0 pmshop|buy|essentials.|100", "wallsign 1 64 0 pmshop|multi|fly");
        assertSignBroke(plugin.noperm, 1, 64, 0);
    }

    @Test
    public void multiSignWithoutShopSignOnItsLeftBreaks() {
        String message = plugin.prefix + "§cCould not find a buy or sell sign on the left!";
        // First with nothing at x=0, then with a plain sign there; both times there is no shop
        // sign on the multi sign's x-1 side.
        type("grant ps.create.multi", "wallsign 1 64 0 pmshop|multi|fly");
        assertSignBroke(message, 1, 64, 0);
        type("wallsign 0 64 0 just|a|sign|", "wallsign 1 64 0 pmshop|multi|fly");
        assertSignBroke(message, 1, 64, 0);
    }

    @Test
    public void useWithoutPermissionIsRefused() {
        type("grant ps.create.buy", "grant ps.create.sell", "grant essentials.fly", "pay 500",
                "wallsign 0 64 0 pmshop|buy|kit.vip|100", "wallsign 0 64 5 pmshop|sell|essentials.fly|100");
        // Neither ps.buy nor ps.sell was granted, so both clicks should be refused and leave the
        // permissions and the 500 unchanged.
        type("right 0 64 0");
        assertEquals(plugin.noperm, lastMessage());
        type("right 0 64 5");
        assertEquals(plugin.noperm, lastMessage());
        assertFalse(Main.perms.has(player, "kit.vip"));
        assertTrue(Main.perms.has(player, "essentials.fly"));
        assertEquals(500, balance(), 0);
    }

    @Test
    public void buyingAgainIsRefused() {
        // The player already holds essentials.fly, so the purchase is refused and no money is
        // taken.
        type("grant ps.create.buy", "grant ps.buy", "grant essentials.fly", "pay 500",
                "wallsign 0 64 0 pmshop|buy|essentials.fly|100", "right 0 64 0");
        assertEquals(plugin.alreadybought, lastMessage());
        assertEquals(500, balance(), 0);
    }

    @Test
    public void buyingWithTooLittleMoneyChangesNothing() {
        // 99 is one short of the price of 100.
        type("grant ps.create.buy", "grant ps.buy", "pay 99", "wallsign 0 64 0 pmshop|buy|essentials.fly|100",
                "right 0 64 0");
        assertEquals(plugin.notenoughmoney, lastMessage());
        assertFalse(Main.perms.has(player, "essentials.fly"));
        assertEquals(99, balance(), 0);
    }

    @Test
    public void sellingWhatIsNotOwnedIsRefused() {
        // Without essentials.fly the sale is refused and the balance stays at 0.
        type("grant ps.create.sell", "grant ps.sell", "wallsign 0 64 0 pmshop|sell|essentials.fly|100", "right 0 64 0");
        assertEquals(plugin.notperm, lastMessage());
        assertEquals(0, balance(), 0);
    }

    @Test
    public void leftClickDoesNothing() {
        type("grant ps.create.buy", "grant ps.buy", "pay 500", "wallsign 0 64 0 pmshop|buy|essentials.fly|100",
                "left 0 64 0");
        // The one message is the creation notice, so the left click added none.
        assertEquals(1, player.getMessages().size());
        assertFalse(Main.perms.has(player, "essentials.fly"));
        assertEquals(500, balance(), 0);
    }
}
