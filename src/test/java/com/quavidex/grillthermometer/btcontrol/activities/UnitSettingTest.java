/*
 * Taps the unit switch on the settings screen twice. After each tap it checks the saved unit, the
 * switch's open state, and which of the two unit labels is azure. The switch starts off with the
 * Celsius label azure, and each tap flips all three together.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnitSettingTest extends AppTest {

    @Test
    public void eachTapOfTheSwitchSavesTheOtherUnitAndSwapsTheLabelColours() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The colours are resolved from resources so that they compare directly with the ARGB ints
        // returned by getCurrentTextColor.
        int black = ContextCompat.getColor(settings, R.color.txt_black);
        int azure = ContextCompat.getColor(settings, R.color.txt_azure);
        TextView celsius = (TextView) settings.findViewById(R.id.iv_centigrade);
        TextView fahrenheit = (TextView) settings.findViewById(R.id.iv_fahrenheit);
        assertFalse(settings.mSwitchView.isOpened());
        assertEquals(azure, celsius.getCurrentTextColor());
        assertEquals(black, fahrenheit.getCurrentTextColor());

        tap(settings.mSwitchView);
        assertTrue(SPFImpl.isCentigrade()); // true stands for °F
        assertTrue(settings.mSwitchView.isOpened());
        assertEquals(black, celsius.getCurrentTextColor());
        assertEquals(azure, fahrenheit.getCurrentTextColor());

        tap(settings.mSwitchView);
        assertFalse(SPFImpl.isCentigrade());
        assertFalse(settings.mSwitchView.isOpened());
        assertEquals(azure, celsius.getCurrentTextColor());
        assertEquals(black, fahrenheit.getCurrentTextColor());
    }
}
