// Stand-in for the Bukkit API (not Bukkit's code).
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
}
