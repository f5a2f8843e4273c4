/*
 * Counts down on the main looper, calling onTick about once per interval and onFinish once the
 * deadline passes. Pause and resume keep both the time left and the delay to the next tick. start
 * sets a deadline on the elapsed-realtime clock and posts the tick runnable, which then
 * reschedules itself. cancel, pause and resume only change flags and the pending post, and every
 * state change and tick holds the object's lock.
 */
package com.valtevik.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down timer like android.os.CountDownTimer that can also be paused and resumed from the
 * time left.
 */
public abstract class CountDownTimer2 {

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    private long millisLeftWhenPaused;
    private long nextTickTime;
    private long nextTickDelayWhenPaused;
    private boolean cancelled = false;
    private boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick computes the time left from the deadline rather than by counting ticks, so late
     * ticks do not make the timer drift.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer2.this) {
                // A tick that runs after cancel or pause returns without calling back or
                // rescheduling.
                if (cancelled || paused) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                long spent = SystemClock.elapsedRealtime() - tickStart;
                // The next tick waits one interval minus the time onTick took, or only until the
                // deadline if that is nearer. With an interval of 1000, 2500 ms left and a 30 ms
                // onTick, the delay is 970. If onTick took 1200, the delay of -200 becomes 800,
                // which skips the missed tick.
                long delay = Math.min(millisLeft, countDownInterval) - spent;
                while (delay < 0) {
                    delay += countDownInterval;
                }
                nextTickTime = SystemClock.elapsedRealtime() + delay;
                handler.postDelayed(this, delay);
            }
        }
    };

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer2 start() {
        cancelled = false;
        paused = false;
        // A length of zero or less finishes at once, without any tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        nextTickTime = SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public final synchronized void pause() {
        if (!paused && !cancelled) {
            paused = true;
            millisLeftWhenPaused = stopTimeInFuture - SystemClock.elapsedRealtime();
            // The delay left until the next tick is saved so that resume keeps the same tick
            // rhythm. It is clamped at 0 if the tick was already due.
            nextTickDelayWhenPaused = Math.max(0, nextTickTime - SystemClock.elapsedRealtime());
            handler.removeCallbacks(tick);
        }
    }

    public final synchronized void resume() {
        if (paused && !cancelled) {
            paused = false;
            // The deadline is rebased on the current clock. Paused with 7000 ms left and the next
            // tick 300 ms away, the timer finishes 7000 ms after resume and ticks 300 ms after it.
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeftWhenPaused;
            nextTickTime = SystemClock.elapsedRealtime() + nextTickDelayWhenPaused;
            handler.postDelayed(tick, nextTickDelayWhenPaused);
        }
    }
}
