package net.lorrivel;

/**
 * The kind of work a result page reports.
 */
public enum ResultCategory {
    JUNK, POWER_BOOST, PHONE_BOOST, BATTERY
}
