// Stand-in for the Bukkit API (not Bukkit's code).
package org.bukkit.entity;

public class Entity {

    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
