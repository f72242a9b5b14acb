//Stand-in for the server API: holds the running server, set by org.bukkit.Server.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	static Server server;
	
	public static Logger getLogger() {return server.getLogger();}
}
