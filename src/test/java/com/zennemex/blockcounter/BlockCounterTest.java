/*
 * Each test drives the plugin through an in-process server that loads the plugin and its
 * plugin.yml from the test class path, with a fresh temporary folder as the plugins folder.
 * Console lines go through runLine, and the assertions check the printed text or the config.yml on
 * disk. Player lines are prefixed with the player's name in brackets and have colour codes
 * removed, while console lines have no prefix. Before every test two players join and only the
 * first is made op, so that player has every permission and the other has none.
 */
package com.zennemex.blockcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The plugin as the stand-in server loads it: plugin.yml from the class path, onEnable, then console lines
public class BlockCounterTest {

	/**
	 * Gives each test an empty plugins folder, so one test's config.yml never reaches the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Holds everything players and the console are told; run clears it before each batch of lines.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private List<String> log = new ArrayList<String>();
	private JavaPlugin plugin;
	private Server server;

	@Before
	public void start() throws Exception {
		// Copies each log message into log, so enable messages can be checked; flush and close
		// have nothing to do.
		Logger.getLogger("BlockCounter").addHandler(new Handler(){
			public void publish(LogRecord record){
				log.add(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		});
		// Autoflush with UTF-8 makes each println reach the buffer at once, in the charset run
		// decodes with; the constructor also makes Bukkit's static calls use this server.
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// The data folder is named after the plugin in plugin.yml, which is why saved reads
		// BlockCounter/config.yml.
		plugin = server.loadPlugin(getClass().getClassLoader(), folder.getRoot());
		// Join events fire in this order, so broadcasts reach Alice before Bob; op is what makes
		// hasPermission true for Alice.
		run("join Alice", "join Bob", "op Alice");
	}

	// What the console lines made players see
	private String run(String... lines){
		// Without the reset, output from earlier lines, such as the joins in start, would show up
		// in the result.
		out.reset();
		for(String line : lines)
			server.runLine(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Reads the file on disk, so it shows only what the plugin last saved, not values still held
	 * in memory.
	 */
	private String saved() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "BlockCounter/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Each line fires one BlockBreakEvent for the named online player.
	 */
	private void breakBlocks(String name, int count){
		for(int i = 0; i < count; i++)
			server.runLine("break " + name);
	}

	@Test
	public void enableLogsRegistersAndWritesDefaults() throws Exception {
		assertTrue(log.contains("BlockCounter has been enabled."));
		assertTrue(saved().contains("ServerTotal: 0\nBroadcastServerTotal: true\nBroadcastPlayerTotal: true\n"
				+ "ServerTotalInterval: 100\nPlayerTotalInterval: 50\n"));
		// A bare /blockcounter shows the first help page.
		assertTrue(run("Alice /blockcounter").contains("[Alice] [] /b help [Page#]"));
	}

	@Test
	public void joinStoresNewPlayersAndRenames() throws Exception {
		// The id is derived from the name, so rejoining under the same name maps to the same
		// entry.
		String id = Bukkit.getPlayer("Bob").getUniqueId().toString();
		assertTrue(saved().contains(id + ":\n    Name: Bob\n    Blocks: 0"));
		// These changes stay in memory until the join: the plugin then rewrites Name, keeps Blocks
		// and saves both, as the next two checks show.
		plugin.getConfig().set("Players." + id + ".Name", "OldBob");
		plugin.getConfig().set("Players." + id + ".Blocks", 7);
		assertEquals("[Bob] You have broken a total of 7 blocks!\n", run("join Bob"));
		assertTrue(saved().contains(id + ":\n    Name: Bob\n    Blocks: 7"));
	}

	@Test
	public void blockBreakCountsSavesAndBroadcasts() throws Exception {
		// The file still says 0 after nine breaks and 10 after the tenth, so totals are not
		// written on every break.
		breakBlocks("Bob", 9);
		assertTrue(saved().contains("ServerTotal: 0\n"));
		assertEquals("", run("break Alice"));
		assertTrue(saved().contains("ServerTotal: 10\n"));
		breakBlocks("Bob", 40);
		// After 9 + 40 + 1 breaks Bob's total is 50, a multiple of PlayerTotalInterval, so only
		// Bob is told; the server total is then 51, not a multiple of 100.
		assertEquals("[Bob] You have broken a total of 50 blocks!\n", run("break Bob"));
		breakBlocks("Bob", 48);
		assertEquals("[Alice] The server has broken a total of 100 blocks!\n"
				+ "[Bob] The server has broken a total of 100 blocks!\n", run("break Alice"));
		assertEquals(2, plugin.getConfig().getInt("Players." + Bukkit.getPlayer("Alice").getUniqueId() + ".Blocks"));

		// A break that another plugin cancels is not counted
		server.getPluginManager().registerEvents(new Protection(), plugin);
		// Protection cancels the event, and the plugin's handler does not count it, so Alice stays
		// at 2 and the server at 100.
		run("break Alice");
		assertEquals(2, plugin.getConfig().getInt("Players." + Bukkit.getPlayer("Alice").getUniqueId() + ".Blocks"));
		assertEquals(100, plugin.getConfig().getInt("ServerTotal"));
	}

