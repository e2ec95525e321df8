/*
 * Holds shared countdown state: TimerRunnable updates it on a worker thread and posts messages
 * that TickHandler turns into listener calls.
 */
package com.selvenor.utils;

import android.os.Handler;

@SuppressWarnings({"unused", "JavadocReference"})
public class CustomTimer {
    boolean paused;
    int intervalMillis;
    int tickCounter;
    float totalSeconds;
    float remainingSeconds;
    boolean stopRequested;
    boolean running;
    Handler handler;
    OnCountTimerListener listener;

    public interface OnCountTimerListener {
        void onProgressChanged(float value);

        void onSecondRemaining(int leftSeconds);
    }
}
