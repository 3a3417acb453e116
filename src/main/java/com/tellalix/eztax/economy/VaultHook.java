/*
 * Looks up the current Vault economy through Bukkit's services manager. Only when transaction tax
 * is enabled does it register TaxEngine as an Economy provider at Highest priority, so later
 * Economy lookups return the taxing engine. hook returns false when no provider is registered.
 */
package com.tellalix.eztax.economy;

import com.tellalix.eztax.config.TaxConfig;
import com.tellalix.eztax.service.TaxEngine;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/** Finds Vault's economy and registers the taxed economy over it. */
public class VaultHook {

    private final JavaPlugin plugin;
    private Economy economy;
    private TaxEngine taxedEconomy;

    public VaultHook(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean hook() {
        this.economy = Bukkit.getServicesManager().load(Economy.class);
        return economy != null;
    }

    public Economy getEconomy() {
        return economy;
    }

    public void registerTaxedEconomy(TaxEngine engine, TaxConfig config) {
        if (config.isTransactionTaxEnabled()) {
            this.taxedEconomy = engine;
            Bukkit.getServicesManager().register(Economy.class, engine, plugin, ServicePriority.Highest);
        }
    }

    public void unregisterTaxedEconomy() {
        // taxedEconomy is still null here if transaction tax was off when registerTaxedEconomy
        // ran.
        Bukkit.getServicesManager().unregister(taxedEconomy);
    }
}
