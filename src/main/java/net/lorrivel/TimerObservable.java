package net.lorrivel;

import java.util.concurrent.TimeUnit;

/**
 * A periodic timer: after each period it hands the subscriber the tick count, 0, 1, 2, ...,
 * on the scheduler given to observeOn (the main thread when none is given).
 */
public class TimerObservable {
    private final long periodMillis;
    private MainScheduler scheduler = MainScheduler.getInstance();

    private TimerObservable(long periodMillis) {
        this.periodMillis = periodMillis;
    }

    public static TimerObservable interval(long period, TimeUnit unit) {
        return new TimerObservable(unit.toMillis(period));
    }

    public TimerObservable observeOn(MainScheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public TimerSubscription subscribe(final TimerSubscriber<Long> subscriber) {
        final Runnable tick = new Runnable() {
            private long value = 0;

            @Override
            public void run() {
                scheduler.schedule(this, periodMillis);
                subscriber.onTick(value++);
            }
        };
        scheduler.schedule(tick, periodMillis);
        return new TimerSubscription() {
            @Override
            public void unsubscribe() {
                scheduler.cancel(tick);
            }
        };
    }
}
