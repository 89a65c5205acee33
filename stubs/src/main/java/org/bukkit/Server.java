// Stand-in for a Bukkit server (not Bukkit's code): it loads one plug-in, runs 20 ticks a second and handles
// the console lines from standard input between ticks (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    final CommandSender console = message -> System.out.println(message);
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (long tick = System.nanoTime(); ; tick += 50_000_000) {
            while (in.ready()) {
                try {
                    if (!server.handle(in.readLine())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            server.scheduler.tick();
            LockSupport.parkNanos(tick + 50_000_000 - System.nanoTime());
        }
    }

    /** Loads the plug-in in a jar or classes folder through its plugin.yml, and enables it. */
    public void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        // Only onEnable runs; Bukkit calls the plug-in's onLoad before enabling it.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Handles one console line; false once the server has stopped. */
    public boolean handle(String line) throws Exception {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join":
                World world = worlds.computeIfAbsent(words.length > 5 ? words[5] : "world", name -> new World());
                players.put(words[1], new Player(words[1], new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
                break;
            case "op":
                players.get(words[1]).setOp(true);
                break;
            case "as":
                dispatch(players.get(words[1]), line.trim().split(" +", 3)[2]);
                break;
            case "hit":
                Player victim = players.get(words[2]);
                Entity damager = players.containsKey(words[1]) ? players.get(words[1]) : new Entity(words[1]);
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, Double.parseDouble(words[3]));
                pluginManager.callEvent(event);
                // Damage always lands after the listeners; Bukkit's event can be cancelled, which
                // this one cannot, and then no damage is done.
                victim.setHealth(Math.max(0.0, victim.getHealth() - event.getDamage()));
                System.out.println(victim.getName() + " takes " + event.getDamage() + " damage, health " + victim.getHealth());
                break;
            case "list":
                players.values().forEach(System.out::println);
                break;
            case "stop":
                plugin.onDisable();
                return false;
            default:
                dispatch(console, line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        // Only exact names under commands in plugin.yml match; Bukkit also matches aliases and
        // ignores case.
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // No permission from plugin.yml is tested here, unlike Bukkit's PluginCommand, which
            // checks it before the executor runs.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
