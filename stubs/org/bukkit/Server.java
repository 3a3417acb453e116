// Paper server and Vault economy stand-in (console: README.md), firing no events.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.stream.Stream;
import net.milkbowl.vault.economy.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

/**
 * Paper's Server is an interface; this class also acts as scheduler, services manager and Vault
 * economy.
 */
public class Server implements Economy {
    final Map<String, Person> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final TreeMap<ServicePriority, Object> services = new TreeMap<>();
    private final Map<Runnable, long[]> timers = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        run(new File("plugins"), args.length == 0, new BufferedReader(new InputStreamReader(System.in)).lines());
        System.exit(0); // ends bStats' thread
    }

    public static void run(File plugins, boolean economy, Stream<String> input) throws Exception {
        System.setProperty("bstats.relocatecheck", "false");
        Server server = new Server();
        Bukkit.server = server;
        if (economy) server.console("economy");
        Map<String, Map<String, ?>> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        description.get("commands").keySet().forEach(name -> server.commands.put(name, new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.init(new File(plugins, "" + description.get("name")));
        plugin.setEnabled(true);
        for (String line : (Iterable<String>) input::iterator) server.console(line);
        plugin.setEnabled(false);
    }

    private void console(String line) {
        String[] words = line.replaceFirst("^tab ", "").split(" ", -1);
        int at = words[0].equals("as") ? 2 : 0;
        CommandSender sender = at > 0 ? player(words[1]) : new CommandSender() {
            public String getName() { return "CONSOLE"; }
            public boolean hasPermission(String permission) { return true; }
        };
        String verb = words[at];
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        PluginCommand command = commands.get(verb);
        Economy economy = load(Economy.class);
        if (line.startsWith("tab ")) System.out.println(command.tabComplete(sender, verb, args));
        else if (command != null) command.execute(sender, verb, args);
        else if (verb.equals("op")) player(args[0]).op = true;
        else if (verb.equals("tick")) timers.forEach((task, timer) -> { for (timer[0] -= Long.parseLong(args[0]); timer[0] <= 0; timer[0] += timer[1]) task.run(); });
        else if (verb.equals("economy")) register(Economy.class, this, null, ServicePriority.Normal);
        else if (verb.matches("give|take")) {
            if (verb.equals("give")) economy.depositPlayer(player(args[0]), Double.parseDouble(args[1]));
            else economy.withdrawPlayer(player(args[0]), Double.parseDouble(args[1]));
            System.out.println(args[0] + ": " + economy.format(economy.getBalance(player(args[0]))));
        }
    }

    private Person player(String name) { return players.computeIfAbsent(name, Person::new); }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public Server getScheduler() { return this; }
    /**
     * Runs at once on the caller, whereas Paper runs it on a later tick.
     */
    public void runTask(Plugin plugin, Runnable task) { task.run(); }
    /**
     * Runs inline on the calling thread, whereas Paper runs it on another thread.
     */
    public void runTaskAsynchronously(Plugin plugin, Runnable task) { task.run(); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { timers.put(task, new long[] {delay, period}); return () -> timers.remove(task); }
    /**
     * Registers nothing, unlike Paper, so no event handler ever runs.
     */
    public void registerEvents(Listener listener, Plugin plugin) {}
    /**
     * Keeps one provider per priority regardless of service class; Paper keeps providers per
     * service.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) { services.put(priority, provider); }
    public void unregister(Object provider) { services.values().remove(provider); }
    /**
     * Ignores the requested class and returns the highest-priority provider of any service.
     */
    public <T> T load(Class<T> service) { return services.isEmpty() ? null : service.cast(services.lastEntry().getValue()); }

    public double getBalance(OfflinePlayer player) { return ((Person) player).balance; }
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) { return depositPlayer(player, -amount); }
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        boolean done = getBalance(player) + amount >= 0;
        if (done) ((Person) player).balance += amount;
        return new EconomyResponse(done);
    }
    public String format(double amount) { return String.format(Locale.US, "$%,.2f", amount); }

    static class Person implements Player {
        final String name;
        boolean op;
        double balance;

        Person(String name) { this.name = name; }
        public String getName() { return name; }
        public boolean hasPermission(String permission) { return op; }
        public boolean hasPlayedBefore() { return true; }
    }
}
