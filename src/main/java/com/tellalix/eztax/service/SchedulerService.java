package com.tellalix.eztax.service;

import com.tellalix.eztax.config.TaxConfig;

import org.bukkit.plugin.java.JavaPlugin;

/** The scheduled wealth tax: it runs nothing yet, as it did not fit the size limit. */
public class SchedulerService {

    public SchedulerService(JavaPlugin plugin, TaxConfig config, TaxEngine taxEngine) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void reload() {
    }
}
