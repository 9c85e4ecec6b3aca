/*
 * Handles the plugin's chat commands. onCommand receives each call, checks the sender's permission
 * and argument count for the matched subcommand, then reads or writes values in the plugin's
 * configuration and replies with coloured chat text. A label of blocks is answered directly. Every
 * other label is parsed as a subcommand taken from args[0], and a bare call or help prints the
 * help pages. The menu methods only print fixed text, and isInt guards each numeric argument
 * before Integer.parseInt runs. All stored state lives in the config of the plugin passed to the
 * constructor: per-player totals under Players.<uuid>.Blocks plus a few top-level keys.
 */
package com.zennemex.blockcounter.commands;

import com.zennemex.blockcounter.BlockCounter;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Its only field is the plugin reference, so all state it reads or changes lives in that plugin's
 * config and not in this object.
 */
public class Commands implements CommandExecutor {

	// Help menu page 1
	public void help1(CommandSender sender) {
		// The first and last messages form a title bar: dark gray struck-through spaces draw a
		// line on each side of the bracketed name or page label. Each entry names a subcommand
		// that onCommand handles, so adding a subcommand means adding lines here or on page 2, and
		// on the matching permissions page.
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                            "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "BlockCounter"
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + ""
				+ ChatColor.STRIKETHROUGH + "                            ");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b help [Page#]");
		sender.sendMessage("    " + ChatColor.GRAY + "- Shows this menu.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b reload");
		sender.sendMessage("    " + ChatColor.GRAY + "- Reloads the configuration file.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b blocks" + ChatColor.GRAY + " and "
				+ ChatColor.GREEN + "/blocks");
		sender.sendMessage("    " + ChatColor.GRAY + "- Shows the amount of blocks you have mined.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b servertotal");
		sender.sendMessage("    " + ChatColor.GRAY + "- Shows the amount of blocks the server has mined.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b permissions [Page#]");
		sender.sendMessage("    " + ChatColor.GRAY + "- Shows permissions needed for each command.");
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                                "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "Page 1" + ChatColor.DARK_GREEN
				+ "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH
				+ "                                ");
	}

	// Help menu page 2
	public void help2(CommandSender sender) {
		// Printed only by help 2. Its entries are listed in the same order as permissions2, so the
		// two pages line up.
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                            "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "BlockCounter"
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + ""
				+ ChatColor.STRIKETHROUGH + "                            ");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b broadcastservertotal");
		sender.sendMessage(
				"    " + ChatColor.GRAY + "- Alternates true and false broadcasting server total.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b broadcastplayertotal");
		sender.sendMessage(
				"    " + ChatColor.GRAY + "- Alternates true and false broadcasting player total.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b servertotalinterval [interval]");
		sender.sendMessage(
				"    " + ChatColor.GRAY + "- Set the interval for broadcasting servertotal (in blocks).");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b playertotalinterval [interval]");
		sender.sendMessage(
				"    " + ChatColor.GRAY + "- Set the interval for broadcasting playertotal (in blocks).");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b setblocks [player] [blocks]");
		sender.sendMessage("    " + ChatColor.GRAY + "- Sets a player's total blocks broken.");
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                                "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "Page 2" + ChatColor.DARK_GREEN
				+ "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH
				+ "                                ");
	}

	// Permissions menu page 1
	public void permissions1(CommandSender sender) {
		// Lists the permission node checked by each page-1 command. These strings must match the
		// hasPermission calls in onCommand exactly, since nothing links them in code. help shows
		// no node because its branch never checks a permission.
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                            "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "BlockCounter"
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + ""
				+ ChatColor.STRIKETHROUGH + "                            ");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b help [Page#]");
		sender.sendMessage("    " + ChatColor.GRAY + "- Default to everyone.");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b reload");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.reload");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b blocks" + ChatColor.GRAY + " and "
				+ ChatColor.GREEN + "/blocks");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.blocks");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b servertotal");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.servertotal");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b permissions [Page#]");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.permissions");
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                                "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "Page 1" + ChatColor.DARK_GREEN
				+ "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH
				+ "                                ");
	}

	// Permissions menu page 2
	public void permissions2(CommandSender sender) {
		// Each node here must equal the hasPermission string in the branch with the same
		// subcommand name.
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                            "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "BlockCounter"
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + ""
				+ ChatColor.STRIKETHROUGH + "                            ");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b broadcastservertotal");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.broadcastservertotal");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b broadcastplayertotal");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.broadcastplayertotal");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b servertotalinterval [interval]");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.servertotalinterval");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b playertotalinterval [interval]");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.playertotalinterval");
		sender.sendMessage(ChatColor.DARK_GREEN + "[]" + ChatColor.GREEN + " /b setblocks [player] [blocks]");
		sender.sendMessage("    " + ChatColor.GRAY + "- blockcounter.setblocks");
		sender.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                                "
				+ ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "[" + ChatColor.GREEN + "Page 2" + ChatColor.DARK_GREEN
				+ "" + ChatColor.BOLD + "]" + ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH
				+ "                                ");
	}

	/**
	 * Returns true when Integer.parseInt accepts the string: an optional sign, then decimal digits
	 * that fit in an int. So "-5", "0" and "+7" pass, while "3000000000", "1.5" and "abc" fail.
	 * Callers parse the string a second time after this check succeeds.
	 */
	public static boolean isInt(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch (NumberFormatException nFE) {
		}
		return false;

	}

	/**
	 * Gives access to the configuration that every branch reads or writes; assigned once by the
	 * constructor.
	 */
	private BlockCounter plugin;

	public Commands(BlockCounter pl) {
		plugin = pl;
	}

	/**
	 * Returns true on success and false on every error path, after sending its own error message.
	 * When false is returned, Bukkit also sends the command's usage text, if one is defined.
	 * Subcommands are matched case-insensitively on args[0], in a fixed order.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// The player who typed it; null for the console or a command block
		Player player = sender instanceof Player ? (Player) sender : null;

		// /blocks
		if (label.equalsIgnoreCase("blocks")) {

			// Permission
			if (!sender.hasPermission("blockcounter.blocks")) {
				// This branch is chosen by the label, not by args[0], and is tested before the
				// bare-call help check. So /blocks with no arguments lands here instead of on help
				// page 1, and any other label goes on to subcommand parsing.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguements
			if (args.length != 0) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blocks");
				return false;
			}

			// Only a player has a total
			if (player == null) {
				// Tested after the permission and argument count, so a console sender that passes
				// both gets this message. player is null for any sender that is not a Player.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Only a player can use this command!");
				return false;
			}

			// Command successful
			int blocks = plugin.getConfig().getInt("Players." + player.getUniqueId() + ".Blocks");
			// getInt yields 0 when the Players.<uuid>.Blocks path is absent, so a player with no
			// stored total sees 0. The path uses the UUID, so a renamed player keeps the same
			// total.
			player.sendMessage(ChatColor.GREEN + "You have broken a total of " + ChatColor.DARK_GREEN + ""
					+ ChatColor.BOLD + blocks + ChatColor.GREEN + " blocks!");
			return true;
		}

		// Blockcounter command

		// /blockcounter
		if (args.length == 0) {
			// Any label other than blocks with no arguments ends here. This guard also ensures
			// args[0] exists for every check below.
			help1(sender);
			return true;
		}

		// /blockcounter help
		if (args[0].equalsIgnoreCase("help")) {

			// Correct arguments
			if (args.length > 2) {
				// help has no permission check, so any sender can read both pages.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter help [Page#]");
				return false;
			}

			// /blockcounter help
			if (args.length == 1) {
				help1(sender);
				return true;
			}

			// /blockcounter help 1
			if (args[1].equalsIgnoreCase("1")) {
				help1(sender);
				return true;
			}

			// /blockcounter help 2
			if (args[1].equalsIgnoreCase("2")) {
				help2(sender);
				return true;
			}

			// /blockcounter help {anything greater than 2}
			if (isInt(args[1]) && Integer.parseInt(args[1]) > 2) {
				// Only the exact strings 1 and 2 print a page, and an integer above 2 gets this
				// error. Other text returns nothing here: for 01, isInt is true but 1 is not above
				// 2, and 0, -1 or abc also fall through. These fail every later args[0] check and
				// end at the no-match message.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "There are only 2 pages on the help menu.");
				return false;
			}

		}

		// /blockcounter reload
		if (args[0].equalsIgnoreCase("reload")) {

			// Permission
			if (!sender.hasPermission("blockcounter.reload")) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 1) {
				// Extra words after reload are rejected. On success, reloadConfig rereads the
				// file, so in-memory changes not yet written by saveConfig, such as the toggles
				// and intervals set below, are replaced.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter reload");
				return false;
			}

			// Command successful

			// Reload the configuration
			plugin.reloadConfig();

			// Message
			sender.sendMessage(ChatColor.DARK_PURPLE + "BlockCounter configuration file reloaded!");
			return true;
		}

		// /blockcounter blocks
		if (args[0].equalsIgnoreCase("blocks")) {

			// Permission
			if (!sender.hasPermission("blockcounter.blocks")) {
				// Same permission node, argument rule and config lookup as the /blocks label
				// branch above. Keep the two in step if either changes.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 1) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter blocks");
				return false;
			}

			// Only a player has a total
			if (player == null) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Only a player can use this command!");
				return false;
			}

			// Command successful

			// Message
			int blocks = plugin.getConfig().getInt("Players." + player.getUniqueId() + ".Blocks");
			// Reads the total from the same UUID path as the /blocks branch, giving 0 when none is
			// stored.
			player.sendMessage(ChatColor.GREEN + "You have broken a total of " + ChatColor.DARK_GREEN + ""
					+ ChatColor.BOLD + blocks + ChatColor.GREEN + " blocks!");
			return true;
		}

		// /blockcounter servertotal
		if (args[0].equalsIgnoreCase("servertotal")) {

			// Permission
			if (!sender.hasPermission("blockcounter.servertotal")) {
				// servertotal works from the console too, because unlike blocks it never needs a
				// Player.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 1) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter servertotal");
				return false;
			}

			// Command successful

			// Message
			int servertotal = plugin.getConfig().getInt("ServerTotal");
			// ServerTotal is a single top-level key, read as 0 when it is absent.
			sender.sendMessage(ChatColor.AQUA + "The server has broken a total of " + ChatColor.DARK_AQUA + ""
					+ ChatColor.BOLD + servertotal + ChatColor.AQUA + " blocks!");
			return true;
		}

		// Permissions command

		// /blockcounter permissions
		if (args[0].equalsIgnoreCase("permissions")) {

			// Permission
			if (!sender.hasPermission("blockcounter.permissions")) {
				// Unlike help, the permissions pages require their own node.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length > 2) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter permissions [Page#]");
				return false;
			}

			// /blockcounter permissions
			if (args.length == 1) {
				permissions1(sender);
				return true;
			}

			// /blockcounter permissions 1
			if (args[1].equalsIgnoreCase("1")) {
				permissions1(sender);
				return true;
			}

			// /blockcounter permissions 2
			if (args[1].equalsIgnoreCase("2")) {
				permissions2(sender);
				return true;
			}

			// /blockcounter permissions {anything greater than 2}
			if (isInt(args[1]) && Integer.parseInt(args[1]) > 2) {
				// Same page rules as help: the exact strings 1 or 2 print a page, and an integer
				// above 2 gets this error. Any other text falls through to the final no-match
				// message.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "There are only 2 pages on the permissions menu.");
				return false;
			}

		}

		// /blockcounter broadcastservertotal
		if (args[0].equalsIgnoreCase("broadcastservertotal")) {

			// Permission
			if (!sender.hasPermission("blockcounter.broadcastservertotal")) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 1) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter broadcastservertotal");
				return false;
			}

			else {

				// Command successful

				if (plugin.getConfig().getBoolean("BroadcastServerTotal") == true) {
					// Config setting
					plugin.getConfig().set("BroadcastServerTotal", false);

					// Command successful
					sender.sendMessage(ChatColor.GOLD + "Broadcasting server total is now set to " + ChatColor.RED
							+ "False" + ChatColor.GOLD + ".");
					// getBoolean gives false for a missing key, so the first call on a fresh
					// config turns broadcasting on. The two branches cover both boolean values, so
					// one of them always returns. Only the loaded config changes, because no
					// saveConfig follows here, unlike setblocks.
					return true;
				}

				else if (plugin.getConfig().getBoolean("BroadcastServerTotal") == false) {
					// Config setting
					plugin.getConfig().set("BroadcastServerTotal", true);

					// Command successful
					sender.sendMessage(ChatColor.GOLD + "Broadcasting server total is now set to "
							+ ChatColor.GREEN + "True" + ChatColor.GOLD + ".");
					return true;
				}
			}
		}

		// /blockcounter broadcastplayertotal
		if (args[0].equalsIgnoreCase("broadcastplayertotal")) {

			// Permission
			if (!sender.hasPermission("blockcounter.broadcastplayertotal")) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 1) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter broadcastplayertotal");
				return false;
			}

			else {

				// Command successful

				if (plugin.getConfig().getBoolean("BroadcastPlayerTotal") == true) {
					// Config setting
					plugin.getConfig().set("BroadcastPlayerTotal", false);

					// Command successful
					sender.sendMessage(ChatColor.GOLD + "Broadcasting player total is now set to " + ChatColor.RED
							+ "False" + ChatColor.GOLD + ".");
					// Mirrors the server toggle on BroadcastPlayerTotal: a missing key reads as
					// false and flips to true, and the change stays in the loaded config only.
					return true;
				}

				else if (plugin.getConfig().getBoolean("BroadcastPlayerTotal") == false) {
					// Config setting
					plugin.getConfig().set("BroadcastPlayerTotal", true);

					// Command successful
					sender.sendMessage(ChatColor.GOLD + "Broadcasting player total is now set to "
							+ ChatColor.GREEN + "True" + ChatColor.GOLD + ".");
					return true;
				}
			}
		}

		// /blockcounter servertotalinterval
		if (args[0].equalsIgnoreCase("servertotalinterval")) {

			// Permission
			if (!sender.hasPermission("blockcounter.servertotalinterval")) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 2) {
				// Exactly one value must follow the subcommand, so a missing or extra argument
				// stops here before any parsing.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter servertotalinterval [interval]");
				return false;
			}

			// Must be integer
			if (!isInt(args[1])) {
				// isInt accepts zero and negative numbers, so those are stored as given. Only
				// non-numeric or out-of-range text is refused.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Interval must be an integer. Example: 200, 623, or 14.");
				return false;
			}

			// Command successful

			// Set config option
			int interval = Integer.parseInt(args[1]);
			// Written to the loaded config without saveConfig. The reply echoes args[1] as typed,
			// so +200 stores 200 but the message reports +200.
			plugin.getConfig().set("ServerTotalInterval", interval);

			// Command successful
			sender.sendMessage(ChatColor.GOLD + "Interval in blocks to broadcast server total set to "
					+ ChatColor.GREEN + args[1] + ChatColor.GOLD + ".");
			return true;
		}

		// /blockcounter playertotalinterval
		if (args[0].equalsIgnoreCase("playertotalinterval")) {

			// Permission
			if (!sender.hasPermission("blockcounter.playertotalinterval")) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 2) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter playertotalinterval [interval]");
				return false;
			}

			// Must be integer
			if (!isInt(args[1])) {
				// Same parsing and range rules as servertotalinterval; zero and negative values
				// are accepted.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Interval must be an integer. Example: 200, 623, or 14.");
				return false;
			}

			// Command successful

			// Set config option
			int interval = Integer.parseInt(args[1]);
			// Like ServerTotalInterval, this value goes only into the loaded config and is not
			// saved here.
			plugin.getConfig().set("PlayerTotalInterval", interval);

			// Command successful
			sender.sendMessage(ChatColor.GOLD + "Interval in blocks to broadcast player total set to "
					+ ChatColor.GREEN + args[1] + ChatColor.GOLD + ".");
			return true;
		}

		// /blockcounter setblocks
		if (args[0].equalsIgnoreCase("setblocks")) {

			// Permission
			if (!sender.hasPermission("blockcounter.setblocks")) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "You do not have permission to use this command!");
				return false;
			}

			// Correct arguments
			if (args.length != 3) {
				// Both a player name and a count are required, and this is checked before any
				// lookup.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Usage: /blockcounter setblocks [player] [blocks]");
				return false;
			}

			// Get the Player

			// Target and Id
			Player target = Bukkit.getPlayer(args[1]);
			// Bukkit.getPlayer finds online players only, so an offline player's total cannot be
			// set through this branch even though totals are keyed by UUID. The lookup runs before
			// the number check, so an offline name with a bad count reports the player error.
			if (target == null) {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "That player is not online.");
				return false;
			}
			// The UUID, not the typed name, builds the config path, matching the path read by both
			// blocks branches.
			UUID id = target.getUniqueId();

			// Must be integer
			if (!isInt(args[2])) {
				// Zero and negative counts pass isInt and are stored as given.
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
						+ "Interval must be an integer. Example: 200, 623, or 14.");
				return false;
			}

			// Command successful

			// Set config option
			int blocks = Integer.parseInt(args[2]);
			// Replaces the total instead of adding to it: setting 50 on a player holding 120
			// leaves 50.
			plugin.getConfig().set("Players." + id + ".Blocks", blocks);
			// Unlike the toggles and intervals, this branch writes the file at once, so the new
			// total survives a later reloadConfig.
			plugin.saveConfig();

			// Command successful
			sender.sendMessage(ChatColor.GOLD + "Player, " + ChatColor.GREEN + args[1] + "'s " + ChatColor.GOLD
					+ " block total set to " + ChatColor.GREEN + args[2] + ChatColor.GOLD + ".");
			// The reply repeats args[1] and args[2] as typed, not the looked-up player's name or
			// the parsed count.
			return true;
		}

		// command doesn't match
		sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED
				+ "There is no command that matches that. /blockcounter help");
		// Reached by an unknown subcommand, and by help or permissions when the page argument
		// matched none of their cases.
		return false;

	}

}
