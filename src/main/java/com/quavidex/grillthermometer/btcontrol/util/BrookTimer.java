/*
 * Runs one countdown at a time and writes the remaining hours, minutes and seconds both to three
 * TextViews and to static fields on MyApp. Those fields let refreshDisplay restart the countdown
 * against new views from where it stood. When the countdown ends it zeroes everything, clears the
 * running flag and posts two events on EventBus.
 */
package com.quavidex.grillthermometer.btcontrol.util;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BrookTimer {

    public static BrookTimer instance;
    private CountDownTimer countDownTimer;

    public static BrookTimer getInstance() {
        if (instance == null) {
            instance = new BrookTimer();
        }
        return instance;
    }

    public void startCountdown(long millisInFuture, final TextView hours, final TextView minutes, final TextView seconds) {
        // Stops any running countdown first, so two timers never write to the shared fields at
        // once.
        cancelTimer();
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time: 3,725,000 ms gives 3725 % 60 = 5 s, 62 % 60 = 2 min
                // and 1 % 24 = 1 h, shown as 01:02:05; hours wrap at 24.
                int secondsLeft = (int) (millisUntilFinished / 1000) % 60;
                int minutesLeft = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hoursLeft = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

                MyApp.HrsTimer = hoursLeft;
                MyApp.MinutesTimer = minutesLeft;
                MyApp.SecondsTimer = secondsLeft;

                hours.setText(String.format("%02d", hoursLeft));
                minutes.setText(String.format("%02d", minutesLeft));
                seconds.setText(String.format("%02d", secondsLeft));
            }

            @Override
            public void onFinish() {
                hours.setText("00");
                minutes.setText("00");
                seconds.setText("00");

                MyApp.HrsTimer = 0;
                MyApp.MinutesTimer = 0;
                MyApp.SecondsTimer = 0;
                MyApp.isTimerStart = false;
                // Clearing the reference makes refreshDisplay do nothing after the countdown ends.
                countDownTimer = null;

                // The status event carries isTimerStart, which was just set to false.
                EventObject startAlert = new EventObject("eventbus_timer_alert_status");
                Bundle bundle = new Bundle();
                bundle.putBoolean("timer_alert_status", MyApp.isTimerStart);
                startAlert.setExtras(bundle);
                EventBus.getDefault().post(startAlert);
                EventBus.getDefault().post(new EventObject("eventbus_timer_alert_complete"));
            }
        };
        countDownTimer.start();
    }

    public void refreshDisplay(TextView hours, TextView minutes, TextView seconds) {
        if (countDownTimer != null) {
            hours.setText(String.format("%02d", MyApp.HrsTimer));
            minutes.setText(String.format("%02d", MyApp.MinutesTimer));
            seconds.setText(String.format("%02d", MyApp.SecondsTimer));

            // Rebuilds the remaining time from the stored fields, e.g. 1 h 2 min 5 s gives
            // 3,725,000 ms; any fraction of a second is dropped.
            long hoursInMs = TimeUnit.HOURS.toMillis(MyApp.HrsTimer);
            long minutesInMs = TimeUnit.MINUTES.toMillis(MyApp.MinutesTimer);
            long secondsInMs = TimeUnit.SECONDS.toMillis(MyApp.SecondsTimer);
            long millisInFuture = hoursInMs + minutesInMs + secondsInMs;
            startCountdown(millisInFuture, hours, minutes, seconds);
        }
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
