// A stand-in for the Bukkit server, not the real one: marks a listener's method that gets an event.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
	EventPriority priority() default EventPriority.NORMAL;

	// Skip this handler once an earlier one has cancelled the event
	boolean ignoreCancelled() default false;
}
