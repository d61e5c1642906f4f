// Stand-in for a Minecraft server: loads one plug-in and plays the lines that README.md names.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = message -> System.out.println("console is sent: " + message);
    private final Map<String, Player> players = new HashMap<>();
    private final Collection<?> commands;
    private final JavaPlugin plugin;

    public Server(File pluginFile, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        commands = ((Map<?, ?>) description.get("commands")).keySet();
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (sender == console) {
            System.out.println("console runs: " + commandLine);
        }
        String[] words = commandLine.split(" ");
        // Only this plug-in's plugin.yml commands run, and onCommand's own result is returned; in
        // Bukkit a known command gives true even when its handler returns false.
        return commands.contains(words[0])
                && plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void play(BufferedReader script) throws IOException {
        for (String line; (line = script.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].equals("join")) {
                    players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
                } else if (words[1].startsWith("/")) {
                    CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
                    dispatchCommand(sender, line.substring(line.indexOf('/') + 1));
                } else if (words[1].equals("click")) {
                    Player player = players.get(words[0]);
                    InventoryClickEvent click = new InventoryClickEvent(player, player.openMenu, Integer.parseInt(words[2]));
                    pluginManager.callEvent(click);
                    System.out.println(line + (click.isCancelled() ? ": cancelled" : ": not cancelled"));
                }
            } catch (Exception e) {
                System.out.println("internal error: " + (e.getCause() == null ? e : e.getCause()));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new Server(new File(args[0]), new File("plugins")).play(new BufferedReader(new InputStreamReader(System.in)));
    }
}
