/*
 * Chat listener that treats certain whole chat messages as commands: info screens, toggling flight
 * and setting fly speed. Each match cancels the chat event so the text is not broadcast, replies
 * to the sender, and on success passes the player change to sync, which runs it on the main
 * thread. Matching is case-insensitive against the entire message, so "!FLYON" works but "!flyon
 * now" or extra spaces fall through as normal chat. The checks are separate ifs rather than
 * else-ifs, but the texts are all distinct, so at most one fires per message.
 */
package net.lansafen;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class glacialmenu implements Listener {

/**
 * Bukkit may fire this off the main thread, which is why replies are sent directly and only player
 * setters go through sync.
 */
@EventHandler
    public void AsyncChatEvent(AsyncPlayerChatEvent e)
{
    Player p = e.getPlayer();
    String msg = e.getMessage();

        if(msg.equalsIgnoreCase("!gfly"))
    {
        e.setCancelled(true);
        p.sendMessage("§f- - - - - - - - - - -");
        p.sendMessage("§bPlugin developed by");
        p.sendMessage("§3ExampleDev");
        p.sendMessage("§bplay.examplegames.example");
        // Sends only a colour code with no text, which appears as an empty spacer line.
        p.sendMessage("§0");
        p.sendMessage("§3Type !gflyhelp for a list of commands");
        p.sendMessage("§3Type !gflyperms for a list of permissions");
        p.sendMessage("§f- - - - - - - - - - -");
    }

    if(msg.equalsIgnoreCase("!gflyhelp"))
    {
        e.setCancelled(true);
        p.sendMessage("§f- - - - - - - - - - -");
        p.sendMessage("§b!flyon = enable flying");
        p.sendMessage("§b!flyoff = disable flying");
        p.sendMessage("§b!flynormal = normal speed");
        p.sendMessage("§b!flyspeed <1|2|3|4|5|6|7|8|9|10> = speed");
        p.sendMessage("§f- - - - - - - - - - -");
    }

    if(msg.equalsIgnoreCase("!gflyperms")) {
     e.setCancelled(true);
          p.sendMessage("§f- - - - - - - - - - -");
          p.sendMessage("§bglacialfly.fly = !flyon / !flyoff");
          p.sendMessage("§bglacialfly.normal = !flynormal");
          p.sendMessage("§bglacialfly.speed = !flyspeed <speed>");
          p.sendMessage("§f- - - - - - - - - - -");
        }

    // Only allows flight and does not start it, so the player still has to double-jump to take
    // off.
    if(msg.equalsIgnoreCase("!flyon")){
        if(p.hasPermission("glacialfly.fly")){
            p.sendMessage("§3Fly§7> Fly mode enabled!");
            // The event is cancelled in both branches, so a denied attempt is hidden from chat
            // too.
            e.setCancelled(true);
            sync(() -> p.setAllowFlight(true));

            }else{
                e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }
     // No permission check here. Turning allowFlight off also drops a player who is currently
     // flying.
     if(msg.equalsIgnoreCase("!flyoff")){
         p.sendMessage("§3Fly§7> Fly mode disabled!");
         e.setCancelled(true);
         sync(() -> p.setAllowFlight(false));

     }

    // 0.1 is Bukkit's default fly speed, so this restores normal speed.
    if (msg.equalsIgnoreCase("!flynormal")){
        if(p.hasPermission("glacialfly.normal")) {
            p.sendMessage("§3Fly§7> Normal mode enabled!!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.1F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    // Each "!flyspeed N" maps to N/10: "!flyspeed 3" gives 0.3F. Level 1 equals the normal speed
    // but is guarded by the speed permission instead.
    if (msg.equalsIgnoreCase("!flyspeed 1")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.1F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 2")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.2F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 3")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.3F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 4")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.4F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 5")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.5F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 6")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.6F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 7")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.7F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 8")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.8F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    if (msg.equalsIgnoreCase("!flyspeed 9")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(0.9F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    // 1F is the top of the -1 to 1 range that setFlySpeed accepts.
    if (msg.equalsIgnoreCase("!flyspeed 10")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Speed mode enabled!");
            e.setCancelled(true);
            sync(() -> p.setFlySpeed(1F));
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }

    // The bare command shows usage. Any other argument, such as "!flyspeed 11", matches no branch
    // and is sent as ordinary chat.
    if (msg.equalsIgnoreCase("!flyspeed")){
        if(p.hasPermission("glacialfly.speed")) {
            p.sendMessage("§3Fly§7> Usage: !FlySpeed <1|2|3|4|5|6|7|8|9|10>!");
            e.setCancelled(true);
        }else{
            e.setCancelled(true);
            p.sendMessage("§4You do not have permission to this!");
        }
    }
}

// Player state may change on the main server thread alone, so chat commands hand it there.
private static void sync(Runnable change)
{
    // runTask runs the change on a later tick, so the confirmation message reaches the player
    // before the change takes effect.
    Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(Main.class), change);
}
}
