/*
 * Drives the probe settings screen through its entree, doneness and pre-alert panels. It checks
 * what is saved through SPFImpl and what is shown back on the main screen. A screen is built
 * either directly, with a probe index in the "type" extra, or by tapping a probe container on
 * MainActivity. In the second case MainActivity is paused, and resuming it later must show the new
 * choices. Each panel opens when its container is tapped and closes with the home control, and
 * rows are chosen through ScreenTest's clickRow. The tests also cover adding, editing and deleting
 * custom entrees, and the checks on their name and doneness.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.ble.BlePacket;
import com.quavidex.grillthermometer.btcontrol.ble.ProtocolBt;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProbeSettingTest extends ScreenTest {

    /**
     * The "type" extra selects the probe. The tests treat index 0 as probe 1: screens opened from
     * rl_probe_1_container save under SPFImpl index 0, and probe 2's choices leave index 0 empty.
     */
    private static ProbeSettingActivity open(int probe) {
        Intent intent = new Intent(MyApp.getInstance(), ProbeSettingActivity.class).putExtra("type", probe);
        return Robolectric.buildActivity(ProbeSettingActivity.class, intent).setup().get();
    }

    /** The main screen opens the settings of a probe and pauses behind them. */
    private static ProbeSettingActivity openFrom(ActivityController<MainActivity> main, int container) {
        tap(main.get().findViewById(container));
        // The main screen is paused here, and each test calls resume later. The assertions made
        // after main.resume() therefore rely on the main screen refreshing at that point.
        main.pause();
        return next(main.get(), ProbeSettingActivity.class);
    }

    private static void openAddPanel(ProbeSettingActivity screen) {
        // The add control sits inside the entree panel, so the entree container must be tapped
        // first. The caller fills in the add panel's fields afterwards.
        tap(screen.findViewById(R.id.rl_entree_container));
        tap(screen.findViewById(R.id.rl_btn_add_container));
    }

    @Test
    public void probeTwosChoicesAreSavedForItOnlyAndShownOnTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ProbeSettingActivity screen = openFrom(main, R.id.rl_probe_2_container);
        // A single ListView shows whichever panel is open, so this reference stays valid after
        // each container tap. Home closes the open panel.
        ListView list = screen.mListView;
        tap(screen.findViewById(R.id.rl_entree_container));
        clickRow(list, 3); // Pork
        tap(screen.findViewById(R.id.home));
        tap(screen.findViewById(R.id.rl_doneness_container));
        // For Pork, doneness row 1 is Well Done 71°C. That choice later appears as probe 2's 71℃
        // target on the main screen.
        assertEquals("Well Done 71°C", rowText(list, 1).getText().toString());
        clickRow(list, 1);
        tap(screen.findViewById(R.id.home));
        tap(screen.findViewById(R.id.rl_temp_prealert_container));
        clickRow(list, 2);
        tap(screen.findViewById(R.id.home));
        assertEquals("Pork", text(screen, R.id.tv_entree_name));
        assertEquals("Well Done 71°C", text(screen, R.id.tv_doneness_name));
        assertEquals("9°C before", text(screen, R.id.tv_temp_prealert_name));
        // Probe 1's saved setting stays empty, which shows the choices were stored for probe 2
        // only.
        assertEquals("", SPFImpl.getProbeSetting(0));

        tap(screen.findViewById(R.id.home));
        assertTrue(screen.isFinishing());
        main.resume();
        MainActivity mainScreen = main.get();
        // Nothing was chosen for probe 1, yet its status reads Beef Rare.
        assertEquals("Beef Rare", text(mainScreen, R.id.tv_probe_1_status));
        assertEquals("Pork Well Done", text(mainScreen, R.id.tv_probe_2_status));
        // A FORMAT message carrying a BlePacket is posted to the main screen's handler, and
        // idle(0) lets it run before the target labels are read. Probe 1's target reads 52℃, and
        // probe 2's reads the 71℃ chosen above.
        mainScreen.getHandler().obtainMessage(ProtocolBt.Message.FORMAT.ordinal(), new BlePacket(false, 25, 25)).sendToTarget();
        idle(0);
        String target = mainScreen.getString(R.string.temperature_target);
        assertEquals(target + "52℃", text(mainScreen, R.id.tv_temp1));
        assertEquals(target + "71℃", text(mainScreen, R.id.tv_temp2));
    }

    @Test
    public void anEntreeWithoutANameIsNotAdded() {
        ProbeSettingActivity screen = open(0);
        openAddPanel(screen);
        screen.mEtInputDoneness.setText("60");
        // When a doneness is given but no name, the add is refused with the add_entree toast. The
        // add panel stays visible and nothing is saved, so the entree list is still the empty
        // string.
        tap(screen.mTvBtnEntreeAdd);
        assertEquals(screen.getString(R.string.add_entree), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_addedit_entree_container).getVisibility());
        assertEquals("", SPFImpl.getEntreeList(0));
    }

    @Test
    public void aCustomEntreeIsAddedChosenEditedAndDeleted() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ProbeSettingActivity screen = openFrom(main, R.id.rl_probe_1_container);
        ListView list = screen.mListView;
        openAddPanel(screen);
        screen.mEtInputName.setText("Brisket");
        screen.mEtInputDoneness.setText("121"); // the highest °C doneness allowed
        tap(screen.mTvBtnEntreeAdd);
        // The eight built-in entrees plus the new one make nine rows, with the custom entree
        // appended at position 8.
        assertEquals(9, list.getCount());
        assertEquals("Brisket", rowText(list, 8).getText().toString());

        clickRow(list, 8);
        // The first home tap closes the entree panel and the second finishes the settings screen,
        // so the main screen can then be resumed.
        tap(screen.findViewById(R.id.home));
        tap(screen.findViewById(R.id.home));
        main.resume();
        assertEquals("Brisket", text(main.get(), R.id.tv_probe_1_status));

        // Reopening the settings from the main screen checks that the choice was kept: row 8 must
        // come back selected.
        screen = openFrom(main, R.id.rl_probe_1_container);
        list = screen.mListView;
        tap(screen.findViewById(R.id.rl_entree_container));
        assertTrue(rowText(list, 8).isSelected());
        tap(screen.findViewById(R.id.rl_btn_edit_container));
        assertEquals("Brisket", screen.mEtInputName.getText().toString());
        screen.mEtInputName.setText("Pulled pork");
        // Editing reuses the add button. The new name replaces row 8 in place, so the count stays
        // at nine.
        tap(screen.mTvBtnEntreeAdd);
        assertEquals(9, list.getCount());
        assertEquals("Pulled pork", rowText(list, 8).getText().toString());

        tap(screen.findViewById(R.id.rl_btn_del_container));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.delete_entree_msg), text(confirm, R.id.message));
        // Tapping btn_p confirms the delete. The list drops back to the eight built-ins, ending
        // with Veal. Both saved lists for probe 0 become the empty JSON array "[]", not the empty
        // string they hold before any add.
        tap(confirm.findViewById(R.id.btn_p));
        assertFalse(confirm.isShowing());
        assertEquals(8, list.getCount());
        assertEquals("Veal", rowText(list, 7).getText().toString());
        assertEquals("[]", SPFImpl.getEntreeList(0));
        assertEquals("[]", SPFImpl.getDonenessData(0));
    }

    @Test
    public void deleteRemovesTheChosenEntreeWhenTheListIsOpenedAgain() {
        ProbeSettingActivity screen = open(0);
        tap(screen.findViewById(R.id.rl_entree_container));
        // Brisket is added at row 8 and Ribs at row 9, both with a doneness of 90.
        for (String name : new String[]{"Brisket", "Ribs"}) {
            tap(screen.findViewById(R.id.rl_btn_add_container));
            screen.mEtInputName.setText(name);
            screen.mEtInputDoneness.setText("90");
            tap(screen.mTvBtnEntreeAdd);
        }
        // Ribs is chosen, then the screen is rebuilt. The delete therefore has to find the chosen
        // entree from saved state, and only Brisket should remain.
        clickRow(screen.mListView, 9);
        screen = open(0);
        tap(screen.findViewById(R.id.rl_entree_container));
        tap(screen.findViewById(R.id.rl_btn_del_container));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));
        assertEquals("[\"Brisket\"]", SPFImpl.getEntreeList(0));
    }

    @Test
    public void aMissingOrTooHighDonenessIsRefused() {
        ProbeSettingActivity screen = open(0);
        openAddPanel(screen);
        screen.mEtInputName.setText("Brisket");
        // With no doneness typed, the add_doneness toast appears. "16.5" is refused the same way,
        // which makes two toasts in all.
        tap(screen.mTvBtnEntreeAdd);
        assertEquals(screen.getString(R.string.add_doneness), ShadowToast.getTextOfLatestToast());
        screen.mEtInputDoneness.setText("16.5"); // not a whole number
        tap(screen.mTvBtnEntreeAdd);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.add_doneness), ShadowToast.getTextOfLatestToast());

        screen.mEtInputDoneness.setText("122"); // above 121 °C
        // "122" is a whole number but above 121. Instead of a toast, TemAlertDialogActivity opens
        // with the 121 limit in its subtitle, and still nothing is saved.
        tap(screen.mTvBtnEntreeAdd);
        TemAlertDialogActivity alert = next(screen, TemAlertDialogActivity.class);
        assertEquals(alert.getString(R.string.check_done_celcius, "121"), text(alert, R.id.sub_titile));
        assertEquals("", SPFImpl.getEntreeList(0));
        assertEquals("", SPFImpl.getDonenessData(0));
    }

    /**
     * The dialog counterpart of ScreenTest's text, which reads from an activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
