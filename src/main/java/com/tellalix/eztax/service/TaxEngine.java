/*
 * Implements Vault's Economy by passing balance, deposit and format calls straight to the wrapped
 * economy, adding a transaction tax after each successful withdrawal. SchedulerService drives the
 * periodic wealth tax through applyWealthTax. Both taxes go through charge, which withdraws from
 * the wrapped economy directly, so a tax withdrawal is never itself taxed. Only successful
 * positive charges reach StatsService.
 */
package com.tellalix.eztax.service;

import com.tellalix.eztax.config.TaxConfig;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/** The taxed economy over Vault's; each tax is recorded once paid. */
public class TaxEngine implements Economy {

    private final TaxConfig config;
    private final StatsService statsService;
    private final Economy economy;
    private final Logger logger;

    public TaxEngine(TaxConfig config, StatsService statsService, Economy economy, Logger logger) {
        this.config = config;
        this.statsService = statsService;
        this.economy = economy;
        this.logger = logger;
    }

    /**
     * Each valid bracket's rate applies to the part of amount between its from and the next
     * bracket's from, and brackets must be listed in ascending from. For example, amount 12000
     * with brackets from 0 at 1% and from 10000 at 2% gives 10000 * 1% + 2000 * 2% = 140.
     */
    public double calculateProgressiveTax(double amount, List<Map<?, ?>> brackets, double percent, String section) {
        double tax = 0.0;
        for (int i = 0; i < brackets.size(); i++) {
            Map<?, ?> bracket = brackets.get(i);
            if (!(bracket.get("from") instanceof Number from) || !(bracket.get("percent") instanceof Number rate)) {
                logger.warning("Skipping a " + section + " bracket without numbers: " + bracket);
                continue;
            }
            // The next bracket's from caps this one even when that next bracket is later skipped
            // for lacking a numeric percent; a non-numeric or absent next from leaves this bracket
            // running up to amount.
            Object next = i + 1 < brackets.size() ? brackets.get(i + 1).get("from") : null;
            double upper = next instanceof Number number ? Math.min(amount, number.doubleValue()) : amount;
            tax += Math.max(0, upper - from.doubleValue()) * rate.doubleValue() / 100;
        }
        // The flat percent applies only to an empty list; a list whose brackets are all skipped
        // yields 0.
        return brackets.isEmpty() ? amount * percent / 100 : tax;
    }

    public double calculateTransactionTax(double amount) {
        return amount * config.getTransactionTaxPercent() / 100;
    }

    public void applyWealthTax(OfflinePlayer player) {
        double balance = economy.getBalance(player);
        // Only the part above the threshold is taxed: a balance of 15000 with threshold 10000
        // passes 5000 to the bracket calculation.
        if (config.isWealthTaxEnabled() && balance > config.getWealthTaxThreshold()) {
            charge(player, TaxSink.WEALTH, calculateProgressiveTax(balance - config.getWealthTaxThreshold(), config.getWealthTaxBrackets(), config.getWealthTaxPercent(), "wealth-tax"));
        }
    }

    private void charge(OfflinePlayer player, TaxSink sink, double amount) {
        // Zero taxes are skipped, and a withdrawal the wrapped economy refuses records nothing.
        if (amount > 0 && economy.withdrawPlayer(player, amount).transactionSuccess()) {
            statsService.record(sink, amount);
        }
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        // The caller's withdrawal happens first and its response is returned unchanged. The tax is
        // a second withdrawal: 1000 at 2% takes 20 more.
        EconomyResponse response = economy.withdrawPlayer(player, amount);
        if (response.transactionSuccess() && config.isTransactionTaxEnabled()) {
            charge(player, TaxSink.TRANSACTION, calculateTransactionTax(amount));
        }
        return response;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return economy.getBalance(player);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return economy.depositPlayer(player, amount);
    }

    @Override
    public String format(double amount) {
        return economy.format(amount);
    }
}
