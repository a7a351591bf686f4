// Stand-in for the game server (CraftBukkit), not the real one: a plain host that lets the plug-in run.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Sync tasks run on the tick loop; a task scheduled with no delay runs first on the next tick.
 */
public class CraftScheduler implements BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int nextId;
	private long currentTick;

	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next, period;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = currentTick + Math.max(1, delay);
		task.period = period;
		tasks.put(++nextId, task);
		return nextId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick() {
		currentTick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next > currentTick) {
				continue;
			}
			if (!task.plugin.isEnabled()) {
				cancelTask(id);
				continue;
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				System.err.println("Task #" + id + " for " + task.plugin.getName() + " generated an exception");
				e.printStackTrace();
			}
			if (task.period > 0) {
				task.next += task.period;
			} else {
				cancelTask(id);
			}
		}
	}
}
