/*
 * Shows a full-screen alert when a timer event arrives, choosing sound, vibration and subtitle
 * text from the reported timer value. Callers go through launch or launchWithTimer, which record
 * the background state and the main-screen flag in static fields that onCreate reads later. Values
 * below 100 belong to the first timer and values from 100 up belong to the second. onCreate takes
 * a wake lock and starts the alert. dismiss, reached from the back key and the OK button, releases
 * the lock, stops the alert and finishes, and onDestroy releases the lock again for any other
 * exit.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;
import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;

/*
 * 计时器提醒对话框
 */
public class TimerAlertDialogActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.sub_titile)
    TextView mSubTitle;                  //副标题
    @Bind(R.id.title)
    TextView mTitle;                     //主标题
    /**
     * Last timer value seen, kept static so that launch() without an extra reuses it. Below 100
     * means timer 1; 100 and above means timer 2 with its number offset by 100.
     */
    private static int timerValue = 0;        //计时器值
    private PowerManager.WakeLock wakeLock;
    /**
     * True makes the alert follow the per-timer settings and false the global ones.
     * launchWithTimer sets it, and launch() and dismiss reset it to false.
     */
    private static boolean mainScreen = false;

    /**
     * Most recently created dialog, set in onCreate; neither dismiss nor onDestroy clears it.
     */
    private static TimerAlertDialogActivity instance;

    int probeIndex = 0;    //计时器序号：0 为计时器1，1 为计时器2

    public static TimerAlertDialogActivity getInstance() {
        return instance;
    }

    /**
     * 直接打开提醒对话框
     */
    public static void launch(Activity context) {
        // Recorded before the start request. mainScreen is set to false after startActivity, which
        // still comes before onCreate because the new activity is created later on the main
        // thread.
        inBackground = isAppInBackground(context);
        Intent intent = new Intent(context, TimerAlertDialogActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
        mainScreen = false;
    }

    /**
     * @param val->               接收到的计时器值
     * @param isMainScreen->是否处于主界面
     */
    public static void launchWithTimer(Activity ctx, boolean isMainScreen, int val) {
        inBackground = isAppInBackground(ctx);
        timerValue = val;
        int probe = 0;

        // Example: val 5 picks probe 0, and val 105 picks probe 1.
        if (timerValue < 100) {    //小于100为计时器1
            probe = 0;
        } else if (timerValue >= 100) {
            probe = 1;
        }

        // When that timer's alert type is 2, no dialog starts; timerValue has already been
        // updated, but mainScreen keeps its old value.
        if (ProbeSettingUtil.getInstance().getAlertTypeAt(probe) == 2) return;

        Intent intent = new Intent(ctx, TimerAlertDialogActivity.class);
        // Each dialog keeps its own value, even when another launch follows before it is created.
        intent.putExtra("timerValue", val);
        ctx.startActivity(intent);
        ctx.overridePendingTransition(0, 0);
        // Set after startActivity yet still read by the new dialog's onCreate, which runs later.
        mainScreen = isMainScreen;
    }

    @Override
    public void onBackPressed() {
        // Back goes through dismiss so the wake lock, sound and vibration are cleared as well.
        dismiss();
    }

    // 判断本应用是否处于后台，找不到本应用进程时返回 false
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);// 获取ActivityManager

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
                .getRunningAppProcesses();// 获取运行中的进程信息
        // Only the process whose name equals the package decides the result; with no match the
        // loop ends and false is returned.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {// 遍历运行中的进程
            if (processInfo.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + processInfo.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());

                // Any importance other than IMPORTANCE_FOREGROUND counts as background.
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // 后台
                    Log.i(context.getPackageName(), "处于后台"
                            + processInfo.processName);
                    isInBackground = true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + processInfo.processName);
                    isInBackground = false;
                }
                return isInBackground;
            }
        }

        return isInBackground;
    }

    /**
     * Written by both launch methods from isAppInBackground before the dialog starts.
     */
    public static boolean inBackground = false;

    /**
     * 是否在主界面显示
     */
    public static boolean isMainScreen() {
        return mainScreen;
    }

    /**
     * Releases the lock, stops sound and vibration, finishes without animation and resets
     * mainScreen.
     */
    public void dismiss() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        SoundUtils.getInstance().stopSound();     //停止铃声
        SoundUtils.getInstance().cancelVibration();     //停止震动
        finish();
        overridePendingTransition(0, 0);
        mainScreen = false;
    }

    @Override
    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        if (R.id.btn_ok == v.getId()) {
            dismiss();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // An extra from launchWithTimer wins. launch() passes none, so the static value from the
        // previous launch stays in use.
        timerValue = getIntent().getIntExtra("timerValue", timerValue);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView must follow requestWindowFeature, and ButterKnife.bind must follow
        // setContentView so that mTitle and mSubTitle exist.
        setContentView(R.layout.activity_dialog_style_timer_alert);
        ButterKnife.bind(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. Without reference
        // counting, a single release in dismiss or onDestroy frees it.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "target");
        wakeLock.setReferenceCounted(false);    // 不使用引用计数
        wakeLock.acquire();

        // Global alert settings, used only when mainScreen is false.
        boolean timerVibrationEnable = SPFImpl.getAlertVibration();//读取震动
        int timingTimeAlertType = SPFImpl.getAlertType();           //读取提示类型
        SPFImpl.getSoundType();          //读取播放铃声
        Log.e("TimerAlertDialogActivit", "timingTimeAlertType:" + timingTimeAlertType);
        Log.e("TimerAlertDialogActivit", "sIsmain:" + mainScreen);
        // Any running sound and vibration are stopped before the branches below decide what to
        // start.
        SoundUtils.getInstance().stopSound();     //停止铃声
        SoundUtils.getInstance().cancelVibration();     //停止震动

        // Off the main screen the title is fixed, sound plays only for alert type 0, and vibrate
        // is always called with the stored vibration flag.
        if (!mainScreen) {  //不在主界面
            mTitle.setText(R.string.txt_alert_time_done);      //主标题
            if (timingTimeAlertType == 0) {  //提示类型为0：播放铃声
                SoundUtils.getInstance().playSoundRepeated(130, 7);
                Log.e("TimerAlertDialogActivit", "sIsmain:130");
            }
            SoundUtils.getInstance().vibrate(TimerAlertDialogActivity.this, timerVibrationEnable, true);   //设置震动
        }

        // On the main screen the settings of the timer at probeIndex decide the sound, the
        // vibration and the subtitle.
        if (mainScreen) {    //在主界面
            if (timerValue < 100) {    //小于100为计时器1
                probeIndex = 0;
            } else if (timerValue >= 100) {
                probeIndex = 1;
            }

            boolean vibration = ProbeSettingUtil.getInstance().isVibrationEnabledAt(probeIndex);  //读取震动
            int alertType = ProbeSettingUtil.getInstance().getAlertTypeAt(probeIndex);      //读取提示类型
            ProbeSettingUtil.getInstance().getAlertSoundAt(probeIndex);     //读取播放铃声

            // 0 and 100 mark the end of timer 1 and timer 2, and the subtitle shows the timer
            // number; for example, 100 gives probeIndex 1 and shows "2".
            if (timerValue == 0 || timerValue == 100) {  //计时器结束铃声播放
                if (alertType == 0) { //提示类型为0：播放铃声
                    SoundUtils.getInstance().playSoundRepeated(130, 7);
                    Log.e("TimerAlertDialogActivit", "sIsmain:130");
                    mSubTitle.setText(getString(R.string.time_alert_sub_title_done, (probeIndex + 1) + ""));  //计时器结束

                    SoundUtils.getInstance().vibrate(TimerAlertDialogActivity.this, vibration, true);   //设置震动
                } else if (alertType == 1) {   //提示类型为1：停止铃声和震动
                    SoundUtils.getInstance().stopSound();
                    SoundUtils.getInstance().cancelVibration();
                    mSubTitle.setText(getString(R.string.time_alert_sub_title_done, (probeIndex + 1) + ""));     //结束子标题显示——第几个计时器
                }
            } else {
                // Values other than 0 and 100 are intermediate reports, and any alert type other
                // than 0 silences them.
                if (alertType == 0) {    //提示类型为0：播放铃声
                    SoundUtils.getInstance().playSoundRepeated(130, 7);
                    SoundUtils.getInstance().vibrate(TimerAlertDialogActivity.this, vibration, true);   //设置震动
                } else {    //其他类型：停止铃声和震动
                    SoundUtils.getInstance().stopSound();
                    SoundUtils.getInstance().cancelVibration();
                }

                if (timerValue >= 100) {    //计时器2结束前

                    // 121 and 21 select the over text with the timer number. Other values show the
                    // value itself, minus 100 for timer 2; for example, 105 shows "5" and 7 shows
                    // "7".
                    if (timerValue == 121) {  //计时器2的值为21
                        mSubTitle.setText(getString(R.string.time_alert_sub_title_over, (probeIndex + 1) + ""));
                    } else {
                        mSubTitle.setText(getString(R.string.time_alert_sub_title_2, (timerValue - 100) + ""));
                    }

                } else {            //计时器1结束前
                    if (timerValue == 21) {
                        mSubTitle.setText(getString(R.string.time_alert_sub_title_over, (probeIndex + 1) + ""));
                    } else {
                        mSubTitle.setText(getString(R.string.time_alert_sub_title_1, timerValue + ""));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views once the activity is gone, and frees the wake lock when it went
        // without dismiss.
        ButterKnife.unbind(this);
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
