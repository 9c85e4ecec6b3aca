// A stand-in for the Bukkit server, not the real one: the static calls that BlockCounter makes.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server running){
		// Each call replaces the server here; Bukkit's setServer throws once a server is set.
		server = running;
	}

	// An online player by name, or null
	public static Player getPlayer(String name){
		return server.getPlayer(name);
	}

	// Send a message to every online player
	public static void broadcastMessage(String message){
		for(Player player : server.getOnlinePlayers())
			player.sendMessage(message);
	}
}
