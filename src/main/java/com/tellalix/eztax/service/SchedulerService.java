/*
 * Converts the configured interval to ticks and starts a repeating task whose first run also waits
 * one full period; each run hands every player from getOfflinePlayers to TaxEngine. stop cancels
 * the stored task, so it needs a prior start, and reload restarts the timer with the interval read
 * again.
 */
package com.tellalix.eztax.service;

import com.tellalix.eztax.config.TaxConfig;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/** Runs the wealth tax on every offline player every wealth-tax.interval minutes. */
public class SchedulerService {

    private final JavaPlugin plugin;
    private final TaxConfig config;
    private final TaxEngine taxEngine;
    private BukkitTask task;

    public SchedulerService(JavaPlugin plugin, TaxConfig config, TaxEngine taxEngine) {
        this.plugin = plugin;
        this.config = config;
        this.taxEngine = taxEngine;
    }

    public void start() {
        // 1200 ticks a minute
        long period = (long) (config.getWealthTaxInterval() * 1200);
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
                taxEngine.applyWealthTax(player);
            }
        }, period, period);
    }

    public void stop() {
        task.cancel();
    }

    public void reload() {
        stop();
        start();
    }
}
