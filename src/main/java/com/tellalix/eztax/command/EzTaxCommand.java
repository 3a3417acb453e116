/*
 * Handles the eztax and tax commands and their tab completion. check previews a player's taxes
 * from their current balance. stats and sinks need eztax.stats and print totals from StatsService.
 * reload and runwealthtax need eztax.admin. Output goes through MessageManager as named templates
 * filled with placeholders. The engine is fixed when the executor is built, so subcommands that
 * need the economy check it for null and reply with no-economy.
 */
package com.tellalix.eztax.command;

import com.tellalix.eztax.EzTaxPlugin;
import com.tellalix.eztax.MessageManager;
import com.tellalix.eztax.config.Messages;
import com.tellalix.eztax.config.TaxConfig;
import com.tellalix.eztax.economy.VaultHook;
import com.tellalix.eztax.service.StatsService;
import com.tellalix.eztax.service.TaxEngine;
import com.tellalix.eztax.service.TaxSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class EzTaxCommand implements CommandExecutor, TabCompleter {

    private final EzTaxPlugin plugin;
    private final TaxConfig config;
    private final StatsService statsService;
    /**
     * Null when built while no Vault economy was hooked. Activation on reload registers a new
     * executor rather than updating this one.
     */
    private final TaxEngine taxEngine;
    private final VaultHook vaultHook;
    private final Messages messages;
    private final MessageManager messageManager;

    public EzTaxCommand(EzTaxPlugin plugin, TaxConfig config, StatsService statsService, TaxEngine taxEngine, VaultHook vaultHook, Messages messages) {
        this.plugin = plugin;
        this.config = config;
        this.statsService = statsService;
        this.taxEngine = taxEngine;
        this.vaultHook = vaultHook;
        this.messages = messages;
        this.messageManager = new MessageManager(plugin, messages);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }
        // Locale.US keeps case folding independent of the server locale, so "CHECK" always becomes
        // "check".
        String sub = args[0].toLowerCase(Locale.US);
        switch (sub) {
            case "check" -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
                    return true;
                }
                if (taxEngine == null) {
                    messageManager.send(sender, "no-economy");
                    return true;
                }
                double balance = vaultHook.getEconomy().getBalance(player);
                double wealthTax = 0.0;
                // Only the part above the threshold is taxed. For example, with a balance of 15000
                // and a threshold of 10000, 5000 is passed to the progressive calculation with the
                // brackets and percent.
                if (config.isWealthTaxEnabled() && balance > config.getWealthTaxThreshold()) {
                    double taxableAmount = balance - config.getWealthTaxThreshold();
                    wealthTax = taxEngine.calculateProgressiveTax(taxableAmount, config.getWealthTaxBrackets(), config.getWealthTaxPercent(), "wealth-tax");
                }
                double transactionTax = 0.0;
                if (config.isTransactionTaxEnabled()) {
                    // Computed on the whole balance, as though all of it were the next withdrawal.
                    transactionTax = taxEngine.calculateTransactionTax(balance);
                }
                messageManager.send(sender, "stats-header");
                messageManager.send(sender, "stats-line", Placeholder.parsed("type", "Wealth Tax (next period)"), Placeholder.parsed("amount", format(wealthTax)));
                messageManager.send(sender, "stats-line", Placeholder.parsed("type", "Transaction Tax (next withdrawal)"), Placeholder.parsed("amount", format(transactionTax)));
                return true;
            }
            case "stats" -> {
                if (!sender.hasPermission("eztax.stats")) {
                    messageManager.send(sender, "no-permission");
                    return true;
                }
                sendStats(sender);
                return true;
            }
            case "sinks" -> {
                if (!sender.hasPermission("eztax.stats")) {
                    messageManager.send(sender, "no-permission");
                    return true;
                }
                sendSinks(sender);
                return true;
            }
            case "reload" -> {
                if (!sender.hasPermission("eztax.admin")) {
                    messageManager.send(sender, "no-permission");
                    return true;
                }
                // reloadEzTax may activate the economy and swap in a new executor. This instance
                // keeps its own engine, so the warning reads the hook's current economy instead of
                // the taxEngine field.
                plugin.reloadEzTax();
                messageManager.send(sender, "reloaded", Placeholder.parsed("reason", "configuration reloaded."));
                if (vaultHook.getEconomy() == null) {
                    messageManager.send(sender, "no-economy");
                }
                return true;
            }
            case "runwealthtax" -> {
                if (!sender.hasPermission("eztax.admin")) {
                    messageManager.send(sender, "no-permission");
                    return true;
                }
                if (taxEngine == null) {
                    messageManager.send(sender, "no-economy");
                    return true;
                }
                messageManager.send(sender, "wealth-tax-running");
                // Collect players off the main thread, apply the tax back on it
                Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
                    int count = 0;
                    for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
                        // Skips players who have never joined, so only accounts with play history
                        // are taxed.
                        if (player == null || !player.hasPlayedBefore()) {
                            continue;
                        }
                        plugin.getServer().getScheduler().runTask(plugin, () -> taxEngine.applyWealthTax(player));
                        count++;
                    }
                    if (count == 0) {
                        messageManager.send(sender, "no-players");
                        return;
                    }
                    messageManager.send(sender, "wealth-tax-manual", Placeholder.parsed("count", String.valueOf(count)));
                });
                return true;
            }
            default -> {
                sendHelp(sender);
                return true;
            }
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            if (sender.hasPermission("eztax.stats")) {
                completions.add("stats");
                completions.add("sinks");
            }
            if (sender.hasPermission("eztax.admin")) {
                completions.add("reload");
                completions.add("runwealthtax");
            }
            // check needs no permission, only a player sender, so it is offered to everyone.
            completions.add("check");
        } else if (args.length == 2) {
            String sub = args[0].toLowerCase(Locale.US);
            switch (sub) {
                // Every branch is empty, so no second argument is ever suggested and the list
                // stays empty.
                case "check", "stats", "sinks", "reload", "runwealthtax" -> {}
                default -> {}
            }
        }
        // Keeps only suggestions that start with the typed text, ignoring case. For example, "ST"
        // leaves just "stats".
        if (args.length > 0) {
            String current = args[args.length - 1].toLowerCase(Locale.US);
            completions.removeIf(s -> !s.toLowerCase(Locale.US).startsWith(current));
        }
        return completions;
    }

    /**
     * The help text borrows the stats, sinks and reloaded templates, placing each line in their
     * amount or reason placeholder. Its look therefore follows those templates. Every subcommand
     * is listed whatever the sender's permissions.
     */
    private void sendHelp(CommandSender sender) {
        messageManager.send(sender, "stats-header");
    messageManager.send(sender, "stats-line", Placeholder.parsed("type", "check"), Placeholder.parsed("amount", "/eztax check - Preview your next tax"));
    messageManager.send(sender, "stats-line", Placeholder.parsed("type", "stats"), Placeholder.parsed("amount", "/eztax stats - View tax totals"));
        messageManager.send(sender, "sinks-header");
    messageManager.send(sender, "sinks-line", Placeholder.parsed("type", "sinks"), Placeholder.parsed("amount", "/eztax sinks - View tax breakdowns"));
    messageManager.send(sender, "reloaded", Placeholder.parsed("reason", "/eztax reload - Reload configuration"));
    messageManager.send(sender, "reloaded", Placeholder.parsed("reason", "/eztax runwealthtax - Run wealth tax for all players"));
    }

    private void sendStats(CommandSender sender) {
        messageManager.send(sender, "stats-header");
        messageManager.send(sender, "stats-line", Placeholder.parsed("type", "Total removed"), Placeholder.parsed("amount", format(statsService.getTotalRemoved())));
        messageManager.send(sender, "stats-line", Placeholder.parsed("type", "Daily removed"), Placeholder.parsed("amount", format(statsService.getDailyRemoved())));
        messageManager.send(sender, "stats-line", Placeholder.parsed("type", "Weekly removed"), Placeholder.parsed("amount", format(statsService.getWeeklyRemoved())));
        // The treasury line appears only when the treasury is enabled in config.
        if (config.isTreasuryEnabled()) {
            messageManager.send(sender, "stats-line", Placeholder.parsed("type", "Treasury balance"), Placeholder.parsed("amount", format(statsService.getTreasuryBalance())));
        }
    }

    private void sendSinks(CommandSender sender) {
        messageManager.send(sender, "sinks-header");
        // Lines come out in the iteration order of the map StatsService returns.
        for (Map.Entry<TaxSink, Double> entry : statsService.getSinkTotals().entrySet()) {
            messageManager.send(sender, "sinks-line", Placeholder.parsed("type", formatSink(entry.getKey())), Placeholder.parsed("amount", format(entry.getValue())));
        }
    }

    private String format(double amount) {
        // In standby it falls back to two decimals with a dot separator, for example 1234.5
        // becomes "1234.50".
        return taxEngine != null ? taxEngine.format(amount) : String.format(Locale.US, "%.2f", amount);
    }

    private String formatSink(TaxSink sink) {
        // As a switch expression over the enum with no default, it must cover every TaxSink
        // constant. A new constant will not compile until a case is added here.
        return switch (sink) {
            case TRANSACTION -> "Transaction";
            case WEALTH -> "Wealth";
            case INACTIVITY -> "Inactivity";
            case DEATH -> "Death";
        };
    }
}
