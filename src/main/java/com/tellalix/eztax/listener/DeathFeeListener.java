package com.tellalix.eztax.listener;

import com.tellalix.eztax.config.TaxConfig;
import com.tellalix.eztax.service.TaxEngine;

import org.bukkit.event.Listener;

/** The death fee: registered, charging nothing yet (over the size limit). */
public class DeathFeeListener implements Listener {

    public DeathFeeListener(TaxConfig config, TaxEngine taxEngine) {
    }
}
