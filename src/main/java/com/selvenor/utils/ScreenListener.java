/*
 * Relays screen broadcasts to a ScreenStateListener: the inner receiver maps screen-on, screen-off
 * and user-present actions to the matching callback and ignores any other action.
 */
package com.selvenor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenListener {
    private ScreenStateListener stateListener;

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        ScreenListener owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both owner and its stateListener are used without null checks, so they must be set
            // before a matching broadcast arrives.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                owner.stateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                owner.stateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                owner.stateListener.onUserPresent();
            }
        }
    }
}
