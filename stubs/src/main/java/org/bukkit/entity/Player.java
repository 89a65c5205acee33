// Stand-in for the Bukkit API (not Bukkit's code). What a player gets is printed behind the name.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {

    private final Location location;
    private double health = 20;
    private float exp;
    private int totalExperience;
    private boolean op;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }

    /** No permissions plug-in runs here: operators hold every permission, others none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is kept; Bukkit throws IllegalArgumentException for health below zero or above
        // the maximum.
        this.health = health;
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored here, unlike Bukkit.
        sendMessage("hears " + sound);
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    @Override
    public String toString() {
        return getName() + " at " + location + ", health " + health + ", XP bar " + exp + ", experience " + totalExperience;
    }
}
