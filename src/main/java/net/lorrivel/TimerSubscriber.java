package net.lorrivel;

/**
 * Receives the values of a TimerObservable, one per tick.
 */
public abstract class TimerSubscriber<T> {
    public abstract void onTick(T value);
}
