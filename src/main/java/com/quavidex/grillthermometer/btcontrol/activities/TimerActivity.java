/*
 * Countdown timer screen. The user picks a duration in a 24-hour TimePickerDialog. The start
 * button either hands that duration and the three text views to the shared BrookTimer, or cancels
 * the countdown and restores the saved duration; each start or stop is posted on EventBus with the
 * new running state. Whether a countdown runs is kept in MyApp.isTimerStart, not in this activity,
 * so onResume rebuilds the screen from it, from the saved duration and from the saved alert type.
 * The activity registers with EventBus in initPage, unregisters in onDestroy and finishes on a
 * "finish" event.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;
import com.quavidex.grillthermometer.btcontrol.util.BrookTimer;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimerActivity extends BaseActivity {
    //--------------- VIEW ANNOTATION -------------------//
    @Bind(R.id.tv_hours)
    TextView mTvHours;
    @Bind(R.id.tv_minutes)
    TextView mTvMinutes;
    @Bind(R.id.tv_seconds)
    TextView mTvSeconds;
    @Bind(R.id.btn_start)
    TextView mTvBtnStart;
    @Bind(R.id.tv_alert_typename)
    TextView mTvAlertName;

    //----------------- FIELD ------------------//
    private int hours, minutes;
    private String[] alertNames;
    private List<String> menuItems = new ArrayList<>();

    private TimePickerDialog timePickerDialog;

    //---------- LAUNCH ACTIVITY ---------- //
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TimerActivity.class));
    }

    private void updateTimeDisplay(int hour, int minute, int second) {
        // Does nothing once the destroyed flag is set. Each value is zero-padded to two digits,
        // e.g. 5 becomes "05", which is the text the picker and onResume later parse back.
        if (destroyed) return;
        mTvHours.setText(String.format("%02d", hour));
        mTvMinutes.setText(String.format("%02d", minute));
        mTvSeconds.setText(String.format("%02d", second));

    }


    private void showMenu(View v) {
        showPopupMenu(v, menuItems, new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Positions match the order menuItems was filled in initPage: 0 opens probe
                // placement and 1 opens settings. The screen finishes after any choice.
                if (position == 0) {
                    ProbePlacementActivity.start(TimerActivity.this);
                } else if (1 == position) {
                    SettingActivity.launch(TimerActivity.this);
                }
                finish();
            }
        });
    }

    private void updateStartButton(boolean isStart) {
        if (isStart) mTvBtnStart.setText(R.string.txt_stop);
        else mTvBtnStart.setText(R.string.txt_start);
        // The selected state is true exactly while the button reads Stop.
        mTvBtnStart.setSelected(isStart);
    }

    private void showTimePicker() {
        // A new picker is built only when none is showing, so repeated taps cannot stack dialogs.
        // Its start values are parsed from the displayed hours and minutes, which must be numeric.
        if (timePickerDialog == null || !timePickerDialog.isShowing()) {
            timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // A 0:00 choice is refused by reopening the picker, which leaves the stored
                    // duration unchanged. Any other choice, e.g. 1:30, sets hours 1 and minutes 30
                    // and shows 01:30:00.
                    if (hourOfDay == 0 && minute == 0) {
                        timePickerDialog.dismiss();
                        showTimePicker();
                    } else {
                        hours = hourOfDay;
                        minutes = minute;
                        updateTimeDisplay(hourOfDay, minute, 0);
                    }
                    // Every confirmed choice, a refused 0:00 included, cancels a running countdown
                    // and marks the timer stopped, so the new duration only runs after another
                    // start.
                    BrookTimer.getInstance().cancelTimer();
                    MyApp.isTimerStart = false;
                    updateStartButton(false);
                }
            }, Integer.parseInt(mTvHours.getText().toString()), Integer.parseInt(mTvMinutes.getText().toString()), true);
            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();
        }
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // set actionbar
        getTitleBar().setDisplayShowHomeEnabled(true);

        menuItems.add(getString(R.string.option_menu_probe_placement));
        menuItems.add(getString(R.string.option_menu_settings));

        TitleBar.ImageAction leftImageAction = new TitleBar.ImageAction(R.drawable.ic_home) {
            @Override
            public void performAction(View view) {
                finish();
            }
        };

        getTitleBar().addAction(leftImageAction);
        TitleBar.ImageAction rightImageAction = new TitleBar.ImageAction(R.drawable.ic_more) {
            @Override
            public void performAction(View view) {
                showMenu(view);
            }
        };
        getTitleBar().addAction(rightImageAction);
        alertNames = getResources().getStringArray(R.array.timeralertArray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer;
    }
    //===========================CLICK EVENT =====================================//

    @Override
    @OnClick({R.id.home, R.id.rl_alert_type, R.id.btn_start, R.id.ll_time_container})
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.home == v.getId()) {
            finish();
        } else if (R.id.rl_alert_type == v.getId()) {
            AlertActivity.start(this, 0);
        } else if (R.id.btn_start == v.getId()) {//start or stop
            if (MyApp.isTimerStart) {//stop timer
                BrookTimer.getInstance().cancelTimer();
                MyApp.isTimerStart = false;
                // Stopping clears the shared countdown fields in MyApp and shows the duration last
                // saved by a start, not the time that was left.
                MyApp.HrsTimer = 0;
                MyApp.MinutesTimer = 0;
                MyApp.SecondsTimer = 0;
                int[] times = SPFImpl.getTimingTime();
                hours = times[0];
                minutes = times[1];
                updateTimeDisplay(times[0], times[1], 0);
                updateStartButton(false);
            } else {//start timer
                // The duration is saved before starting so that a later stop or onResume can
                // restore it; e.g. 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                SPFImpl.saveTimingTime(hours, minutes);
                long hourLong = TimeUnit.HOURS.toMillis(hours);
                long minLong = TimeUnit.MINUTES.toMillis(minutes);
                BrookTimer.getInstance().startCountdown(hourLong + minLong, mTvHours, mTvMinutes, mTvSeconds);
                MyApp.isTimerStart = true;
                updateStartButton(true);
            }

            // Posted after either branch, so subscribers always learn the state that
            // MyApp.isTimerStart now holds.
            EventObject eventObject = new EventObject("eventbus_timer_alert_status");
            Bundle bundle = new Bundle();
            bundle.putBoolean("timer_alert_status", MyApp.isTimerStart);
            eventObject.setExtras(bundle);
            EventBus.getDefault().post(eventObject);
        } else if (R.id.ll_time_container == v.getId()) {
            showTimePicker();
        }
    }

    //---------------- OVERRIDE METHOD --------------//

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventObject event) {
        // Only an event named "finish" closes the screen; null events and other names are ignored.
        if (event != null && "finish".equals(event.getName()))
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断当前activity视图是否有值，如果没有值则将保存的值设置到页面上，适合于闹钟服务未启动
        if (Integer.parseInt(mTvHours.getText().toString()) == 0 && Integer.parseInt(mTvMinutes.getText().toString()) == 0 && Integer.parseInt(mTvSeconds.getText().toString()) == 0) {
            int[] times = SPFImpl.getTimingTime();
            hours = times[0];
            minutes = times[1];
            updateTimeDisplay(times[0], times[1], 0);
        }
        //判断内存中timer是否启动,如果启动则直接显示内存中的值
        if (MyApp.isTimerStart)
            BrookTimer.getInstance().refreshDisplay(mTvHours, mTvMinutes, mTvSeconds);
        updateStartButton(MyApp.isTimerStart);
        //设置提醒方式名称
        int type = SPFImpl.getAlertType();
        // The saved alert type is used as an index into timeralertArray, so it must lie within
        // that array's bounds.
        mTvAlertName.setText(alertNames[type]);
    }
}
