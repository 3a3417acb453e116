/*
 * Each getter reads one path from the configuration object fetched at the last reload, so reload
 * must follow any plugin config reload before new values appear. Enabled flags default to true
 * when missing or not boolean; numbers take getDouble's default when missing.
 */
package com.tellalix.eztax.config;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Tax settings, read from the plugin's current config.yml. */
public class TaxConfig {

    private final JavaPlugin plugin;
    private FileConfiguration config;

    public TaxConfig(JavaPlugin plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        this.config = plugin.getConfig();
    }

    public boolean isTreasuryEnabled() {
        return config.getBoolean("treasury.enabled", true);
    }

    public boolean isTransactionTaxEnabled() {
        return config.getBoolean("transaction-tax.enabled", true);
    }

    public double getTransactionTaxPercent() {
        return config.getDouble("transaction-tax.percent");
    }

    public boolean isWealthTaxEnabled() {
        return config.getBoolean("wealth-tax.enabled", true);
    }

    public double getWealthTaxThreshold() {
        return config.getDouble("wealth-tax.threshold");
    }

    public double getWealthTaxPercent() {
        return config.getDouble("wealth-tax.percent");
    }

    /**
     * Each map is one bracket with from and percent keys, read by TaxEngine; an empty list makes
     * it use the flat percent instead.
     */
    public List<Map<?, ?>> getWealthTaxBrackets() {
        return config.getMapList("wealth-tax.brackets");
    }

    /**
     * Minutes, converted to ticks by SchedulerService.
     */
    public double getWealthTaxInterval() {
        return config.getDouble("wealth-tax.interval");
    }
}
