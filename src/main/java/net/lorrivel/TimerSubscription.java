package net.lorrivel;

/**
 * A running TimerObservable subscription; unsubscribe stops its ticks.
 */
public interface TimerSubscription {
    void unsubscribe();
}
