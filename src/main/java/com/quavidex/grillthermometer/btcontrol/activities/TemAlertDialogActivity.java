/*
 * Dialog-styled activity without a title bar that shows a message built from the saved unit and
 * closes on its OK button or on Back. launch and close both pass zero animations to
 * overridePendingTransition, so the dialog appears and disappears without a transition.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

public class TemAlertDialogActivity extends Activity implements View.OnClickListener {
    //----------------- VIEW ANNOTATION ------------------//
    @Bind(R.id.sub_titile)
    TextView mSubTitle;
    @Bind(R.id.title)
    TextView mTitle;

    //--------------------- LAUNCH ---------------------//
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TemAlertDialogActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    //-------------------- CLOSE -----------------//
    public void close() {
        finish();
        overridePendingTransition(0, 0);
    }

    //--------------------- OVERRIDE ORIGIN METHOD ---------------//
    @Override
    public void onBackPressed() {
        close();
    }

    // ----------------- CLICK EVENT ------------------ //
    @Override
    @OnClick({R.id.btn_ok})
    public void onClick(View v) {
        if (R.id.btn_ok == v.getId()) close();
    }

    //----------------- OVERRIDE METHOD ----------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and ButterKnife.bind must run
        // after it so the views it looks up already exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_style_timer_alert);
        //关联Annatation
        ButterKnife.bind(this);
        // The message is formatted with 250 when the saved unit is Celsius and with 121 otherwise,
        // passed in as text.
        mSubTitle.setText(getString(R.string.check_done_celcius, (SPFImpl.isCentigrade() ? 250 : 121) + ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }


}
