/*
 * Each pass runs all due main-looper tasks, so callbacks posted from background threads reach the
 * views, and only then tests the condition.
 */
package com.galnoto.landmarkshops.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for background calls: runs the main looper until the condition holds, at most 10 s.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time, since background threads run in real time while the
        // looper's clock does not move on its own.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // The short sleep gives background threads time to post their results between
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the interrupt is not lost.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
