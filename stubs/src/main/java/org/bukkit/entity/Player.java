// A stand-in for the Bukkit server, not the real one: an online player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();

	UUID getUniqueId();
}
