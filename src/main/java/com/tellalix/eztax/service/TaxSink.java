/*
 * Categories under which removed money is totalled and listed by sinks.
 */
package com.tellalix.eztax.service;

public enum TaxSink {
    TRANSACTION,
    WEALTH,
    INACTIVITY,
    DEATH
}
