//Stand-in for the server API: the base of a plug-in, given its server, description and data folder
//by org.bukkit.Server before it is enabled.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}
	
	public abstract void onEnable();
	
	public abstract void onDisable();
	
	public Server getServer() {return server;}
	
	public PluginDescriptionFile getDescription() {return description;}
	
	public File getDataFolder() {return dataFolder;}
	
	/**
	 * A name in another case gives null here; Bukkit lowercases it first.
	 */
	public Command getCommand(String name) {return server.getPluginCommand(name);}
	
	/**
	 * config.yml of the data folder, loaded once, over the jar's config.yml as defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
		return config;
	}
	
	/**
	 * Copies the jar's config.yml into the data folder unless one is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try {
			if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException e) {throw new RuntimeException(e);}
	}
}
