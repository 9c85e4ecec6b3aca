// A stand-in for the Bukkit server, not the real one: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream){
		yaml = new Yaml().load(stream);
	}

	public String getName(){
		return (String) yaml.get("name");
	}

	public String getMain(){
		return (String) yaml.get("main");
	}

	// The names under commands:
	@SuppressWarnings("unchecked")
	public Set<String> getCommands(){
		// A plugin.yml without commands: throws here; Bukkit gives an empty map.
		return ((Map<String, Object>) yaml.get("commands")).keySet();
	}
}
