// Stand-in for the Bukkit API (not Bukkit's code).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

    int taskId;
    long nextTick, period;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Scheduling twice is not refused, unlike Bukkit.
        Bukkit.getScheduler().schedule(this, delay, period);
        return this;
    }

    public int getTaskId() {
        return taskId;
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }
}
