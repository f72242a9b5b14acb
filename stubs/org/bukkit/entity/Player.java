//Stand-in for the server API: an online player; what they are sent is printed to the console.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	
	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}
	
	public String getName() {return name;}
	
	@Override
	public void sendMessage(String message) {out.println("[to " + name + "] " + message);}
}
