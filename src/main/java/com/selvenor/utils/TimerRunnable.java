/*
 * Counts down on a worker thread: each pass posts progress, posts a seconds message when
 * tickCounter runs out, sleeps one interval and subtracts it, then checks for expiry, pause and
 * stop.
 */
package com.selvenor.utils;

class TimerRunnable implements Runnable {
    CustomTimer timer;

    @Override
    public void run() {
        while (-1 != timer.intervalMillis) {
            timer.handler.obtainMessage(0, timer.remainingSeconds).sendToTarget();
            // With intervalMillis 10, each tick subtracts 0.01 s and the counter resets to 100, so
            // seconds messages come once per second.
            if (timer.tickCounter <= 0) {
                timer.handler.obtainMessage(1, timer.remainingSeconds).sendToTarget();
                timer.tickCounter = 100;
            }
            try {
                Thread.sleep(timer.intervalMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            timer.remainingSeconds -= timer.intervalMillis / 1000f;
            --timer.tickCounter;
            // Expiry and stop both return early, so the two zero messages after the loop are sent
            // only when intervalMillis becomes -1 from outside.
            if (timer.remainingSeconds < 0) {
                timer.running = false;
                timer.intervalMillis = -1;
                return;
            }
            if (timer.paused) {
                // Each timer waits on its own monitor until it is no longer paused.
                synchronized (timer) {
                    try {
                        while (timer.paused) timer.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (timer.stopRequested) {
                timer.intervalMillis = -1;
                return;
            }
        }
        timer.running = false;
        timer.handler.obtainMessage(0, 0f).sendToTarget();
        timer.handler.obtainMessage(1, 0f).sendToTarget();
    }
}
