/*
 * On every join, makes sure the player has an entry keyed by their UUID, refreshes the stored name
 * and tells them their block total. New entries start at 0 and are saved at once. The block-break
 * listener raises this same "Players.<uuid>.Blocks" path.
 */
package com.zennemex.blockcounter.event.PlayerJoin;

import com.zennemex.blockcounter.BlockCounter;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    private BlockCounter plugin;

    public PlayerJoin(BlockCounter pl) {
        plugin = pl;
    }


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){

        Player player = event.getPlayer();
        UUID id = player.getUniqueId();

        // A missing Blocks value marks a first join; the name written here makes the name check
        // below pass without a second save.
        if (plugin.getConfig().get("Players." + id + ".Blocks") == null) {
            plugin.getConfig().set("Players." + id + ".Name", player.getName());
            plugin.getConfig().set("Players." + id + ".Blocks", 0);
            plugin.saveConfig();
        }

        // Keep the stored name in sync with the player's current name
        if(!player.getName().equals(plugin.getConfig().get("Players." + id + ".Name"))) {
            plugin.getConfig().set("Players." + id + ".Name", player.getName());
            plugin.saveConfig();
        }

        // Read from the in-memory config, so breaks not yet saved to disk are included.
        int blocks = plugin.getConfig().getInt("Players." + id + ".Blocks");
        player.sendMessage(ChatColor.GREEN + "You have broken a total of " + ChatColor.DARK_GREEN + ChatColor.BOLD + blocks + ChatColor.GREEN + " blocks!");

    }

}
