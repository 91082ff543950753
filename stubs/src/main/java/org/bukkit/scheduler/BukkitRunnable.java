// Stand-in for Bukkit's BukkitRunnable: a task that knows its own id and can cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private volatile BukkitTask task;

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return task = Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
    }

    public int getTaskId() {
        return task.getTaskId();
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(getTaskId());
    }
}
