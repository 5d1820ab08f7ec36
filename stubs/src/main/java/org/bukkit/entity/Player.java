// Stand-in for the Bukkit API's Player: a name, a location, operator status and a set of permissions;
// what the player is told and hears is printed on the console and kept, so that a test can read it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.bukkit.Location;
import org.bukkit.Sound;

public class Player {

    private final String name;
    private final Location location;
    private final Set<String> permissions = new TreeSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** An operator holds every permission that no plugin.yml declares with another default. */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Not in the Bukkit API: the set that the Vault Permission stand-in works on. */
    public Set<String> getPermissions() {
        return permissions;
    }

    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
        messages.add(message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound for " + name + "] " + sound);
        sounds.add(sound);
    }

    /** Not in the Bukkit API: every message sent so far. */
    public List<String> getMessages() {
        return messages;
    }

    /** Not in the Bukkit API: every sound played so far. */
    public List<Sound> getSounds() {
        return sounds;
    }
}
