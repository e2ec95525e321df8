/*
 * Application subclass that records itself in a static field for getInstance and starts
 * ForegroundService when created. The public static timer fields are plain shared values with no
 * logic of their own here.
 */
package com.quavidex.grillthermometer.btcontrol;

import android.app.Application;
import android.content.Intent;

import com.quavidex.grillthermometer.btcontrol.service.ForegroundService;

/**
 * The application. Holds the countdown left by util/BrookTimer, so every screen shows the same
 * timer, and starts the foreground service.
 */
public class MyApp extends Application {

    private static MyApp instance;

    public static int HrsTimer;
    public static int MinutesTimer;
    public static int SecondsTimer;
    public static boolean isTimerStart;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs getInstance returns null, which BleManager.adapter treats as no
        // Bluetooth.
        instance = this;
        startService(new Intent(this, ForegroundService.class));
    }
}
