package org.zalnovex.rulebox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The constructor publishes the first instance statically before it builds the listener and
 * executor, because both read getInstance() when their fields are initialised.
 */
public class RuleBox extends JavaPlugin {
	//Short Constants
	public final String rb_long = "[RuleBox] ";
	public final String rb_short = "[RB] ";
	
	//Instances
	private static RuleBox instance;
	
	//Logger
	private final Logger log = Bukkit.getLogger();
	
	//Properties file for Version tracking
	private Properties pVersion;
	
	//Data Fields
	private HashSet<String> hsNames;
	
	//Listener Instance
	private RuleBoxListener listener;
	
	//CE Instance
	private RuleBoxCE executor;
	
	//Various Data Fields
	private String sSecret;
	private String sMessageError;
	private String sMessageOkay;
	//Public Accessors/Mutators:
	
	//Check for Colour Codes:
	public boolean checkForColors(String nick) {
		for (ChatColor c : ChatColor.values())
			if (nick.contains(c.toString())) return true;
		
		return false;
	}
	
	public void onDisable() {
		//Save Config
		savePluginConfig();
		log.info(rb_long + "RuleBox v"+this.getDescription().getVersion()+" is now disabled.");
	}
	
	public void onEnable() {
		//Load Config
		loadConfig();
		// loadConfig runs first so the secret and messages are ready before any event or command
		// arrives.
		getServer().getPluginManager().registerEvents(listener, this);
		for (RBCommands cmd : RBCommands.values()) {
			getCommand(cmd.getCommand()).setExecutor(executor);
		}
		
		//Listed as enabled.
		log.info(rb_long + "RuleBox v"+this.getDescription().getVersion()+" is now enabled.");
	}
	
	public String getMessageError() {
		return sMessageError;
	}
	
	public String getMessageOkay() {
		return sMessageOkay;
	}
	
	public String getSecret() {
		return sSecret;
	}
	
	public HashSet<String> getWhitelisted() {return hsNames;}
	
	public ChatColor lastColorUsed(String input) {
		if (!checkForColors(input))
			return null;
		String[] saNick = input.split(String.valueOf('\u00a7')); //Split on the colour code character (\u00a7, value 167)
		if (saNick.length > 1)
			return ChatColor.getByChar(saNick[saNick.length-1]);
		else
			return ChatColor.getByChar(saNick[1]);
	}
	
	public boolean isLastColorReset(String input) {
		if (!input.contains(ChatColor.RESET.toString()))
			return false;
		else {
			ChatColor ccColor = lastColorUsed(input);
			if (ccColor != null && ccColor == ChatColor.RESET)
				return true;
			else
				return false;
		}
	}
	
	//Inits
	public RuleBox() {
		// This must run before the RuleBoxListener and RuleBoxCE constructors below, or their
		// plugin field would be null.
		if (getInstance() == null)
			instance = this;
		
		pVersion = new Properties();
		
		hsNames = new HashSet<String>();
		
		listener = new RuleBoxListener();
		
		executor = new RuleBoxCE();
		
		//Defaults:
		sSecret = "OMG A SECRET!";
		sMessageError = "I broke the Plugin...";
		sMessageOkay = "I'm bad at this...";
	}
	
	public String parseColors(String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(name.replaceAll("(&([0-9a-fklmnorA-FKLMNOR]))", "\u00A7$2"));
		//Check for Colors:
		String sName = sb.toString();
		// A reset is appended unless the last code already is one, so the colour does not bleed
		// into text that follows.
		if (checkForColors(sName)) {
			//Check last colour
			if (isLastColorReset(sName))
				return sb.toString();
			else {
				//Otherwise, append colour reset to end.
				sb.append(ChatColor.RESET);
				return sb.toString();
			}
		} else {
			return sb.toString();
		}
	}
	
	public void setSecret(String secret) {sSecret = secret;}
	
	//Static Accessors:
	public static RuleBox getInstance() {
		return instance;
	}
	
	//Private Methods:
	private void loadConfig() {
		//First, get both the Bukkit Config and its VERSION file
		File fConfig = new File(getDataFolder() + File.separator + "config.yml");
		File fProperties = new File(getDataFolder() + File.separator + "VERSION");
		//If config.yml doesn't exist, save the default one.
		if (!fConfig.exists())
			saveDefaultConfig();
		//Getting the current Bukkit config.
		FileConfiguration conf = getConfig();
		//Now, lets check for different versions
		try {
			//If the VERSION file is missing, copy the defaults into the config.
			if (!fProperties.exists()) {
				log.info(rb_long+"Unable to find Config Version info. Copying Defaults from Default Config.");
				conf.options().copyDefaults(true);
			} else {
				// The VERSION file tracks which plugin version last wrote config.yml, and a
				// mismatch pulls in new default keys.
				try (FileInputStream in = new FileInputStream(fProperties)) {
					pVersion.load(in);
				}
				//If the VERSION property exists, check for version mismatches, then copy defaults if needed.
				if (pVersion.containsKey("VERSION")) {
					//Check for different version
					if (!pVersion.getProperty("VERSION").equals(getDescription().getVersion())) {
						log.info(rb_long+"Different Config Version Detected: "+pVersion.getProperty("VERSION")+" Copying Defaults from Default Config.");
						conf.options().copyDefaults(true);
					}
				} else {
					//If the VERSION property is missing...
					log.info(rb_long+"Unable to find Config Version info. Copying Defaults from Default Config.");
					conf.options().copyDefaults(true);
				}
			}
			
			//Finally, put in the right VERSION property.
			pVersion.put("VERSION", this.getDescription().getVersion());
			try (FileWriter out = new FileWriter(fProperties)) {
				pVersion.store(out, null);
			}
		} catch (FileNotFoundException e) { log.throwing("DispNameChanger", "loadConfig", e);
		} catch (IOException e) {log.throwing("DispNameChanger", "loadConfig", e);}
		//Grab sSecret
		sSecret = conf.getString("Secret");
		//Grab sMessageError
		sMessageError = conf.getString("MessageError");
		if (sMessageError != null)
			sMessageError = parseColors(sMessageError);
		//Grab sMessageOkay
		sMessageOkay = conf.getString("MessageOkay");
		if (sMessageOkay != null)
			sMessageOkay = parseColors(sMessageOkay);
		//Grab Whitelist
		if (conf.contains("Whitelisted")) {
			List<String> lNames = conf.getStringList("Whitelisted");
			// Names are added to whatever the set already holds, and duplicates collapse in the
			// set.
			hsNames.addAll(lNames);
		}
	}
	
	private void savePluginConfig() {
		FileConfiguration conf = getConfig();
		//Set Secret
		conf.set("Secret", sSecret);
		//Set Whitelist
		conf.set("Whitelisted", new ArrayList<String>(this.hsNames));
		//Save it!
		File fConfig = new File(getDataFolder() + File.separator + "config.yml");
		try {
			conf.options().copyHeader(true);
			conf.save(fConfig);
		} catch (IOException e) {log.severe(rb_long+"Unable to save config.yml: "+e);
	}
}
}
