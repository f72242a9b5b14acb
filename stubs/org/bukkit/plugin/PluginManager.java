//Stand-in for the server API: hands each event to the @EventHandler methods of the registered
//listeners that take its very class, lowest priority first.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {listeners.add(listener);}
	
	/**
	 * Handler exceptions reach the caller; Bukkit logs them and goes on.
	 */
	public void callEvent(Object event) throws Exception {
		for (EventPriority priority : EventPriority.values())
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterTypes()[0] == event.getClass())
						method.invoke(listener, event);
				}
	}
}
