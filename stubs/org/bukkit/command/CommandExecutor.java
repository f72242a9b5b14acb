//Stand-in for the server API: runs a plug-in's commands.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);
}
