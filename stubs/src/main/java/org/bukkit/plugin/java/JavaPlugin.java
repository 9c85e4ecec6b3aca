// A stand-in for the Bukkit server, not the real one: the base class of a plugin, set up by the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private YamlConfiguration config;

	// The server calls this before onEnable; plugins/<name>/ is the data folder
	public void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable(){
	}

	// The server calls this when it stops
	public void onDisable(){
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public Logger getLogger(){
		// Named after plugin.yml's name here and without a prefix; Bukkit names it after the main
		// class.
		return Logger.getLogger(description.getName());
	}

	public PluginCommand getCommand(String name){
		return server.getPluginCommand(name);
	}

	public Server getServer(){
		return server;
	}

	public YamlConfiguration getConfig(){
		if(config == null)
			reloadConfig();
		return config;
	}

	public void saveConfig(){
		try {
			getConfig().save(configFile);
		} catch (IOException e){
			getLogger().severe("Could not save config to " + configFile + ": " + e);
		}
	}

	// Read config.yml from the data folder again, with the jar's config.yml as defaults
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(configFile);
		config.setDefaults(getClass().getClassLoader().getResourceAsStream("config.yml"));
	}
}
