// Stand-in for the Bukkit server API (see README): not the real API: the scheduler, which runs a
// plug-in's tasks on the thread that ticks the server, 20 ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/** Runs the task after delay ticks, then every period ticks. */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + delay, period));
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			Task task = tasks.get(i);
			if (task.next <= tick) {
				task.next += task.period;
				task.runnable.run();
			}
		}
	}

	public void cancelTasks() {
		tasks.clear();
	}

	private static final class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
