/*
 * Counts each block break that goes through, per player and for the whole server, in the plugin's
 * configuration under "Players.<uuid>.Blocks" and "ServerTotal". On each break both counts are
 * read from the in-memory config, raised by one and written back, and the file is saved only now
 * and then. When a new total is a multiple of its configured interval and its broadcast flag is
 * on, a message goes to everyone (server total) or only to the breaker (player total).
 */
package com.zennemex.blockcounter.event.BlockBreak;

import com.zennemex.blockcounter.BlockCounter;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

    private BlockCounter plugin;

    public BlockBreak(BlockCounter pl) {
        plugin = pl;
    }


    // Count only the blocks that are broken: after every other plugin, and not once one has cancelled the break
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event){

        Player player = event.getPlayer();
        UUID id = player.getUniqueId();

        // getInt gives 0 for a missing path, so a player without an entry gets a count of 1 on
        // their first break.
        int playerblocks = plugin.getConfig().getInt("Players." + id + ".Blocks");
        playerblocks++;
        plugin.getConfig().set("Players." + id + ".Blocks", playerblocks);

        int servertotal = plugin.getConfig().getInt("ServerTotal");
        servertotal++;
        plugin.getConfig().set("ServerTotal", servertotal);

        // Only write the config to disk every 10 broken blocks
        if(servertotal%10==0)
            plugin.saveConfig();

        // An interval of 0 never broadcasts
        int serverinterval = plugin.getConfig().getInt("ServerTotalInterval");
        // The != 0 test must come before the modulo, since % 0 would throw ArithmeticException;
        // e.g. with interval 1000 the totals 1000, 2000 and so on reach the flag check.
        if(serverinterval!=0 && servertotal%serverinterval==0)
            if(plugin.getConfig().getBoolean("BroadcastServerTotal"))
                Bukkit.broadcastMessage(ChatColor.AQUA + "The server has broken a total of " + ChatColor.DARK_AQUA + ChatColor.BOLD + servertotal + ChatColor.AQUA + " blocks!");

        int playerinterval = plugin.getConfig().getInt("PlayerTotalInterval");
        // Uses the player's own count, so with interval 100 the breaker alone is told at 100, 200
        // and so on, if BroadcastPlayerTotal is true.
        if(playerinterval!=0 && playerblocks%playerinterval==0)
            if(plugin.getConfig().getBoolean("BroadcastPlayerTotal"))
                player.sendMessage(ChatColor.GREEN + "You have broken a total of " + ChatColor.DARK_GREEN + ChatColor.BOLD + playerblocks + ChatColor.GREEN + " blocks!");

    }

}
