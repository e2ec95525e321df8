/*
 * Delivers timer messages on the handler's thread: what 0 reports the percent of total time
 * remaining, and what 1 reports the whole seconds remaining.
 */
package com.selvenor.utils;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
    CustomTimer timer;

    @Override
    public void handleMessage(Message message) {
        float data = (float) message.obj;
        if (message.what == 0) {
            if (null != timer.listener) {
                // Example: 15 of 60 seconds left gives 15 / 60 * 100 = 25.
                timer.listener.onProgressChanged(data / timer.totalSeconds * 100);
            }
        } else if (1 == message.what) {
            if (null != timer.listener) {
                timer.listener.onSecondRemaining((int) data);
            }
        }
    }
}
