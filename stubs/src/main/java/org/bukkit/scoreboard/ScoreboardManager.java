// Stand-in for the Bukkit server API (see README): not the real API.
package org.bukkit.scoreboard;

public class ScoreboardManager {

	/** A new board is empty. */
	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
