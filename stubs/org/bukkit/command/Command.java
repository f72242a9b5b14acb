//Stand-in for the server API: a plug-in's command from plugin.yml, with its aliases and executor.
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String name;
	private final List<String> aliases;
	private CommandExecutor executor;
	
	public Command(String name, List<String> aliases) {
		this.name = name;
		this.aliases = aliases;
	}
	
	public String getName() {return name;}
	
	public void setExecutor(CommandExecutor executor) {this.executor = executor;}
	
	/**
	 * True when the typed word is the name or an alias, in any case.
	 */
	public boolean matches(String label) {
		for (String alias : aliases)
			if (alias.equalsIgnoreCase(label)) return true;
		return name.equalsIgnoreCase(label);
	}
	
	public boolean execute(CommandSender sender, String label, String[] args) {
		// With no executor set this throws; Bukkit falls back to the plug-in.
		return executor.onCommand(sender, this, label, args);
	}
}
