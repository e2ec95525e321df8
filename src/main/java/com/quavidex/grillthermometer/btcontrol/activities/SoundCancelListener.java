/*
 * Handles the sound dialog's cancel button: stops any preview sound and vibration, then closes the
 * activity's dialog without saving.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.view.View;

import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;

class SoundCancelListener implements View.OnClickListener {
    AlertActivity activity;
    @Override
    public void onClick(View v) {
        SoundUtils.getInstance().stopSound();
        SoundUtils.getInstance().cancelVibration();
        activity.dialog.dismiss();
    }
}
