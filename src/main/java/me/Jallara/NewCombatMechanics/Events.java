/*
 * Scales each player's melee damage by an attack charge that drops to zero on every hit and then
 * refills over the configured cooldown. A share of a hit can also spread to other players nearby.
 * The charge lives in the plugin's shared damage map: onHit reads and resets it, then starts a
 * damageCalculator task that raises it once per tick and shows elapsed time on the XP bar. The
 * isRunning, tasks and calculators maps let a new hit cancel the previous timer and restore the XP
 * it saved. With the cooldown off, area damage is rate-limited instead by a per-name timestamp.
 */
package me.Jallara.NewCombatMechanics;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("ALL")
public class Events implements Listener {

    private Main main;
	
    public Events(Main plugin){
        main = plugin;
    }

    /**
     * The maps are keyed per player and never cleared here, so entries stay after a player
     * leaves.
     */
    private HashMap<Player, Integer> tasks = new HashMap<>();
    private HashMap<Player, damageCalculator> calculators = new HashMap<>();
    /**
     * Holds the millisecond time of each player's last area-damage burst, and is used only when
     * the cooldown is disabled.
     */
    private HashMap<String, Long> cooldownAreaDamage = new HashMap<String, Long>();

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        if(e.getDamager() instanceof Player) {
            Player player = (Player) e.getDamager();
            if(main.getConfig().getBoolean("Cooldown.enabled")){
                // A player with no recorded charge, such as one who has not hit yet, counts as
                // fully charged.
                if(!main.damage.containsKey(player))
                    main.damage.put(player, 100.0);

                // Charge runs from 0 to 100, so this gives a multiplier: a charge of 50 turns a
                // 6-damage hit into 3.
                double damage = main.damage.get(player) / 100;

                double newDamage = e.getDamage() * damage;

                e.setDamage(newDamage);

                // The charge must be zeroed before the new timer is built, because its constructor
                // takes its starting value from this map.
                main.damage.put(player, 0.0);

                // Only one recharge timer is kept per player; a running one is cancelled and its
                // saved XP bar put back before a new one starts from zero.
                if(main.isRunning.containsKey(player)){
                    if(main.isRunning.get(player)){
                        Bukkit.getScheduler().cancelTask(tasks.get(player));
                        // The saved XP must be put back before the new calculator is built, or the
                        // new one would save the half-filled progress bar as the player's XP.
                        player.setExp(calculators.get(player).exp);
                        tasks.put(player, new damageCalculator(player).runTaskTimer(main.plugin, 0, 1).getTaskId());
                    }else{
                        tasks.put(player, new damageCalculator(player).runTaskTimer(main.plugin, 0, 1).getTaskId());
                    }
                }else{
                    tasks.put(player, new damageCalculator(player).runTaskTimer(main.plugin, 0, 1).getTaskId());
                }

                if(!main.getConfig().getBoolean("AreaDamage.enabled")) return;
                // Only a fully charged hit reaches the players nearby; the timer can end a little above 100.
                if(damage >= 1){
                    for(Player playernear : Bukkit.getOnlinePlayers()) {
                        if(playernear != player && playernear != e.getEntity() && playernear.getWorld() == player.getWorld()){
                            if(playernear.getLocation().distance(player.getLocation()) <= main.getConfig().getInt("AreaDamage.range")){
                                // Health is lowered directly rather than through a damage event,
                                // and is clamped at zero; with 10 damage and a percentage of 20, a
                                // nearby player loses 2 health.
                                playernear.setHealth(Math.max(0.0, playernear.getHealth() - (newDamage * (main.getConfig().getDouble("AreaDamage.damagePercentage") / 100))));
                                player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1, 1);
                            }
                        }
                    }
                }
            }else{
                if(!main.getConfig().getBoolean("AreaDamage.enabled")) return;
                double damage = e.getDamage();

                if(cooldownAreaDamage.containsKey(player.getName())){
                    // Both times are cut to whole seconds before comparing. With the last burst at
                    // 100500 ms, a 3 second cooldown and now at 103200 ms, 100 + 3 - 103 gives 0,
                    // so the burst fires.
                    long secondsLeft = cooldownAreaDamage.get(player.getName())/1000+main.getConfig().getInt("AreaDamage.cooldown") - System.currentTimeMillis()/1000;

                    if(secondsLeft <= 0){
                        for(Player playernear : Bukkit.getOnlinePlayers()) {
                            if(playernear != player && playernear != e.getEntity() && playernear.getWorld() == player.getWorld()){
                                if(playernear.getLocation().distance(player.getLocation()) <= main.getConfig().getInt("AreaDamage.range")){
                                    playernear.setHealth(Math.max(0.0, playernear.getHealth() - (damage * (main.getConfig().getDouble("AreaDamage.damagePercentage") / 100))));
                                    player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1, 1);
                                }
                            }
                        }
                        // The timestamp moves only when a burst fires, so hits during the cooldown
                        // do not extend it.
                        cooldownAreaDamage.put(player.getName(), System.currentTimeMillis());
                    }

                }else{
                    // A player's first hit has no timestamp and always triggers a burst.
                    for(Player playernear : Bukkit.getOnlinePlayers()) {
                        if(playernear != player && playernear != e.getEntity() && playernear.getWorld() == player.getWorld()){
                            if(playernear.getLocation().distance(player.getLocation()) <= main.getConfig().getInt("AreaDamage.range")){
                                playernear.setHealth(Math.max(0.0, playernear.getHealth() - (damage * (main.getConfig().getDouble("AreaDamage.damagePercentage") / 100))));
                                player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 1, 1);
                            }
                        }
                    }
                    cooldownAreaDamage.put(player.getName(), System.currentTimeMillis());
                }
            }
        }
    }

    // Recharges the player's attack strength over the cooldown and shows the progress on the XP bar
    public class damageCalculator extends BukkitRunnable {

        private double damage;
        private Player player;
        int seconds = main.getConfig().getInt("Cooldown.seconds");
        /**
         * Seconds become ticks at 20 per second, and the charge gained per tick spreads 100 over
         * them: 2 seconds gives 40 ticks of 2.5 each.
         */
        double ripetizioni = 20 * seconds;
        double dannoCalcolato = 100 / ripetizioni;
        /**
         * These field initialisers run when the task is built, so the timing is fixed then and a
         * later config reload affects only new timers.
         */
        long duration = TimeUnit.SECONDS.toNanos(seconds);
        long start = System.nanoTime();
        float exp;

        public damageCalculator(Player player){
            // Reads the charge onHit has just reset, so the refill starts from zero.
            this.damage = main.damage.get(player);
            this.player = player;
            this.exp = player.getExp();
            calculators.put(player, this);
            player.setTotalExperience(0);
            main.isRunning.put(player, true);
        }

        @Override
        public void run() {
            long diff = System.nanoTime() - start;
            // cancel stops later runs but not this one, so the lines below still run on the final
            // tick.
            if(diff >= duration){
                main.isRunning.put(player, false);
                player.setExp(exp);
                cancel();
            }
            // The bar follows real elapsed time while the charge below grows once per run, so
            // under server lag the two can drift apart.
            if(((float) diff / duration) > 0 && ((float) diff / duration) < 1)
                player.setExp((float) diff / duration);
            // Growth stops once the charge reaches 100.
            if(damage < 100) {
                this.damage += dannoCalcolato;
                main.damage.remove(player);
                main.damage.put(player, this.damage);
            }
        }
    }
}
