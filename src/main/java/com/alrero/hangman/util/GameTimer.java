/*
 * Measures play time that survives pauses and reports it to listeners at a fixed period. A
 * java.util.Timer fires on its own thread and posts tickTask to a Handler, so listener callbacks
 * run on the Handler's thread. start and pause switch running and move startTime, so elapsed time
 * continues from where it stopped.
 */
package com.alrero.hangman.util;

import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameTimer {

    public interface OnTickListener {
        void onTick(long elapsedMs);
    }

    public interface OnPauseListener {
        void onPause(long elapsedMs);
    }

    public interface OnStartListener {
        void onStart();
    }

    private boolean running;
    private long period;
    private long startTime;
    private long elapsed;
    private Handler handler;
    private Runnable tickTask;
    private Timer timer;

    private List<OnTickListener> tickListeners = new ArrayList<>();

    private List<OnPauseListener> pauseListeners = new ArrayList<>();

    private List<OnStartListener> startListeners = new ArrayList<>();

    public GameTimer(long period) {
        this.running = false;
        startTime = elapsed = 0;
        // A zero or negative period falls back to one tick per second.
        this.period = (period <= 0) ? 1000 : period;

        // Binds to the Looper of the thread that constructs the timer, so it must be built on a
        // thread that has one, such as the main thread.
        handler = new Handler();
        timer = null;

        tickTask = new Runnable() {
            public void run() {
                // start() sets startTime back by the time already elapsed, so elapsed includes time
                // before a pause.
                GameTimer.this.elapsed = SystemClock.uptimeMillis() - GameTimer.this.startTime;
                GameTimer.this.notifyTick(GameTimer.this.elapsed);
            }

        };
    }

    private void notifyStart() {
        for (OnStartListener listener : startListeners) {
            listener.onStart();
        }
    }

    private void notifyPause(long elapsed) {
        for (OnPauseListener listener : pauseListeners) {
            listener.onPause(elapsed);
        }
    }

    private void notifyTick(long elapsed) {
        for (OnTickListener listener : tickListeners) {
            listener.onTick(elapsed);
        }
    }

    public void addTickListener(OnTickListener listener) {
        tickListeners.add(listener);
    }

    public void start() {
        if (running) {
            return;
        }

        TimerTask timerTask = new TimerTask() {
            public void run() {

                handler.post(GameTimer.this.tickTask);
            }
        };

        running = true;
        // Example: paused at 5000 ms and restarted at uptime 20000, startTime becomes 15000, and a
        // tick at uptime 21000 reports 6000.
        startTime = SystemClock.uptimeMillis() - elapsed;
        timer = new Timer();
        // The first tick comes one period after start, not immediately.
        timer.schedule(timerTask, period, period);

        notifyStart();
    }

    public void pause() {
        if (!running) {
            return;
        }

        timer.cancel();
        timer = null;
        // Drops any tick that was posted but has not yet run, so no tick arrives after pause.
        handler.removeCallbacks(tickTask);
        running = false;
        elapsed = SystemClock.uptimeMillis() - startTime;

        notifyPause(elapsed);
    }

}
