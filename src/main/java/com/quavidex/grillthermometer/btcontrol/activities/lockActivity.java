/*
 * Full-screen alarm that turns the screen on and appears over the keyguard, vibrating until the
 * user taps the finish area. The tap hands off to ConnectDialogActivity, and onDestroy cancels the
 * vibration. When the activity receives a new intent while the screen is off, onNewIntent wakes
 * the screen again.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;
import com.umeng.analytics.MobclickAgent;

public class lockActivity extends Activity implements View.OnClickListener {
    private LinearLayout finishButton;

    @Override
    public void onClick(View view) {
        // Only lin_finish has this listener, so a tap there opens ConnectDialogActivity with 4;
        // this activity is not finished here.
        ConnectDialogActivity.start(this, 4);
    }

    //须有按键交互完成锁屏功能关闭

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

                // 解锁 window 和 status bar
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD

                // 锁屏时显示
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );

        setContentView(R.layout.activity_lock);
        finishButton = (LinearLayout) findViewById(R.id.lin_finish);
        finishButton.setOnClickListener(this);
        playAlarm();
    }

    private void playAlarm() {
        // Cancels before vibrating, so each call starts from a cancelled state.
        stopAlarm();
        SoundUtils.getInstance().vibrate(this, true, true);   //设置震动
    }

    private void stopAlarm() {
        SoundUtils.getInstance().cancelVibration();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //亮屏
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {// 如果屏幕熄灭
            // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on. The lock is released at
            // once, so it only wakes the screen and does not keep it on.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAlarm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
