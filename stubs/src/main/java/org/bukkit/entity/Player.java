// Stand-in for a Minecraft player: permissions, the messages sent to it and its flight state.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final String name;
    final List<String> permissions;
    public final List<String> received = new ArrayList<>();
    public boolean allowFlight, flying;
    public float flySpeed = 0.1F;

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    // Disallowing flight also stops a flying player.
    public void setAllowFlight(boolean allow) {
        onMainThread();
        allowFlight = allow;
        flying &= allow;
    }

    public void setFlying(boolean fly) {
        onMainThread();
        if (fly && !allowFlight)
            throw new IllegalArgumentException(name + " is not allowed to fly");
        flying = fly;
    }

    public void setFlySpeed(float speed) {
        onMainThread();
        if (speed < -1 || speed > 1)
            throw new IllegalArgumentException("Fly speed " + speed + " is not between -1 and 1");
        flySpeed = speed;
    }

    // Player state may change on the main thread alone.
    static void onMainThread() {
        if (!Bukkit.isPrimaryThread())
            throw new IllegalStateException("Asynchronous player update");
    }
}