	// Another plugin that guards every block
	public static class Protection implements Listener {
		/**
		 * Uses the default NORMAL priority, and the cancel is not skipped for earlier
		 * cancellations.
		 */
		@EventHandler
		public void onBlockBreak(BlockBreakEvent event){
			event.setCancelled(true);
		}
	}

	@Test
	public void blocksShowsOwnTotalUnderEveryLabel(){
		breakBlocks("Alice", 3);
		breakBlocks("Bob", 1);
		assertEquals("[Alice] You have broken a total of 3 blocks!\n", run("Alice /blocks"));
		assertEquals("[Alice] You have broken a total of 3 blocks!\n", run("Alice /b blocks"));
		assertEquals("[Alice] You have broken a total of 3 blocks!\n", run("Alice /blockcounter blocks"));
		// The console has no player total, so each label gives the same error.
		assertEquals("ERROR: Only a player can use this command!\nERROR: Only a player can use this command!\n", run("/blocks", "/b blocks"));
	}

	@Test
	public void serverTotal(){
		breakBlocks("Alice", 3);
		breakBlocks("Bob", 2);
		assertEquals("[Alice] The server has broken a total of 5 blocks!\n", run("Alice /b servertotal"));
		// The console gets the same text without a name prefix.
		assertEquals("The server has broken a total of 5 blocks!\n", run("/b servertotal"));
	}

	@Test
	public void helpPages(){
		// With no page, or none given after help, the first page is shown.
		assertEquals(run("Bob /b"), run("Bob /b help"));
		assertEquals(run("Bob /b help 1"), run("Bob /b help"));
		assertTrue(run("Bob /b help").contains("[Bob]     - Shows this menu."));
		assertTrue(run("Bob /b help 2").contains("[Bob] [] /b setblocks [player] [blocks]"));
		assertEquals("[Bob] ERROR: There are only 2 pages on the help menu.\n", run("Bob /b help 3"));
	}

	@Test
	public void permissionPages(){
		assertEquals(run("Alice /b permissions 1"), run("Alice /b permissions"));
		assertTrue(run("Alice /b permissions").contains("[Alice]     - blockcounter.reload"));
		assertTrue(run("Alice /b permissions 2").contains("[Alice]     - blockcounter.setblocks"));
		assertEquals("[Alice] ERROR: There are only 2 pages on the permissions menu.\n", run("Alice /b permissions 3"));
	}

	@Test
	public void reloadReadsTheFileAgain() throws Exception {
		// Changes only the file on disk; the reload must read it for servertotal to report 500.
		Files.write(new File(folder.getRoot(), "BlockCounter/config.yml").toPath(), saved().replace("ServerTotal: 0", "ServerTotal: 500").getBytes(StandardCharsets.UTF_8));
		assertEquals("[Alice] BlockCounter configuration file reloaded!\n", run("Alice /b reload"));
		assertEquals("[Alice] The server has broken a total of 500 blocks!\n", run("Alice /b servertotal"));
		assertEquals("BlockCounter configuration file reloaded!\n", run("/b reload"));
	}

