/*
 * Checks that GameTimer, when started again after a pause, counts on from the time already
 * elapsed. The timer runs 3 seconds, pauses, restarts and runs 2 more, so the last tick reported
 * must be 3000 + 2000 = 5000 milliseconds rather than 2000.
 */
package com.alrero.hangman.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTimerTest {

    @Test
    public void resumedTimerCountsOnFromTheTimeBeforeThePause() throws Exception {
        List<Long> ticks = new ArrayList<>();
        GameTimer timer = new GameTimer(10);
        timer.addTickListener(ticks::add);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        timer.pause();
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits in real time until work is pending on the main looper, then runs it, so the last
        // tick is delivered before the pause.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        timer.pause();
        assertEquals(5000L, (long) ticks.get(ticks.size() - 1));
    }
}
