/*
 * Runs both plugin commands against the plugin's shared state. The edit command joins all
 * arguments into a new secret. The whitelist command toggles one online player's name in the
 * whitelist set, which the listener reads and the plugin saves on disable. Returning false makes
 * Bukkit show the command's usage text.
 */
package org.zalnovex.rulebox;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RuleBoxCE implements CommandExecutor {
	/**
	 * Read once when the executor is built; the plugin constructor assigns its instance before
	 * creating this object, so it is already set.
	 */
	private RuleBox plugin = RuleBox.getInstance();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if (cmd.getName().equals(RBCommands.EDIT.getCommand())) {
			StringBuilder sb = new StringBuilder();
			if (args.length > 0) {
				for (String arg : args) {
					sb.append(arg + " ");
				}
				// Each argument is followed by one space and the last one is dropped: args [open,
				// sesame] build "open sesame " and store "open sesame".
				plugin.setSecret(sb.substring(0, sb.length()-1));
				sender.sendMessage(ChatColor.GREEN+""+plugin.rb_short+"New Secret set!");
				sender.sendMessage(ChatColor.GREEN+""+plugin.rb_short+"Secret: "+ChatColor.GOLD+plugin.getSecret());
			} else {
				sender.sendMessage(ChatColor.RED+""+plugin.rb_short+"Not enough arguments!");
				return false;
			}
			return true;
		} else if (cmd.getName().equals(RBCommands.WHITELIST.getCommand())) {
			if (args.length > 0 && args.length < 2) {
				Player[] users = plugin.getServer().getOnlinePlayers();
				for (Player p : users) {
					// The name match is exact and case-sensitive, and only online players can be
					// toggled.
					if (args[0].equals(p.getName())) {
						if (plugin.getWhitelisted().contains(p.getName())) {
							plugin.getWhitelisted().remove(p.getName());
							sender.sendMessage(ChatColor.GREEN+""+plugin.rb_short+p.getName()+" removed from whitelist!");
						} else {
							plugin.getWhitelisted().add(p.getName());
							sender.sendMessage(ChatColor.GREEN+""+plugin.rb_short+p.getName()+" added to whitelist!");
						}
						return true;
					}
				}
				//If this point is reached, no online player matches the name
				sender.sendMessage(ChatColor.RED+""+plugin.rb_short+"User does not match anyone currently on the server!");
				return false;
			} else {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.RED+""+plugin.rb_short+"Not enough arguments!");
					return false;
				}
				sender.sendMessage(ChatColor.RED+""+plugin.rb_short+"Too many arguments!");
				return false;
			}
		}
		return false;
	}

}
