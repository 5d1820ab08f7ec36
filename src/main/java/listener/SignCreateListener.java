/*
 * Turns player-written sign text into formatted permission shop signs when a sign's text is set.
 * onCreateSign only acts on wall signs and sign posts whose first line reads pmshop, and the
 * second line picks buy, sell or multi. Each path checks the remaining lines and the matching
 * ps.create permission, then rewrites every line into the colour-coded form that the neighbour
 * checks in this listener compare against. A buy or sell sign reads the sign to its right to tell
 * whether it joins an existing multi sign, and a multi sign reads the sign to its left to join a
 * buy or sell sign. Any failed check breaks the sign block, plays an anvil sound and sends a
 * message held on the plugin.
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
import org.bukkit.event.block.SignChangeEvent;

public class SignCreateListener implements Listener {

    /**
     * Shared plugin instance that supplies the message strings (noperm, noprice, lessargs, prefix)
     * and the integer and neighbour-sign helpers.
     */
    private Main plugin;

    public SignCreateListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCreateSign(SignChangeEvent e) {
        Player p = e.getPlayer();

        // Block location of the edited sign, used for the neighbour-sign lookups below.
        Location eloc = e.getBlock().getLocation();


        // Only standing and wall signs are handled; any other block type leaves the event
        // untouched.
        if(e.getBlock().getType().equals(Material.WALL_SIGN) || e.getBlock().getType().equals(Material.SIGN_POST)) {
            // Snapshot of the sign being edited, passed to the plugin to locate its neighbouring
            // signs.
            Sign esigne = (Sign) e.getBlock().getState();

            // The trigger word is matched ignoring case, so PMSHOP also works; any other first
            // line leaves the sign as typed.
            if(e.getLine(0).equalsIgnoreCase("pmshop")) {

                // An empty second line breaks the sign. A non-empty line that is none of buy, sell
                // or multi matches no branch below, and the sign keeps its raw text.
                if(!e.getLine(1).isEmpty()) {

                    //---------------------------------------- BUY ----------------------------------------
                    if(e.getLine(1).equalsIgnoreCase("buy")) {

                        // Buy signs need both a permission on the third line and a price on the
                        // fourth; if either is empty the sign breaks with the lessargs message.
                        if(!e.getLine(2).isEmpty() && !e.getLine(3).isEmpty()) {

                            // The price text must pass the plugin's isInt check before
                            // Integer.parseInt below reads it; otherwise the sign breaks with the
                            // noprice message.
                            if(plugin.isInt(e.getLine(3))) {

                                // With no sign to the right this is a plain buy sign; otherwise
                                // the right neighbour decides whether it is the first half of a
                                // multi sign.
                                if(!plugin.nearRightBlockIsSign(eloc)) {


                                    // Each failure path breaks the block first, so the half-made
                                    // sign drops as an item instead of staying in the world.
                                    if(!p.hasPermission("ps.create.buy")) {
                                        e.getBlock().breakNaturally();
                                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                        p.sendMessage(plugin.noperm);
                                        return;
                                    }

                                    String permission = e.getLine(2);
                                    int price = Integer.parseInt(e.getLine(3));



                                    // SignDestroyListener recognises shop signs by comparing line
                                    // 0 with this exact text, so both places must change together.
                                    e.setLine(0, "§7[§dPermissionShop§7]");
                                    // The formatted second line §cbuy is what a multi sign placed
                                    // later to the right looks for on its left neighbour.
                                    e.setLine(1, "§cbuy");
                                    // The §a colour prefix on the permission line is stripped
                                    // again whenever the full permission is assembled from two
                                    // signs.
                                    e.setLine(2, "§a" + permission);
                                    // Writing the parsed int back normalises the price, so for
                                    // example 007 is stored as 7 and +5 as 5.
                                    e.setLine(3, price+"");

                                    p.sendMessage(plugin.prefix + "§aSuccessfully created §dbuy §asign for permission §d" + permission + "§a!");


                                } else if(plugin.nearRightBlockIsSign(eloc)) {

                                    // Reads the right-hand neighbour; the cast assumes the
                                    // location returned by getNearRightSign holds a sign block.
                                    Sign sn = (Sign) Bukkit.getWorld(eloc.getWorld().getName()).getBlockAt(plugin.getNearRightSign(esigne)).getState();

                                    // Multi signs store their second line as §cmulti once created,
                                    // so only a finished multi sign matches here, not one still
                                    // reading multi.
                                    if(sn.getLine(1).equalsIgnoreCase("§cmulti")){

                                        // Joining an existing multi sign requires ps.create.multi
                                        // instead of ps.create.buy.
                                        if(!p.hasPermission("ps.create.multi")) {
                                            e.getBlock().breakNaturally();
                                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                            p.sendMessage(plugin.noperm);
                                            return;
                                        }
                                        String permission = e.getLine(2);
                                        int price = Integer.parseInt(e.getLine(3));



                                        e.setLine(0, "§7[§dPermissionShop§7]");
                                        e.setLine(1, "§cbuy");
                                        e.setLine(2, "§a" + permission);
                                        e.setLine(3, price+"");

                                        // The full permission is this sign's third line followed
                                        // by the multi sign's third line, with every §a removed.
                                        // For example §aps.rank. plus §avip gives ps.rank.vip. Any
                                        // §a typed inside the permission text is removed too.
                                        String prm = e.getLine(2) + sn.getLine(2);
                                        String fullperm = prm.replace("§a", "");
                                        p.sendMessage(plugin.prefix + "§aSuccessfully created §dmulti buy §asign for permission §d" + fullperm + "§a!");

                                    } else if(!sn.getLine(1).equalsIgnoreCase("§cmulti")){

                                        // A right neighbour that is not a multi sign is treated
                                        // like no neighbour, so this path repeats the plain buy
                                        // setup.
                                        if(!p.hasPermission("ps.create.buy")) {
                                            e.getBlock().breakNaturally();
                                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                            p.sendMessage(plugin.noperm);
                                            return;
                                        }
                                        String permission = e.getLine(2);
                                        int price = Integer.parseInt(e.getLine(3));



                                        e.setLine(0, "§7[§dPermissionShop§7]");
                                        e.setLine(1, "§cbuy");
                                        e.setLine(2, "§a" + permission);
                                        e.setLine(3, price+"");

                                        p.sendMessage(plugin.prefix + "§aSuccessfully created §dbuy §asign for permission §d" + permission + "§a!");

                                    }

                                }



                            } else {
                                e.getBlock().breakNaturally();
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                p.sendMessage(plugin.noprice);
                                return;
                            }

                        } else {
                            e.getBlock().breakNaturally();
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                            p.sendMessage(plugin.lessargs);
                            return;
                        }

                    }

                    //---------------------------------------- SELL ----------------------------------------
                    if(e.getLine(1).equalsIgnoreCase("sell")) {

                        if(!e.getLine(2).isEmpty() && !e.getLine(3).isEmpty()) {

                            if(plugin.isInt(e.getLine(3))) {

                                if(!plugin.nearRightBlockIsSign(eloc)) {


                                    if(!p.hasPermission("ps.create.sell")) {
                                        e.getBlock().breakNaturally();
                                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                        p.sendMessage(plugin.noperm);
                                        return;
                                    }

                                    String permission = e.getLine(2);
                                    int price = Integer.parseInt(e.getLine(3));


                                    e.setLine(0, "§7[§dPermissionShop§7]");
                                    // §csell is the marker a later multi sign looks for on its
                                    // left neighbour.
                                    e.setLine(1, "§csell");
                                    e.setLine(2, "§a" + permission);
                                    e.setLine(3, price+"");

                                    p.sendMessage(plugin.prefix + "§aSuccessfully created §dsell §asign for permission §d" + permission + "§a!");


                                } else if(plugin.nearRightBlockIsSign(eloc)) {

                                    // Same right-neighbour lookup as the buy path, with the same
                                    // assumption that the block there is a sign.
                                    Sign sn = (Sign) Bukkit.getWorld(eloc.getWorld().getName()).getBlockAt(plugin.getNearRightSign(esigne)).getState();

                                    if(sn.getLine(1).equalsIgnoreCase("§cmulti")){

                                        if(!p.hasPermission("ps.create.multi")) {
                                            e.getBlock().breakNaturally();
                                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                            p.sendMessage(plugin.noperm);
                                            return;
                                        }
                                        String permission = e.getLine(2);
                                        int price = Integer.parseInt(e.getLine(3));


                                        e.setLine(0, "§7[§dPermissionShop§7]");
                                        e.setLine(1, "§csell");
                                        e.setLine(2, "§a" + permission);
                                        e.setLine(3, price+"");

                                        // Same join as the buy path: for example §aps.kit. and
                                        // §aelite combine into ps.kit.elite.
                                        String prm = e.getLine(2) + sn.getLine(2);
                                        String fullperm = prm.replace("§a", "");
                                        p.sendMessage(plugin.prefix + "§aSuccessfully created §dmulti sell §asign for permission §d" + fullperm + "§a!");

                                    } else if(!sn.getLine(1).equalsIgnoreCase("§cmulti")){

                                        if(!p.hasPermission("ps.create.sell")) {
                                            e.getBlock().breakNaturally();
                                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                            p.sendMessage(plugin.noperm);
                                            return;
                                        }
                                        String permission = e.getLine(2);
                                        int price = Integer.parseInt(e.getLine(3));



                                        e.setLine(0, "§7[§dPermissionShop§7]");
                                        e.setLine(1, "§csell");
                                        e.setLine(2, "§a" + permission);
                                        e.setLine(3, price+"");

                                        p.sendMessage(plugin.prefix + "§aSuccessfully created §dsell §asign for permission §d" + permission + "§a!");

                                    }

                                }

                            } else {
                                e.getBlock().breakNaturally();
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                p.sendMessage(plugin.noprice);
                                return;
                            }

                        } else {
                            e.getBlock().breakNaturally();
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                            p.sendMessage(plugin.lessargs);
                            return;
                        }

                    }

                    //---------------------------------------- MULTI ----------------------------------------
                    if(e.getLine(1).equalsIgnoreCase("multi")) {

                        // A multi sign only needs the permission suffix on its third line. The
                        // fourth line is neither checked nor rewritten, so it keeps whatever was
                        // typed.
                        if(!e.getLine(2).isEmpty()) {

                            // A multi sign must sit to the right of another sign, found through
                            // the plugin's left-neighbour check.
                            if(plugin.nearLeftBlockIsSign(eloc)){

                                if (p.hasPermission("ps.create.multi")) {

                                    // The left neighbour holds the first part of the permission
                                    // and decides whether this becomes a multi buy or a multi sell
                                    // sign.
                                    Sign s1 = (Sign) Bukkit.getWorld(eloc.getWorld().getName()).getBlockAt(plugin.getNearLeftSign(esigne)).getState();

                                    // Only a sign already rewritten by this listener carries
                                    // §cbuy, so a raw sign still reading buy does not count.
                                    // Example: left third line §aps.fly. and typed speed give the
                                    // full permission ps.fly.speed.
                                    if (s1.getLine(1).equalsIgnoreCase("§cbuy")) {
                                        String singleperm = e.getLine(2);
                                        // Any §a the player typed is stripped before the sign's
                                        // own §a prefix is added back.
                                        String singlepermr = singleperm.replace("§a", "");
                                        String perm = s1.getLine(2) + e.getLine(2);
                                        String fullperm = perm.replace("§a", "");


                                        e.setLine(0, "§7[§dPermissionShop§7]");
                                        e.setLine(1, "§cmulti");
                                        e.setLine(2, "§a" + singlepermr);

                                        p.sendMessage(plugin.prefix + "§aSuccessfully created §dmulti buy §asign for permission §d" + fullperm + "§a!");
                                    }


                                    if (s1.getLine(1).equalsIgnoreCase("§csell")) {
                                        String singleperm = e.getLine(2);
                                        String singlepermr = singleperm.replace("§a", "");
                                        String perm = s1.getLine(2) + e.getLine(2);
                                        String fullperm = perm.replace("§a", "");


                                        e.setLine(0, "§7[§dPermissionShop§7]");
                                        e.setLine(1, "§cmulti");
                                        e.setLine(2, "§a" + singlepermr);

                                        p.sendMessage(plugin.prefix + "§aSuccessfully created §dmulti sell §asign for permission §d" + fullperm + "§a!");
                                    }


                                    // The two branches above only rewrite the sign. This check
                                    // runs afterwards to see whether either matched, and breaks
                                    // the sign when the left neighbour was neither a buy nor a
                                    // sell sign.
                                    if(s1.getLine(1).equalsIgnoreCase("§cbuy") || s1.getLine(1).equalsIgnoreCase("§csell")) {
                                        return;
                                    } else {
                                        e.getBlock().breakNaturally();
                                        p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                        p.sendMessage(plugin.prefix + "§cCould not find a buy or sell sign on the left!");
                                    }

                                } else {
                                    e.getBlock().breakNaturally();
                                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                    p.sendMessage(plugin.noperm);
                                    return;
                                }
                            } else {
                                e.getBlock().breakNaturally();
                                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                                p.sendMessage(plugin.prefix + "§cCould not find a buy or sell sign on the left!");
                                return;
                            }

                        } else {
                            e.getBlock().breakNaturally();
                            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                            p.sendMessage(plugin.lessargs);
                            return;
                        }

                    }

                } else {
                    e.getBlock().breakNaturally();
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_BREAK, 1, 1);
                    p.sendMessage(plugin.lessargs);
                    return;
                }

            }

        }

    }

}
