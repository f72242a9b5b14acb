//Stand-in for the server API: plays the server. It loads the plug-in that plugin.yml names, enables
//it, runs typed lines (see README) until "stop" or the end of input, and disables it.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Logger logger = Logger.getLogger("Minecraft");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new LinkedHashMap<String, Command>();
	private final File folder;
	private final PrintStream out;
	private JavaPlugin plugin;
	
	/**
	 * Plug-ins keep their data under folder/plugins; out is the console.
	 */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		// Each new Server simply replaces the last, unlike Bukkit.setServer, which refuses to set
		// a second server.
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop"))
			server.line(line);
		server.disable();
	}
	
	@SuppressWarnings("unchecked")
	public void enable() throws Exception {
		// Reads plugin.yml from the classpath and builds its main class directly, where a Bukkit
		// server loads each jar found in its plugins folder.
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> cmd : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet())
			commands.put(cmd.getKey(), new Command(cmd.getKey(), (List<String>) cmd.getValue().get("aliases")));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(yml.get("version").toString()), new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}
	
	public void disable() {plugin.onDisable();}
	
	/**
	 * One typed line: "join NAME", "NAME: TEXT" from an online player, or "/COMMAND ARGS" from the
	 * console.
	 */
	public void line(String line) throws Exception {
		int colon = line.indexOf(": ");
		if (line.startsWith("/")) {
			command(out::println, line);
		} else if (line.startsWith("join ")) {
			players.put(line.substring(5), new Player(line.substring(5), out));
		} else if (colon < 0) {
			out.println("Unknown command");
		} else if (!players.containsKey(line.substring(0, colon))) {
			out.println(line.substring(0, colon) + " is not online");
		} else {
			Player player = players.get(line.substring(0, colon));
			String text = line.substring(colon + 2);
			boolean isCommand = text.startsWith("/");
			PlayerChatEvent event = isCommand ? new PlayerCommandPreprocessEvent(player, text) : new PlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (event.isCancelled()) return;
			if (isCommand)
				command(player, text);
			else
				out.println("<" + player.getName() + "> " + text);
		}
	}
	
	private void command(CommandSender sender, String text) {
		String[] words = text.substring(1).split(" ");
		for (Command cmd : commands.values())
			if (cmd.matches(words[0])) {
				cmd.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		sender.sendMessage("Unknown command");
	}
	
	public Logger getLogger() {return logger;}
	
	public PluginManager getPluginManager() {return pluginManager;}
	
	public Player[] getOnlinePlayers() {return players.values().toArray(new Player[0]);}
	
	public Command getPluginCommand(String name) {return commands.get(name);}
}
