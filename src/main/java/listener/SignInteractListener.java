package listener;

import me.Minesuchtiiii.PermissionShop.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignInteractListener implements Listener {
	
	private Main plugin;
	
	public SignInteractListener(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onInteractWithSign(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && 
		        e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getClickedBlock().getState();
			Location loc = s.getLocation();
			// Checking if its a PermissionShop-Sign
			if(s.getLine(0).equalsIgnoreCase("§7[§dPermissionShop§7]")) {
				// Checking if the type line is not empty
				if(!s.getLine(1).isEmpty()) {
					// Checking if its a Buy-Sign
					if(s.getLine(1).equalsIgnoreCase("§cbuy")) {
						// Checking if lines 2 and 3 are not empty
						if(s.getLine(2).isEmpty() || s.getLine(3).isEmpty()) {
							return;
						}
						// Checking if line 3 is an integer
						if(!plugin.isInt(s.getLine(3))) {
							return;
						}
						// checking if the player has ps.buy
						if(!p.hasPermission("ps.buy")) {
							p.sendMessage(plugin.noperm);
							return;
						} else {
							// Checking if the right side of the sign is a sign
							if(!plugin.nearRightBlockIsSign(loc)) {
								String permission = s.getLine(2).replace("§a", "");
								int price = Integer.valueOf(s.getLine(3));
								if(Main.perms.has(p, permission)) {
									// Player has already bought that permission
									p.sendMessage(plugin.alreadybought);
									return;
								} else {
									// Player hasn't bought that permission
									if(Main.econ.getBalance(p) >= price) {
										// Player has enough money
										Main.perms.playerAdd(p, permission);
										Main.econ.withdrawPlayer(p, price);
										double balance = Main.econ.getBalance(p);
										p.sendMessage(plugin.prefix + "§aSuccessfully bought permission §r§d" + permission + "§a!");
										p.sendMessage(plugin.prefix + "§aYour balance is now: §d" + Main.econ.format(balance));
									} else {
										// Player doesn't have enough money
										p.sendMessage(plugin.notenoughmoney);
										return;
									}
								}
							} else {
								// The right side has a sign
								// Checking if it's a multi buy
								if(plugin.nearRightBlockIsSign(loc)) {
									// Right side is a sign
									Sign s2 = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(plugin.getNearRightSign(s)).getState();
									// Checking if the sign is a multi-sign
									if(s2.getLine(1).equalsIgnoreCase("§cmulti")) {
										// The sign is a multi-sign
										String perm = s.getLine(2) + s2.getLine(2);
										String permission = perm.replace("§a", "");
										int price = Integer.valueOf(s.getLine(3));
										if(Main.perms.has(p, permission)) {
											//Player has already bought that permission
											p.sendMessage(plugin.alreadybought);
											return;
										} else {
											// Player hasn't bought that permission
											if(Main.econ.getBalance(p) >= price) {
												// Player has enough money
												Main.perms.playerAdd(p, permission);
												Main.econ.withdrawPlayer(p, price);
												double balance = Main.econ.getBalance(p);
												p.sendMessage(plugin.prefix + "§aSuccessfully bought permission §r§d" + permission + "§a!");
												p.sendMessage(plugin.prefix + "§aYour balance is now: §d" + Main.econ.format(balance));
											} else {
												// Player doesn't have enough money
												p.sendMessage(plugin.notenoughmoney);
												return;
											}
										}
									} else {
										// The sign is not a multi-sign
										// checking if the right sign is a multi-sign
										if(s2.getLine(1).equalsIgnoreCase("§cmulti")) {
											//nothing
										} else {
											// the right sign is not a multi-sign
											String permission = s.getLine(2).replace("§a", "");
											int price = Integer.valueOf(s.getLine(3));
											if(Main.perms.has(p, permission)) {
												// Player has already bought that permission
												p.sendMessage(plugin.alreadybought);
												return;
											} else {
												// Player hasn't bought that permission
												if(Main.econ.getBalance(p) >= price) {
													// Player has enough money
													Main.perms.playerAdd(p, permission);
													Main.econ.withdrawPlayer(p, price);
													double balance = Main.econ.getBalance(p);
													p.sendMessage(plugin.prefix + "§aSuccessfully bought permission §r§d" + permission + "§a!");
													p.sendMessage(plugin.prefix + "§aYour balance is now: §d" + Main.econ.format(balance));
												} else {
													// Player doesn't have enough money
													p.sendMessage(plugin.notenoughmoney);
													return;
												}
											}
										}
									}
								}
							}
						}
					}
					
					// Checking if its a Sell-Sign
					if(s.getLine(1).equalsIgnoreCase("§csell")) {
						// Checking if lines 2 and 3 are not empty
						if(s.getLine(2).isEmpty() || s.getLine(3).isEmpty()) {
							return;
						}
						// Checking if line 3 is an integer
						if(!plugin.isInt(s.getLine(3))) {
							return;
						}
						// checking if the player has ps.sell
						if(!p.hasPermission("ps.sell")) {
							p.sendMessage(plugin.noperm);
							return;
						} else {
							// Checking if the right side of the sign is a sign
							if(!plugin.nearRightBlockIsSign(loc)) {
								// Right side is not a sign
								String permission = s.getLine(2).replace("§a", "");
								int price = Integer.valueOf(s.getLine(3));
								if(Main.perms.has(p, permission) && Main.perms.playerRemove(p, permission)) {
									// Player had that permission and it was taken
									Main.econ.depositPlayer(p, price);
									double balance = Main.econ.getBalance(p);
									p.sendMessage(plugin.prefix + "§aSuccessfully sold permission §r§d" + permission + "§a!");
									p.sendMessage(plugin.prefix + "§aYour balance is now: §d" + Main.econ.format(balance));
								} else {
									// Player doesn't has that permission, or it couldn't be taken (held through a group or operator status)
									p.sendMessage(plugin.notperm);
									return;
								}
							} else {
								// Right side is a sign
								if(plugin.nearRightBlockIsSign(loc)) {
									// The right side is a sign
									Sign s2 = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(plugin.getNearRightSign(s)).getState();
									if(s2.getLine(1).equalsIgnoreCase("§cmulti")) {
										// The right sign is a multi-sign
										String perm = s.getLine(2) + s2.getLine(2);
										String permission = perm.replace("§a", "");
										int price = Integer.valueOf(s.getLine(3));
										if(Main.perms.has(p, permission) && Main.perms.playerRemove(p, permission)) {
											// Player had that permission and it was taken
											Main.econ.depositPlayer(p, price);
											double balance = Main.econ.getBalance(p);
											p.sendMessage(plugin.prefix + "§aSuccessfully sold permission §r§d" + permission + "§a!");
											p.sendMessage(plugin.prefix + "§aYour balance is now: §d" + Main.econ.format(balance));
										} else {
											// Player hasn't that permission, or it couldn't be taken (held through a group or operator status)
											p.sendMessage(plugin.notperm);
											return;
										}
									} else {
										// The right sign is not a multi-sign
										if(!s2.getLine(1).equalsIgnoreCase("§cmulti")) {
											String permission = s.getLine(2).replace("§a", "");
											int price = Integer.valueOf(s.getLine(3));
											if(Main.perms.has(p, permission) && Main.perms.playerRemove(p, permission)) {
												// Player had that permission and it was taken
												Main.econ.depositPlayer(p, price);
												double balance = Main.econ.getBalance(p);
												p.sendMessage(plugin.prefix + "§aSuccessfully sold permission §r§d" + permission + "§a!");
												p.sendMessage(plugin.prefix + "§aYour balance is now: §d" + Main.econ.format(balance));
											} else {
												// Player hasn't that permission, or it couldn't be taken (held through a group or operator status)
												p.sendMessage(plugin.notperm);
												return;
											}
										}
									}
								}
							}
						}
					}
					
					// If it's a multi-sign
					if(s.getLine(1).equalsIgnoreCase("§cmulti")) {
						// checking if there is a sign on the left side
						if(plugin.nearLeftBlockIsSign(loc)) {
							// checking if the sign on the left side is a buy-sign
							Sign s1 = (Sign) Bukkit.getWorld(loc.getWorld().getName()).getBlockAt(plugin.getNearLeftSign(s)).getState();
							if(s1.getLine(1).equalsIgnoreCase("§cbuy")) {
								// The sign on the left side is a buy-sign
								if(p.hasPermission("ps.buy")) {
									p.sendMessage(plugin.prefix + "§cPlease use the sign to the left to buy this permission!");
								} else {
									p.sendMessage(plugin.noperm);
									return;
								}
							}
							// checking if the sign on the left side is a sell-sign
							if(s1.getLine(1).equalsIgnoreCase("§csell")) {
								// the sign on the left side is a sell-sign
								if(p.hasPermission("ps.sell")) {
									p.sendMessage(plugin.prefix + "§cPlease use the sign to the left to sell this permission!");
								} else {
									p.sendMessage(plugin.noperm);
									return;
								}
							}
						} else {
							p.sendMessage(plugin.prefix + "§cCould not find a sign on the left of this sign!");
							return;
						}
					}
					
				} else {
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}
}
