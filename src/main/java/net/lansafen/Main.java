/*
 * Bukkit plugin entry point. On enable it logs startup lines and registers the chat listener that
 * handles the "!" commands. The fly command walks all online players and turns on flight for those
 * with the permission.
 */
package net.lansafen;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getLogger().info("Hi, GlacialFly is now abilited!");
        getLogger().info("The ufficial server of the developer is play.examplegames.example!");
        // The chat listener's scheduling helper looks up this class's registered instance, so the
        // listener depends on this plugin being the one loaded.
        getServer().getPluginManager().registerEvents(new glacialmenu(), this);
    }
    // Every online player with the "glacialfly.fly" permission receives a message and starts flying.
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("fly")){
            // The loop ignores the sender and args, and the permission is checked on each target
            // player.
            for (Player player : Bukkit.getServer().getOnlinePlayers())
                {
                    if(player.hasPermission("glacialfly.fly"))
                        {
                            player.sendMessage("You were sent a message");
                            // Flight must be allowed before setFlying(true), since Bukkit rejects
                            // making a player fly while allowFlight is false.
                            player.setAllowFlight(true);
                            player.setFlying(true);
                        }
                } return true;
        }
        // Returning false makes Bukkit show the command's usage text.
        return false;
    }

    @Override
    public void onDisable() {
        getLogger().info("GlacialFly disabled!!!");
    }
}
