/*
 * Warns the breaking player when a block is broken next to a permission shop sign. On every block
 * break, onSignDetachCheck looks at the four horizontal neighbours for wall signs and at the block
 * above for a standing sign. It treats a sign as a shop sign when its first line equals the shop
 * header. It only plays an anvil sound and, for some positions, sends the plugin's destroyed
 * message; the break event itself is not cancelled.
 */
package listener;

import me.Minesuchtiiii.PermissionShop.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class SignDestroyListener implements Listener {

    private Main plugin;

    public SignDestroyListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSignDetachCheck(BlockBreakEvent e) {
        Player p = e.getPlayer();

        Location loc = e.getBlock().getLocation();
        // Offsets follow fixed world axes (front and back on z, left and right on x), not the
        // sign's facing. A wall sign counts whenever it stands in one of these spots, whichever
        // block it hangs on.
        Location front  = loc.clone().add(0, 0, 1);
        Location back  = loc.clone().subtract(0, 0, 1);
        Location left  = loc.clone().subtract(1, 0, 0);
        Location right  = loc.clone().add(1, 0, 0);
        Location up  = loc.clone().add(0, 1, 0);


        //-----------------SIGN ON SIDE-----------------

        //FRONT
        if(Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(front).getType().equals(Material.WALL_SIGN)) {
            Sign s = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(front).getState();

            if(s.getLine(0).equalsIgnoreCase("§7[§dPermissionShop§7]") ) {
                p.sendMessage(plugin.destroyed);
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
            }

        }

        //BACK
        if(Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(back).getType().equals(Material.WALL_SIGN)) {
            Sign s = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(back).getState();

            if(s.getLine(0).equalsIgnoreCase("§7[§dPermissionShop§7]") ) {
                p.sendMessage(plugin.destroyed);
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
            }

        }

        //LEFT
        if(Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(left).getType().equals(Material.WALL_SIGN)) {
            Sign s = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(left).getState();

            if(s.getLine(0).equalsIgnoreCase("§7[§dPermissionShop§7]") ) {
                // Left and right neighbours only play the sound; unlike front, back and up, they
                // send no destroyed message.
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
            }

        }

        //RIGHT
        if(Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(right).getType().equals(Material.WALL_SIGN)) {
            Sign s = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(right).getState();

            if(s.getLine(0).equalsIgnoreCase("§7[§dPermissionShop§7]") ) {
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
            }

        }

        //UP
        if(Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(up).getType().equals(Material.SIGN_POST)) {
            // Only a standing sign directly above is checked, since a sign post rests on top of
            // the block being broken.
            Sign s = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(up).getState();

            if(s.getLine(0).equalsIgnoreCase("§7[§dPermissionShop§7]") ) {
                p.sendMessage(plugin.destroyed);
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
            }

        }



    }

}
