/*
 * Bukkit plugin entry point: enabling logs the plugin name, binds three command labels, registers
 * the join and block-break listeners, and writes the config to disk; disabling saves the config
 * again.
 */
package com.zennemex.blockcounter;

import com.zennemex.blockcounter.commands.Commands;
import com.zennemex.blockcounter.event.BlockBreak.BlockBreak;
import com.zennemex.blockcounter.event.PlayerJoin.PlayerJoin;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockCounter extends JavaPlugin {
	/**
	 * Chat prefix with a bold dark red "ERROR: " label, followed by red for the message text.
	 */
	String errorMessage = ChatColor.DARK_RED + "" + ChatColor.BOLD + "ERROR: " + ChatColor.RED;
		
	@Override
	public void onEnable(){
		PluginDescriptionFile pdfFile = this.getDescription() ;
		Logger logger = this.getLogger();
        logger.info(pdfFile.getName() + " has been enabled.");
        registerCommands();
        registerEvents();
        registerConfig();
	}
	
	// Save what the last save left out, as the server stops
	@Override
	public void onDisable(){
		saveConfig();
	}
	
	public void registerCommands(){
		// Each label gets its own Commands instance; getCommand returns null for a label not
		// declared in the plugin descriptor, so this call would throw.
		getCommand("blockcounter").setExecutor(new Commands(this));
		getCommand("b").setExecutor(new Commands(this));
		getCommand("blocks").setExecutor(new Commands(this));
	}
	
	public void registerEvents(){
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new BlockBreak(this), this);
	}
	
	public void registerConfig(){
		// With copyDefaults on, keys from the bundled default config that the file lacks are
		// written by the following saveConfig.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
