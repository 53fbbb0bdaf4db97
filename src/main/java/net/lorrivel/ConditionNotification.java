package net.lorrivel;

/**
 * A battery saver notification shown when a device condition holds: the title, icon, intent and
 * category come from BatterySaverNotification, and each subclass supplies its condition,
 * schedule and ids.
 */
public abstract class ConditionNotification extends BatterySaverNotification {
}
