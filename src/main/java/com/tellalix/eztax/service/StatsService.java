/*
 * record is the only writer. It adds the amount under several keys in the loaded YAML tree and
 * writes the file at once, and the getters read the same tree back. Day and week keys come from
 * the system date, so past periods stay in the file while getDailyRemoved and getWeeklyRemoved
 * read only the current keys. reload rereads the file, replacing the tree held in memory.
 */
package com.tellalix.eztax.service;

import com.tellalix.eztax.config.TaxConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Totals removed, kept in stats.yml: overall, per sink, today, this week, the treasury. */
public class StatsService {

    private final TaxConfig config;
    private final File file;
    private FileConfiguration stats;

    public StatsService(JavaPlugin plugin, TaxConfig config) {
        this.config = config;
        this.file = new File(plugin.getDataFolder(), "stats.yml");
        reload();
    }

    public void reload() {
        this.stats = YamlConfiguration.loadConfiguration(file);
    }

    /** Saves at once, so a reload loses nothing. */
    public void record(TaxSink sink, double amount) {
        add("total", amount);
        add("sinks." + sink, amount);
        // LocalDate prints as year-month-day, so each calendar day gets its own key.
        add("daily." + LocalDate.now(), amount);
        // with(MONDAY) moves back to the Monday of the current week, so Monday through Sunday all
        // add to one weekly key.
        add("weekly." + LocalDate.now().with(DayOfWeek.MONDAY), amount);
        // The flag is checked at record time, so amounts taken while the treasury is off never
        // reach its balance.
        if (config.isTreasuryEnabled()) {
            add("treasury", amount);
        }
        save();
    }

    private void add(String path, double amount) {
        // A missing path reads as 0, so the first amount for a key becomes its value.
        stats.set(path, stats.getDouble(path) + amount);
    }

    public void save() {
        try {
            stats.save(file);
        } catch (IOException e) {
            // The amount is already added in memory when this throws, so it is saved by the next
            // successful save.
            throw new UncheckedIOException(e);
        }
    }

    public double getTotalRemoved() {
        return stats.getDouble("total");
    }

    public double getDailyRemoved() {
        return stats.getDouble("daily." + LocalDate.now());
    }

    public double getWeeklyRemoved() {
        return stats.getDouble("weekly." + LocalDate.now().with(DayOfWeek.MONDAY));
    }

    public double getTreasuryBalance() {
        return stats.getDouble("treasury");
    }

    public Map<TaxSink, Double> getSinkTotals() {
        Map<TaxSink, Double> totals = new EnumMap<>(TaxSink.class);
        for (TaxSink sink : TaxSink.values()) {
            totals.put(sink, stats.getDouble("sinks." + sink));
        }
        return totals;
    }
}
