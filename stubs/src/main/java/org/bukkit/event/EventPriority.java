// A stand-in for the Bukkit server, not the real one: the order in which handlers get an event, MONITOR last.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
