// Stand-in for the Minecraft server: loads a plug-in by its plugin.yml and hands it players' commands and chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final List<Runnable> tasks = new ArrayList<>();
    final Thread mainThread = Thread.currentThread();
    Map<String, Map<String, String>> commands;
    public JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    // Reads plugin.yml through the loader, creates its main class and enables it.
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, String>>) yml.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.enable((String) yml.get("name"));
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, List.of(permissions));
        players.put(name, player);
        return player;
    }

    // A command line without its slash; a false from the plug-in sends the usage from plugin.yml.
    public void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Map<String, String> command = commands.get(words[0]);
        if (command == null)
            sender.sendMessage("Unknown command: " + words[0]);
        else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
            sender.sendMessage(command.get("usage"));
    }

    // A chat line goes to the listeners off the main thread, then to every online player unless a listener
    // cancelled it; then the tasks run.
    public void chat(Player player, String line) throws Exception {
        if (line.startsWith("/")) {
            command(player, line.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
        FutureTask<Object> listeners = new FutureTask<>(() -> {
            pluginManager.callEvent(event);
            return null;
        });
        new Thread(listeners).start();
        listeners.get();
        if (!event.isCancelled())
            for (Player other : players.values())
                other.sendMessage("<" + player.name + "> " + line);
        tasks.forEach(Runnable::run);
        tasks.clear();
    }

    // A task runs on the main thread after the chat line that scheduled it.
    public void runTask(JavaPlugin plugin, Runnable task) {
        tasks.add(task);
    }

    public void stop() {
        plugin.onDisable();
    }

    // Console lines: join NAME [PERMISSION...], chat NAME TEXT, list, stop; any other line is a console command.
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 3);
            if (words[0].equals("join"))
                server.join(words[1], words.length > 2 ? words[2].split(" ") : new String[0]);
            else if (words[0].equals("chat"))
                server.chat(server.players.get(words[1]), words[2]);
            else if (words[0].equals("list"))
                for (Player p : server.players.values())
                    System.out.println(p.name + ": allowFlight=" + p.allowFlight + " flying=" + p.flying + " flySpeed=" + p.flySpeed);
            else
                server.command(System.out::println, line);
        }
        server.stop();
    }
}
