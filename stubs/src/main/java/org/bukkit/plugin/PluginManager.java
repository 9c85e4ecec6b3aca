// A stand-in for the Bukkit server, not the real one: it hands each event to the listeners' @EventHandler methods,
// priority by priority.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	// Call every @EventHandler method that takes this type of event, LOWEST first and MONITOR last,
	// skipping those that ignore a cancelled event once it is cancelled
	public void callEvent(Object event){
		for(EventPriority priority : EventPriority.values()){
			for(Listener listener : listeners){
				for(Method method : listener.getClass().getMethods()){
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if(handler == null || handler.priority() != priority || method.getParameterTypes().length != 1
							|| !method.getParameterTypes()[0].isInstance(event))
						continue;
					if(handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
						continue;
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e){
						// A handler's exception ends the call here; Bukkit logs it and calls the
						// other handlers.
						throw new RuntimeException(e.getCause());
					} catch (IllegalAccessException e){
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
