/*
 * Handles the sound dialog's confirm button. It stops the preview, saves the selected row to the
 * store that matches the activity's type, then closes the dialog. activity must be set before a
 * click, and its selectedAdapter must exist.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;

import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;
import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;

class SoundConfirmListener implements View.OnClickListener {

    AlertActivity activity;
    @Override
    public void onClick(View v) {



        SoundUtils.getInstance().stopSound();
        SoundUtils.getInstance().cancelVibration();


        // Type 0 saves a single sound type; type 1 hands the row to ProbeSettingUtil. Any other
        // type saves nothing but still closes the dialog.
        if (activity.type==0){

            SPFImpl.saveSoundType(activity.selectedAdapter.getSelectedPosition());
        }else if (1==activity.type){
            ProbeSettingUtil.getInstance().setAlertSound(activity.selectedAdapter.getSelectedPosition());
        }
        activity.dialog.dismiss();
    }
}
