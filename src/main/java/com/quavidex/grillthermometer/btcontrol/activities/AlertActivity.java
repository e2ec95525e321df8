/*
 * Shows and edits alert settings for one of two stores, chosen by the int type passed in the
 * launching intent. Type 0 reads and writes through SPFImpl, and type 1 through the
 * ProbeSettingUtil singleton. initPage reads type, adds the title bar actions, then calls
 * loadAlertSettings to fill the list and the vibration switch. Tapping a row saves it as the alert
 * type, and row 0 also plays a preview and opens a sound-picking dialog. That dialog's buttons are
 * handled by SoundConfirmListener and SoundCancelListener, which read this activity's type, dialog
 * and selectedAdapter fields, so those fields are package-visible.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.widget.MaterialDialog;
import com.selvenor.widget.SwitchView;
import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.adapter.CommonItemAdapter;
import com.quavidex.grillthermometer.btcontrol.adapter.SelectedListsAdapter;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;
import com.quavidex.grillthermometer.btcontrol.util.SoundUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlertActivity extends BaseActivity {

    /**
     * Filled by the view binder during ButterKnife.bind in BaseActivity.onCreate, before initPage
     * runs.
     */
    @Bind(R.id.sv_switch)
    SwitchView mSwitchView;
    @Bind(android.R.id.list)
    ListView mLvAlert;
    /**
     * Filled in initPage with two entries; showMenu relies on this order, with index 0 for probe
     * placement and 1 for settings.
     */
    private List<String> menuItems = new ArrayList<>();
    private CommonItemAdapter itemAdapter;
    /**
     * Replaced on each showSoundDialog call; the confirm and cancel listeners dismiss whatever
     * dialog this field holds.
     */
    MaterialDialog dialog;
    SelectedListsAdapter selectedAdapter;
    /**
     * Only 0 and 1 are handled; any other value skips every store branch, so nothing is read or
     * saved.
     */
    int type;
    /**
     * The type goes under the "type" extra, and initPage reads it back with a default of 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Whatever entry is picked, including one that is neither 0 nor 1, the menu posts the "finish"
     * event and closes this screen after opening the chosen screen.
     */
    private void showMenu(View view) {
        showPopupMenu(view, menuItems, new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                if (index == 0) {
                    ProbePlacementActivity.start(AlertActivity.this);
                } else if (1 == index) {
                    SettingActivity.launch(AlertActivity.this);
                }
                EventBus.getDefault().post(new EventObject("finish"));
                AlertActivity.this.finish();
            }
        });
    }

    /**
     * Creates a fresh adapter on each call, then marks the stored alert type as the selected row
     * and sets the switch from the stored vibration flag.
     */
    private void loadAlertSettings() {
        itemAdapter = new CommonItemAdapter(this);

        if (type == 0) {
            List<String> alertArray = Arrays.asList(getResources().getStringArray(R.array.timeralertArray));
            itemAdapter.setItems(alertArray);
            int alertType = SPFImpl.getAlertType();
            itemAdapter.setSelectedPosition(alertType);
            boolean alertVibration = SPFImpl.getAlertVibration();
            mSwitchView.setOpened(alertVibration);
        } else if (1 == type) {
            itemAdapter.setItems(ProbeSettingUtil.getInstance().getAlertOptions());
            int alertType = ProbeSettingUtil.getInstance().getAlertType();
            itemAdapter.setSelectedPosition(alertType);
            boolean vibrationEnabled = ProbeSettingUtil.getInstance().isVibrationEnabled();
            mSwitchView.setOpened(vibrationEnabled);
        }
        mLvAlert.setAdapter(itemAdapter);
        mLvAlert.setOnItemClickListener(itemClickListener);
        // Each toggle applies the new state to the switch and saves it only to the store that
        // matches type.
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onToggledOn(SwitchView switchView) {
                mSwitchView.toggleSwitch(true);
                if (type == 0) {
                    SPFImpl.saveAlertVibration(true);
                } else if (1 == type) {
                    ProbeSettingUtil.getInstance().setVibrationEnabled(true);
                }
            }

            @Override
            public void onToggledOff(SwitchView switchView) {
                mSwitchView.toggleSwitch(false);
                if (type == 0) {
                    SPFImpl.saveAlertVibration(false);
                } else if (1 == type) {
                    ProbeSettingUtil.getInstance().setVibrationEnabled(false);
                }
            }
        });
    }

    /**
     * Saves the tapped row as the alert type in the store for the current type, whatever the row.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            itemAdapter.setSelectedPosition(position);
            // Any sound or vibration still running from an earlier preview is stopped before a new
            // one starts, so previews do not overlap.
            SoundUtils.getInstance().stopSound();
            SoundUtils.getInstance().cancelVibration();


            // Only row 0 plays a preview and opens the sound dialog; other rows are just saved.
            if (position == 0) {
                SoundUtils.getInstance().playSound(130);//播放震动和声音
                // The vibration follows the switch's current state, so an off switch still lets
                // the sound play.
                SoundUtils.getInstance().vibrate(AlertActivity.this, mSwitchView.isOpened(), false);
                showSoundDialog();
            }
            if (type==0){
                SPFImpl.saveAlertType(position);
                Log.e("dev", "onItemClick: "+position );
            }else if (1 == type) {
                ProbeSettingUtil.getInstance().setAlertType(position);
            }


        }
    };

    /**
     * Builds the alert-sound list of the current type, with the stored sound selected, and opens
     * it. Confirm saves the selected row, cancel only closes.
     */
    private void showSoundDialog() {
        // Each listener gets this activity before the dialog opens, because both read dialog, and
        // the confirm listener also reads type and selectedAdapter.
        SoundConfirmListener confirmListener = new SoundConfirmListener();
        confirmListener.activity = this;
        SoundCancelListener cancelListener = new SoundCancelListener();
        cancelListener.activity = this;
        dialog = new MaterialDialog(this);
        dialog.setPositiveButton(R.string.txt_ok, confirmListener);
        dialog.setNegativeButton(R.string.txt_cancel, cancelListener);
        // The dialog is shown first, and its content is then cleared and replaced by a new list
        // view.
        dialog.show();
        selectedAdapter = new SelectedListsAdapter(this);
        if (type == 0) {
            selectedAdapter.setItems(Arrays.asList(getResources().getStringArray(R.array.alertSoundArray)));
            selectedAdapter.setSelectedPosition(SPFImpl.getSoundType());
        } else if (1 == type) {
            selectedAdapter.setItems(Arrays.asList(getResources().getStringArray(R.array.probeAlertSoundArray)));
            // For probe alerts, the preselected row is the stored sound of the probe at the
            // current probe index.
            int probe = ProbeSettingUtil.getInstance().getProbeIndex();
            selectedAdapter.setSelectedPosition(ProbeSettingUtil.getInstance().getAlertSoundAt(probe));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(selectedAdapter);
        listView.setOnItemClickListener(soundItemClickListener);
        dialog.getContentView().removeAllViews();
        dialog.getContentView().addView(listView);
    }

    /**
     * Only previews the tapped sound and marks it selected; the choice is saved only when the
     * dialog's confirm button runs SoundConfirmListener.
     */
    private AdapterView.OnItemClickListener soundItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // selectedAdapter is set only in showSoundDialog, so a tap before any dialog exists
            // does nothing.
            if (selectedAdapter != null) {
                selectedAdapter.setSelectedPosition(position);
                SoundUtils.getInstance().stopSound();
                SoundUtils.getInstance().cancelVibration();
                // For type 0, row n plays sound n for rows 0 to 2.
                if (type == 0) {
                    if (position == 0) {
                        SoundUtils.getInstance().playSound(0);
                    } else if (1 == position) {
                        SoundUtils.getInstance().playSound(1);
                    } else if (2 == position) {
                        SoundUtils.getInstance().playSound(2);
                    }
                } else if (1 == type) {
                    // the first entry plays the "done" voice of the selected probe
                    int probeIndex = ProbeSettingUtil.getInstance().getProbeIndex();
                    if (position == 0) {
                        // A probe index other than 0 or 1 plays no sound for the first entry.
                        if (probeIndex == 0) {
                            SoundUtils.getInstance().playSound(3);
                        } else if (probeIndex == 1) {
                            SoundUtils.getInstance().playSound(4);
                        }
                    } else if (1 == position) {
                        SoundUtils.getInstance().playSound(0);
                    } else if (2 == position) {
                        SoundUtils.getInstance().playSound(1);
                    } else if (3 == position) {
                        SoundUtils.getInstance().playSound(2);
                    }
                }
                // Runs after every handled tap, with the switch state deciding whether vibration
                // is used.
                SoundUtils.getInstance().vibrate(AlertActivity.this, mSwitchView.isOpened(), false);
            }
        }
    };


    /**
     * BaseActivity.onCreate calls this after setContentView and view binding, so the bound views
     * are already set here.
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);


        // Must be read before loadAlertSettings so the list is filled from the right store.
        type = getIntent().getIntExtra("type", 0);

        // The order of these two adds decides the menu indexes that showMenu handles.
        menuItems.add(getString(R.string.option_menu_probe_placement));
        menuItems.add(getString(R.string.option_menu_settings));

        // The title bar home action posts the "finish" event before closing, unlike the home view
        // click handled in onClick.
        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.drawable.ic_home) {
            @Override
            public void performAction(View v) {
                EventBus.getDefault().post(new EventObject("finish"));
                AlertActivity.this.finish();
            }
        };
        getTitleBar().addAction(imageAction);
        TitleBar.ImageAction imageAction1 = new TitleBar.ImageAction(R.drawable.ic_more) {
            @Override
            public void performAction(View v) {
                showMenu(v);
            }

        };
        getTitleBar().addAction(imageAction1);

        // Runs last because it needs type and the bound list and switch.
        loadAlertSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timer_alert;
    }

    /**
     * The view binder routes home view clicks here; super.onClick does nothing in BaseActivity,
     * and this screen then closes without posting any event.
     */
    @OnClick(R.id.home)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
        }
    }

}
