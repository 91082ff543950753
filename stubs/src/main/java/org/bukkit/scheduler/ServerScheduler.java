// Stand-in for the Bukkit server's scheduler: ticks of 50 ms on a small pool of threads, each task
// with an id that cancelTask takes. A task that throws is logged under its plugin.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

/**
 * Every task runs on one of two pool threads, even runTask and runTaskLater, which Bukkit runs on
 * the server's main thread.
 */
public class ServerScheduler implements BukkitScheduler {
    private static final long TICK_MILLIS = 50;
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(2);
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public void cancelTask(int taskId) {
        Future<?> future = tasks.remove(taskId);
        if (future != null) {
            future.cancel(false);
        }
    }

    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        int id = ids.incrementAndGet();
        Runnable logged = () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                plugin.getLogger().log(Level.WARNING, "Task #" + id + " threw an exception", e);
            }
        };
        tasks.put(id, period > 0
                ? pool.scheduleAtFixedRate(logged, delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS)
                : pool.schedule(logged, delay * TICK_MILLIS, TimeUnit.MILLISECONDS));
        return () -> id;
    }
}
