// A stand-in for the Bukkit server, not the real one: it loads the jars in plugins/, then reads console
// lines that let players join, get op, break blocks and type commands, lets the console type commands,
// and prints what players and the console are told.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	// The console: every permission, its messages printed as they are
	private final CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			out.println(message.replaceAll("\u00A7.", ""));
		}

		public boolean hasPermission(String permission){
			return true;
		}
	};

	public Server(PrintStream out){
		this.out = out;
		Bukkit.setServer(this);
	}

	// java -jar server.jar, run in a server folder
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(System.out);

		// Load every jar in plugins/
		File plugins = new File("plugins");
		File[] jars = plugins.listFiles();
		if(jars != null)
			for(File jar : jars)
				if(jar.getName().endsWith(".jar"))
					server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), plugins);

		// Read console lines until stop or the end of input
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			try {
				server.runLine(line);
			} catch (RuntimeException e){
				e.printStackTrace();
			}
		}
		server.stop();
	}

	// Read the plugin.yml that the loader holds, create the main class and enable it
	public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		// Only the names under commands: become labels; unlike Bukkit, this stub does not register
		// aliases from plugin.yml.
		for(String name : description.getCommands())
			commands.put(name.toLowerCase(), new PluginCommand());
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		plugins.add(plugin);
		return plugin;
	}

	// Disable every plugin, as the server stops
	public void stop(){
		for(JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	// One console line: join NAME, op NAME, break NAME, NAME /LABEL ARGS or /LABEL ARGS
	public void runLine(String line){
		String[] words = line.trim().split("\\s+");
		if(words[0].startsWith("/")){
			runCommand(console, words, 0);
			return;
		}
		if(words.length < 2){
			out.println("Unknown console line. Use join NAME, op NAME, break NAME, NAME /LABEL ARGS, /LABEL ARGS or stop.");
			return;
		}
		if(words[0].equals("op")){
			ops.add(words[1].toLowerCase());
			return;
		}
		if(words[0].equals("join")){
			Player joined = new OnlinePlayer(words[1]);
			players.put(words[1].toLowerCase(), joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			return;
		}

		// The rest need an online player
		Player player = getPlayer(words[0].equals("break") ? words[1] : words[0]);
		if(player == null){
			out.println("That player is not online.");
		}
		else if(words[0].equals("break")){
			pluginManager.callEvent(new BlockBreakEvent(player));
		}
		else {
			runCommand(player, words, 1);
		}
	}

	// Hand /LABEL ARGS, from words[at] on, to the executor registered for LABEL
	private void runCommand(CommandSender sender, String[] words, int at){
		String label = words[at].substring(1);
		if(words[at].startsWith("/") && commands.containsKey(label.toLowerCase()))
			commands.get(label.toLowerCase()).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		else
			sender.sendMessage("Unknown command.");
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name.toLowerCase());
	}

	public Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers(){
		return new ArrayList<Player>(players.values());
	}

	// A player on this server: offline-mode unique id, every permission once op
	private class OnlinePlayer implements Player {
		private final String name;

		OnlinePlayer(String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}

		public UUID getUniqueId(){
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public boolean hasPermission(String permission){
			// Here every permission belongs to ops alone, whatever default plugin.yml gives it;
			// Bukkit also grants a default-true permission to everyone.
			return ops.contains(name.toLowerCase());
		}

		// Print the message with the colour codes taken out
		public void sendMessage(String message){
			out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
		}
	}
}
