// A stand-in for the Bukkit server, not the real one: a player breaks a block, unless a handler cancels it.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent implements Cancellable {
	private final Player player;
	private boolean cancelled;

	/**
	 * No block here; Bukkit's event also carries the broken Block.
	 */
	public BlockBreakEvent(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
