// Stand-in for Bukkit's JavaPlugin: the base class of a plug-in that the server loads.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    Logger logger;

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(Bukkit.getServer().plugin);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    // Called by the server once it has created the plug-in: names its logger and enables it.
    public final void enable(String name) {
        logger = Logger.getLogger(name);
        onEnable();
    }
}
