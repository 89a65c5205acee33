/*
 * Acts as the plugin entry point. On enable it stores itself in plugin, sets config defaults,
 * attaches the command executor under both command names and registers the hit listener. It also
 * owns the damage and isRunning maps, keyed by Player, that the listener and its recharge tasks
 * share.
 */
package me.Jallara.NewCombatMechanics;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public Main getInstance() {
        return JavaPlugin.getPlugin(Main.class);
    }

    /**
     * Read once when the plugin object is created, and used for the version in the startup log and
     * in the player help banner.
     */
    PluginDescriptionFile pdf = this.getDescription();
    /**
     * Attack charge per player, from 0 to about 100; hits read and reset it and the recharge task
     * refills it.
     */
    public HashMap<Player, Double> damage = new HashMap<>();
    /**
     * True while a player's recharge task runs; onHit checks it to decide whether a timer must be
     * cancelled first.
     */
    public HashMap<Player, Boolean> isRunning = new HashMap<>();

    public Main plugin;

    public void registerCommands() {
        getCommand("newcombatmechanics").setExecutor(new Commands(this));
        getCommand("ncm").setExecutor(new Commands(this));
    }

    public void registerListeners() {
        getServer().getPluginManager().registerEvents(new Events(this), this);
    }

    @SuppressWarnings("deprecation")
    public void noPermission(Player player) {
        player.sendMessage(getConfig().getString("Messages.no-permission").replaceAll("&", "§"));
    }

    @Override
    public void onEnable() {
        // Must be set before listeners are registered, because the hit handler schedules its tasks
        // through this field.
        plugin = this;
        loadConfiguration();
        registerCommands();

        registerListeners();
        getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "===============================");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[!] NewCombatMechanics loaded");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[!] Version: " + pdf.getVersion());
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "===============================");
    }

    @Override
    public void onDisable() {
        this.getLogger().info("Plugin unloaded successyfull");
    }

    public void loadConfiguration() {

        // With copyDefaults on, the defaults added below fill any keys missing from the loaded
        // file.
        this.getConfig().options().copyDefaults(true);

        //Default config.yml

        //Cooldown

        this.getConfig().addDefault("Cooldown.enabled", true);
        this.getConfig().addDefault("Cooldown.seconds", 2);

        //Area damage

        this.getConfig().addDefault("AreaDamage.enabled", true);
        this.getConfig().addDefault("AreaDamage.range", 3);
        this.getConfig().addDefault("AreaDamage.damagePercentage", 20.0);
        this.getConfig().addDefault("AreaDamage.cooldown", 3);

        //Messages

        this.getConfig().addDefault("Messages.reload", "&a&l[!] &aConfig reloaded");
        this.getConfig().addDefault("Messages.no-permission", "&c&l[!] &cYou don't have permission!");

        saveDefaultConfig();
    }
}
