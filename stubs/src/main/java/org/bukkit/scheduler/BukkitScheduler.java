// Stand-in for the Bukkit server API (see README): not the real API: the scheduler, which runs a
// plug-in's tasks on the thread that ticks the server, 20 ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;

	/** Runs the task after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		times.add(new long[] { tick + delay, period });
		tasks.add(task);
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			if (times.get(i)[0] <= tick) {
				times.get(i)[0] += times.get(i)[1];
				tasks.get(i).run();
			}
		}
	}

	public void cancelTasks() {
		times.clear();
		tasks.clear();
	}
}
