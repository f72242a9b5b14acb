//Stand-in for the server API: the colour and format codes that follow \u00a7 in a message.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
	GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
	LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'),
	UNDERLINE('n'), ITALIC('o'), RESET('r');
	
	private final char code;
	
	ChatColor(char code) {this.code = code;}
	
	@Override
	public String toString() {return "\u00a7" + code;}
	
	/**
	 * The colour whose code starts the string, or null.
	 */
	public static ChatColor getByChar(String code) {
		// An empty code gives null here; Bukkit throws instead.
		for (ChatColor c : values())
			if (code.length() > 0 && code.charAt(0) == c.code) return c;
		return null;
	}
}
