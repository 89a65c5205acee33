// Stand-in for the Bukkit API (not Bukkit's code).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BukkitScheduler {

    private final Map<Integer, BukkitRunnable> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int lastId;

    void schedule(BukkitRunnable task, long delay, long period) {
        task.taskId = ++lastId;
        task.nextTick = currentTick + delay;
        task.period = period;
        tasks.put(task.taskId, task);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** One tick: runs each task that is due, so one with a delay of 0 first runs at the next tick. */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks.values())) {
            if (task.nextTick <= currentTick && tasks.containsKey(task.taskId)) {
                task.nextTick += task.period;
                task.run();
            }
        }
    }
}