	@Test
	public void broadcastSettingsFlipAndBlockBreaksFollow(){
		// Intervals of 1 would broadcast on every break, so any silence below comes from the flags
		// alone.
		plugin.getConfig().set("ServerTotalInterval", 1);
		plugin.getConfig().set("PlayerTotalInterval", 1);
		assertEquals("[Alice] Broadcasting server total is now set to False.\n", run("Alice /b broadcastservertotal"));
		assertEquals("[Alice] Broadcasting player total is now set to False.\n", run("Alice /b broadcastplayertotal"));
		assertEquals("", run("break Bob"));
		assertEquals("[Alice] Broadcasting server total is now set to True.\n", run("Alice /b broadcastservertotal"));
		assertEquals("[Alice] The server has broken a total of 2 blocks!\n[Bob] The server has broken a total of 2 blocks!\n", run("break Bob"));
		assertEquals("[Alice] Broadcasting player total is now set to True.\n", run("Alice /b broadcastplayertotal"));
		// The server broadcast is printed first, so only the end of the output is Bob's own total.
		assertTrue(run("break Bob").endsWith("[Bob] You have broken a total of 3 blocks!\n"));
	}

	@Test
	public void intervalsAreSet() throws Exception {
		assertEquals("[Alice] Interval in blocks to broadcast server total set to 3.\n", run("Alice /b servertotalinterval 3"));
		assertEquals("[Alice] Interval in blocks to broadcast player total set to 2.\n", run("Alice /b playertotalinterval 2"));
		// Bob reaches 2, a multiple of the new player interval, while the server's 2 is not a
		// multiple of 3.
		assertEquals("[Bob] You have broken a total of 2 blocks!\n", run("break Bob", "break Bob"));
		assertTrue(run("break Bob").contains("[Bob] The server has broken a total of 3 blocks!"));
		String error = "[Alice] ERROR: Interval must be an integer. Example: 200, 623, or 14.\n";
		assertEquals(error, run("Alice /b servertotalinterval ten"));
		assertEquals(error, run("Alice /b playertotalinterval 1.5"));
		// Rejected input leaves the interval at its last good value.
		assertEquals(3, plugin.getConfig().getInt("ServerTotalInterval"));
		// An interval of 0 leads to no broadcast at all.
		run("Alice /b servertotalinterval 0", "Alice /b playertotalinterval 0");
		assertEquals("", run("break Bob"));

		// The server's stop saves the blocks and settings that the last save left out
		server.stop();
		assertTrue(saved().contains("ServerTotal: 4\nBroadcastServerTotal: true\nBroadcastPlayerTotal: true\nServerTotalInterval: 0\nPlayerTotalInterval: 0\n"));
	}

	@Test
	public void setBlocksSavesAnOnlinePlayersTotal() throws Exception {
		// The player is found whatever the case of the typed name, and the reply echoes the name
		// as typed.
		assertEquals("[Alice] Player, bob's  block total set to 42.\n", run("Alice /b setblocks bob 42"));
		assertTrue(saved().contains("Name: Bob\n    Blocks: 42"));
		assertEquals("[Bob] You have broken a total of 42 blocks!\n", run("join Bob"));
		assertEquals("[Alice] ERROR: That player is not online.\n", run("Alice /b setblocks Carl 5"));
		// A blocks value that is not a number gets the same error text as a bad interval.
		assertEquals("[Alice] ERROR: Interval must be an integer. Example: 200, 623, or 14.\n", run("Alice /b setblocks Bob many"));
	}

	@Test
	public void unknownSubcommand(){
		assertEquals("[Bob] ERROR: There is no command that matches that. /blockcounter help\n", run("Bob /b dance"));
	}

	@Test
	public void everyCommandButHelpChecksPermissionThenArguments(){
		String[] commands = { "/blocks", "/b reload", "/b blocks", "/b servertotal", "/b permissions", "/b broadcastservertotal",
				"/b broadcastplayertotal", "/b servertotalinterval 5", "/b playertotalinterval 5", "/b setblocks Alice 5" };
		for(String command : commands){
			assertEquals(command, "[Bob] ERROR: You do not have permission to use this command!\n", run("Bob " + command));
			// Two extra words push every command past its argument count, so each one answers with
			// a usage line.
			assertTrue(command, run("Alice " + command + " 1 2").matches("\\[Alice\\] ERROR: Usage: /[^\n]*\n"));
		}
		assertTrue(run("Alice /b help 1 2").startsWith("[Alice] ERROR: Usage: /blockcounter help [Page#]"));
		assertTrue(run("Alice /b servertotalinterval").startsWith("[Alice] ERROR: Usage: /blockcounter servertotalinterval"));
		assertTrue(run("Alice /b setblocks Bob").startsWith("[Alice] ERROR: Usage: /blockcounter setblocks"));
		// The usage error for broadcastservertotal left the setting unchanged.
		assertTrue(plugin.getConfig().getBoolean("BroadcastServerTotal"));
	}
}
