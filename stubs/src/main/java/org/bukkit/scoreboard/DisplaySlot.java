// Stand-in for the Bukkit server API (see README): not the real API.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
