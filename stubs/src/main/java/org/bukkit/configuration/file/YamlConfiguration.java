// A stand-in for the Bukkit server, not the real one: a plugin's configuration, dotted paths over
// nested sections, kept as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	public class Options {
		// Whether save writes the defaults that are not set
		public Options copyDefaults(boolean value){
			copyDefaults = value;
			return this;
		}
	}

	public Options options(){
		return new Options();
	}

	// The value at path, else its default, else null
	public Object get(String path){
		Object value = find(values, path);
		if(value == null)
			value = find(defaults, path);
		return value;
	}

	public int getInt(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path){
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	// Set the value at path, making the sections on the way
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for(int i = 0; i < keys.length - 1; i++){
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is kept and saved as null here; Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}

	private static Object find(Map<String, Object> root, String path){
		Object value = root;
		for(String key : path.split("\\.")){
			if(!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public void setDefaults(InputStream stream){
		defaults = read(stream);
	}

	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try (InputStream stream = new FileInputStream(file)){
			// Malformed YAML throws here; Bukkit's loadConfiguration logs it and returns an empty
			// configuration.
			config.values = read(stream);
		} catch (IOException e){
			// No file yet: nothing is set
		}
		return config;
	}

	public void save(File file) throws IOException {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if(copyDefaults)
			data.putAll(defaults);
		data.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(data, writer);
		}
	}

	// A YAML stream as a map; an empty or missing one is an empty map
	private static Map<String, Object> read(InputStream stream){
		Map<String, Object> map = null;
		if(stream != null)
			map = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		return map != null ? map : new LinkedHashMap<String, Object>();
	}
}
