// A stand-in for the Bukkit server, not the real one: who sends a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
