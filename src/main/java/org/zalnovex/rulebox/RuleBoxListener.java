/*
 * Silences chat and commands from any player whose name is not in the plugin's whitelist set. Both
 * handlers run at lowest priority and leave already-cancelled events alone. They share
 * isWhitelisted, which also admits a player whose message equals the secret.
 */
package org.zalnovex.rulebox;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class RuleBoxListener implements Listener {
	private RuleBox plugin = RuleBox.getInstance();
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onCommandPreprocess(PlayerCommandPreprocessEvent event){
		//If the event is already cancelled, ignore it.
		if (event.isCancelled()) return;
		event.setCancelled(!isWhitelisted(event.getPlayer(), event.getMessage()));
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerChat(PlayerChatEvent event) {
		//If the event is already cancelled, ignore it.
		if (event.isCancelled()) return;
		event.setCancelled(!isWhitelisted(event.getPlayer(), event.getMessage()));
	}
	
	/**
	 * Has side effects: a message equal to the secret, ignoring case, adds the name and sends the
	 * okay text, yet still returns false so the secret itself is cancelled; later messages then
	 * pass.
	 */
	public boolean isWhitelisted(Player p, String message) {
		//Check if Whitelisted
		if (plugin.getWhitelisted().contains(p.getName())) return true;
		//If not, check message for Secret
		if (message.equalsIgnoreCase(plugin.getSecret())) {
			plugin.getWhitelisted().add(p.getName());
			p.sendMessage(ChatColor.GREEN+""+plugin.rb_short+plugin.getMessageOkay());
			return false;
		} else {
			p.sendMessage(ChatColor.RED+""+plugin.rb_short+plugin.getMessageError());
			return false;
		}
	}
}
