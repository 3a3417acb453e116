/*
 * Sets up the plugin's configuration, statistics, Vault hook and messages on enable, then runs tax
 * collection only if a Vault economy can be hooked. On success it builds the tax engine and hands
 * it to the taxed-economy wrapper. It then registers the death-fee listener and starts the
 * scheduler. Without an economy the plugin stays in standby and commands still register, with a
 * null engine. A reload can later activate the economy-dependent parts, and disable tears down
 * only what was created.
 */
package com.tellalix.eztax;

import com.tellalix.eztax.command.EzTaxCommand;
import com.tellalix.eztax.config.Messages;
import com.tellalix.eztax.config.TaxConfig;
import com.tellalix.eztax.economy.VaultHook;
import com.tellalix.eztax.listener.DeathFeeListener;
import com.tellalix.eztax.service.SchedulerService;
import com.tellalix.eztax.service.StatsService;
import com.tellalix.eztax.service.TaxEngine;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class EzTaxPlugin extends JavaPlugin {

    private TaxConfig taxConfig;
    private StatsService statsService;
    private VaultHook vaultHook;
    private TaxEngine taxEngine;
    private SchedulerService schedulerService;
    private Messages messages;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists, so a config file is in place before
        // TaxConfig is built from this plugin.
        saveDefaultConfig();
        this.taxConfig = new TaxConfig(this);
        this.statsService = new StatsService(this, taxConfig);
        this.vaultHook = new VaultHook(this);
        this.messages = new Messages(this);

        // The order matters here: the engine must exist before it is registered with the economy
        // wrapper, the death-fee listener and the scheduler, since each receives it.
        if (vaultHook.hook()) {
            this.taxEngine = new TaxEngine(taxConfig, statsService, vaultHook.getEconomy(), getLogger());
            vaultHook.registerTaxedEconomy(taxEngine, taxConfig);
            registerListeners();
            this.schedulerService = new SchedulerService(this, taxConfig, taxEngine);
            schedulerService.start();
        } else {
            getLogger().warning("Vault economy was not detected. EzTax will run in standby mode.");
        }
        // bStats metrics, 28537 is the bStats service ID
        new Metrics(this, 28537);

        // Runs after the branch, so in standby the executor captures a null taxEngine and its
        // economy subcommands answer with no-economy.
        registerCommands();
    }

    @Override
    public void onDisable() {
        // Each field may still be null if enable stopped partway, and the scheduler also stays
        // null in standby.
        if (schedulerService != null) {
            schedulerService.stop();
        }
        if (vaultHook != null) {
            vaultHook.unregisterTaxedEconomy();
        }
        if (statsService != null) {
            statsService.save();
        }
    }

    /**
     * Reloads config.yml first so the wrapper reloads that follow can see the new file contents.
     */
    public void reloadEzTax() {
        reloadConfig();
        taxConfig.reload();
        statsService.reload();
        messages.reload();
        // Short-circuit means hook() is retried only while in standby. On success, commands are
        // registered again because the old executor still holds the null engine. Once active, a
        // reload only refreshes the scheduler.
        if (taxEngine == null && vaultHook.hook()) {
            this.taxEngine = new TaxEngine(taxConfig, statsService, vaultHook.getEconomy(), getLogger());
            vaultHook.registerTaxedEconomy(taxEngine, taxConfig);
            registerListeners();
            this.schedulerService = new SchedulerService(this, taxConfig, taxEngine);
            schedulerService.start();
            registerCommands();
        } else if (schedulerService != null) {
            schedulerService.reload();
        }
    }

    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new DeathFeeListener(taxConfig, taxEngine), this);
    }

    private void registerCommands() {
        // A fresh executor per call, and setExecutor replaces whatever handler the command had
        // before.
        EzTaxCommand executor = new EzTaxCommand(this, taxConfig, statsService, taxEngine, vaultHook, messages);
        PluginCommand command = getCommand("eztax");
        // getCommand returns null when the name is not declared in plugin.yml, so each command is
        // wired only if present.
        if (command != null) {
            command.setExecutor(executor);
            command.setTabCompleter(executor);
        }
        PluginCommand alias = getCommand("tax");
        if (alias != null) {
            alias.setExecutor(executor);
            alias.setTabCompleter(executor);
        }
    }
}
