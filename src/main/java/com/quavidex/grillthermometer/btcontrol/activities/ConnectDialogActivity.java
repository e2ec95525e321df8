/*
 * Shows a connection-status dialog that can vibrate to alert the user. start records whether the
 * app is in the background and launches the activity with a status extra, without a transition
 * animation. onCreate reads that status, vibrates for status 4, and shows the success text only
 * for status 2. The static instance and currentStatus are shared across the class, and dismiss and
 * onDestroy clear them and stop the vibration.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.util.NotificationUtil;
import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;

public class ConnectDialogActivity extends Activity implements View.OnClickListener {
    private static ConnectDialogActivity instance = null;
    @Bind(R.id.tv_title)
    TextView mTitle;
    /**
     * Returns null before any dialog is created, and again after dismiss or destroy.
     */
    public static ConnectDialogActivity getInstance() {
        return instance;
    }

    /**
     * context : Activity
     * status : 状态
     * inBackground: 程序是否在后台
     * 打开ConnectDialogActivity
     */
    public static boolean inBackground = false;
    public static void start(final Activity context, int status) {
        // This runs before launching, so the new activity's onCreate reads the value from the
        // static field.
        inBackground = isInBackground(context);
        Intent intent = new Intent(context, ConnectDialogActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Returns true only when the process named after the package has a non-foreground importance;
     * if no process matches, it returns false.
     */
    public static boolean isInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(),"处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Called from onCreate, onResume and onPause; on each call with status 4 it cancels any
     * current vibration and then starts it again.
     */
    private void playSound() {
        // status 4: device disconnected
        if (currentStatus == 4) {
            SoundUtils.getInstance().cancelVibration();
            SoundUtils.getInstance().vibrate(this, true, true);
        }
    }

    /**
     * Cancels notification id 0, stops vibration, closes with no animation, and resets the static
     * state.
     */
    public void dismiss() {
        NotificationUtil.cancelNotification(this, 0);
        SoundUtils.getInstance().cancelVibration();
        finish();
        overridePendingTransition(0, 0);
        inBackground = false;
        instance = null;
    }

    /**
     * Static, so it keeps the last shown status across instances until onCreate overwrites it.
     */
    private static int currentStatus = 0;

    /**
     * 返回键结束掉当前Activity
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClick(final View view) {
        // Clicks from any view other than btn_ok are ignored.
        if (R.id.btn_ok == view.getId()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTaskToBack(inBackground);
        // A missing extra falls back to 4, so the dialog vibrates and shows the no-device text.
        currentStatus = getIntent().getIntExtra("status", 4);
        playSound();
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_open_connected_dialog);
        // Must come after setContentView so that mTitle is found in the inflated layout.
        ButterKnife.bind(this);
        // status 2: device connected
        mTitle.setText(currentStatus == 2 ? getString(R.string.con_success): getString(R.string.con_no_device));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops the vibration and forgets this dialog even when it is destroyed without dismiss().
        SoundUtils.getInstance().cancelVibration();
        // Clears instance only while it still points here, so a newer dialog created before this
        // one is destroyed stays returned by getInstance.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playSound();
    }
}
