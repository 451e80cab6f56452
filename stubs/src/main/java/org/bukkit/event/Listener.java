// Stand-in for the Bukkit server API (see README): not the real API.
package org.bukkit.event;

public interface Listener {
}
