// A stand-in for the Bukkit server, not the real one: a command that a player can type.
package org.bukkit.command;

public abstract class Command {
	// Run the command as typed under label
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
