/*
 * Runs the settings screen for one probe, chosen by the "type" extra, as panels that slide in and
 * out inside one activity. An integer pageMode picks the panel from the panels array: 0 is the
 * main values, 1 the entree list, 2 add, 3 edit, 4 the doneness list and 5 the pre-alert list.
 * onClick sets the mode and calls showPage, which fills the panel and slides forward.
 * handleBackNavigation steps back toward mode 0 and slides backward. Values are read from and
 * written to the ProbeSettingUtil singleton, labels are reread on resume, and an EventBus "finish"
 * event closes the screen.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvenor.widget.MaterialDialog;
import com.selvenor.widget.TastyToast;
import com.selvenor.widget.TitleBar;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.adapter.CommonItemAdapter;
import com.quavidex.grillthermometer.btcontrol.entity.EventObject;
import com.quavidex.grillthermometer.btcontrol.util.ProbeSettingUtil;
import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProbeSettingActivity extends BaseActivity {
    @Bind(R.id.tv_probe_name)
    TextView mTvProbeName;
    @Bind(R.id.tv_entree_name)
    TextView mTvEntreeName;
    @Bind(R.id.tv_doneness_name)
    TextView mTvDonenessName;
    @Bind(R.id.tv_temp_prealert_name)
    TextView mTvTempPreAlertName;
    @Bind(R.id.tv_alert_name)
    TextView mTvAlertName;
    @Bind(R.id.ll_probe_setvalue_container)
    View mLlProbeSetValueContainer;
    @Bind(R.id.rl_probe_lists_container)
    View mRlProbeListsContainer;
    @Bind(R.id.rl_addedit_entree_container)
    View mRlAddeditEntreeContainer;
    @Bind(android.R.id.list)
    ListView mListView;
    @Bind(R.id.rl_btn_edit_container)
    View mRlBtnEditContainer;
    @Bind(R.id.rl_btn_del_container)
    View mRlBtnDelContainer;
    @Bind(R.id.ll_entree_edit_panel_container)
    View mLlEntreeEditPanelContainer;
    @Bind(R.id.et_input_name)
    EditText mEtInputName;
    @Bind(R.id.et_input_doneness)
    EditText mEtInputDoneness;
    @Bind(R.id.tv_entree_add)
    TextView mTvBtnEntreeAdd;

    /**
     * Read from the "type" extra. Only 0 and 1 get their own title and background color; other
     * values keep whatever the layout shows.
     */
    private int probeIndex;

    private Animation slideInRightAnim;
    private Animation slideInLeftAnim;
    private Animation slideOutLeftAnim;
    private Animation slideOutRightAnim;

    private View currentPanel;
    private View previousPanel;
    /**
     * Shared by all four slide animations, in milliseconds.
     */
    private final int animationDuration = 300;
    private View[] panels = null;

    /**
     * The probe index is stored as the "type" extra. It is also passed to ProbeSettingUtil.selectProbe.
     */
    public static void start(Context context, int probeIndex) {
        Intent starter = new Intent(context, ProbeSettingActivity.class);
        starter.putExtra("type", probeIndex);
        context.startActivity(starter);
    }

    /**
     * Starts at 0, matching the main panel that initPage makes currentPanel.
     */
    private int pageMode = 0;

    /**
     * List position minus ProbeSettingUtil.getPlacementCount(), used as the index for updating or
     * removing an entree and its doneness. For example, with a count of 5, position 7 gives 2.
     */
    private int selectedIndex;
    private List<String> entreeNames;
    private List<String> donenessNames;
    private List<String> prealertNames;
    private CommonItemAdapter itemAdapter;

    private MaterialDialog deleteDialog;

    private List<String> menuItems = new ArrayList<>();

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEventMainThread can receive "finish"
        // events while the activity exists.
        EventBus.getDefault().register(this);

        getTitleBar()
                .addAction(new TitleBar.ImageAction(R.drawable.ic_home) {
                    @Override
                    public void performAction(View view) {
                        finish();
                    }
                });

        // The order of these three strings has to match positions 0, 1 and 2 in showMoreMenu,
        // which dispatches by position.
        menuItems.add(getString(R.string.option_menu_timer));
        menuItems.add(getString(R.string.option_menu_probe_placement));
        menuItems.add(getString(R.string.option_menu_settings));

        getTitleBar()
                .addAction(new TitleBar.ImageAction(R.drawable.ic_more) {
                    @Override
                    public void performAction(View view) {
                        showMoreMenu(view);
                    }
                });
        getTitleBar().setDisplayShowHomeEnabled(true);
        probeIndex = getIntent().getIntExtra("type", 0);
        // selectProbe runs before refreshLabels or any list is loaded, so every later
        // ProbeSettingUtil call in this activity comes after the probe is selected.
        ProbeSettingUtil.getInstance().selectProbe(probeIndex);
        if (probeIndex == 0) {
            mTvProbeName.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
            mTvProbeName.setText(R.string.txt_probe_1_setting);
        } else if (1 == probeIndex) {
            mTvProbeName.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            mTvProbeName.setText(R.string.txt_probe_2_setting);
        }
        // The animations must exist before the first showPage; they are built once and reused for
        // every transition.
        createAnimations();

        // The main panel is current at start, so the first forward move slides it out.
        currentPanel = mLlProbeSetValueContainer;
        // Indexed directly by pageMode 0 to 5. Modes 2 and 3 share the add/edit panel, and modes
        // 1, 4 and 5 share the list panel, differing only in the adapter's items. A mode outside 0
        // to 5 would throw ArrayIndexOutOfBoundsException in showPage.
        panels = new View[]{mLlProbeSetValueContainer,
                mRlProbeListsContainer,
                mRlAddeditEntreeContainer,
                mRlAddeditEntreeContainer,
                mRlProbeListsContainer,
                mRlProbeListsContainer
        };
        // One adapter serves all three lists; showEntreeList and showPage replace its items and
        // selected position on every switch.
        itemAdapter = new CommonItemAdapter(this);
        mListView.setAdapter(itemAdapter);
        mListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_probe_setting;
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same stepping as the home button and cancel, and finishes the
        // activity only from mode 0.
        handleBackNavigation();
    }

    /**
     * Any chosen position, including one with no matching branch, ends with finish(), so this
     * screen closes after opening the timer, placement or settings screen.
     */
    private void showMoreMenu(View view) {
        showPopupMenu(view,
                menuItems, new OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        if (position == 0) {
                            TimerActivity.launch(ProbeSettingActivity.this);
                        } else if (1 == position) {
                            ProbePlacementActivity.start(ProbeSettingActivity.this);
                        } else if (2 == position) {
                            SettingActivity.launch(ProbeSettingActivity.this);
                        }
                        finish();
                    }
                });
    }

    /**
     * Edit and delete follow the list selection. showEntreeList and the item click both enable
     * them only for positions above 7.
     */
    private void setEditButtonsEnabled(boolean enabled) {
        mRlBtnEditContainer.setEnabled(enabled);
        mRlBtnDelContainer.setEnabled(enabled);
        // 编辑列表
        mLlEntreeEditPanelContainer.setEnabled(enabled);
    }

    /**
     * Copies the four current values from ProbeSettingUtil into the main panel's labels. It runs
     * on resume and whenever navigation returns to mode 0, so choices made in the lists appear
     * once the user steps back.
     */
    private void refreshLabels() {
        String entree = ProbeSettingUtil.getInstance().getCurrentPlacement();
        mTvEntreeName.setText(entree);
        String doneness = ProbeSettingUtil.getInstance().getCurrentDonenessName();
        mTvDonenessName.setText(doneness);
        String tempUnit = ProbeSettingUtil.getInstance().getTempUnitLabel();
        mTvTempPreAlertName.setText(tempUnit);
        String label = ProbeSettingUtil.getInstance().getAlertLabel();
        mTvAlertName.setText(label);
    }

    private void createAnimations() {
        // Each TranslateAnimation moves horizontally by the view's own width. Going from 1 to 0
        // slides in from the right and going from 0 to -1 slides out to the left; the other pair
        // mirrors these for backward moves.
        slideInRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideInRightAnim.setDuration(animationDuration);

        slideOutLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideOutLeftAnim.setDuration(animationDuration);

        slideInLeftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideInLeftAnim.setDuration(animationDuration);

        slideOutRightAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideOutRightAnim.setDuration(animationDuration);
    }

    /**
     * These are the same ten views the ViewBinder gives listeners. Every one lands in this method,
     * which branches on the view id.
     */
    @OnClick({R.id.tv_entree_cancel,
            R.id.rl_entree_container, R.id.rl_doneness_container, R.id.rl_temp_prealert_container,
            R.id.rl_btn_add_container, R.id.rl_btn_edit_container,
            R.id.tv_entree_add, R.id.rl_alert_container, R.id.rl_btn_del_container,
            R.id.home})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (R.id.home == v.getId()) {
            handleBackNavigation();
        } else if (R.id.rl_entree_container == v.getId()) {
            // The mode is set before showPage because showPage reads pageMode both to fill the
            // panel and to pick it from panels.
            pageMode = 1;
            showPage();
        } else if (R.id.rl_doneness_container == v.getId()) {
            pageMode = 4;
            showPage();
        } else if (R.id.rl_temp_prealert_container == v.getId()) {
            pageMode = 5;
            showPage();
        } else if (R.id.rl_alert_container == v.getId()) {
            // The alert setting opens a separate activity instead of a panel; onResume's
            // refreshLabels updates its label when this screen resumes.
            AlertActivity.start(this, 1);
        } else if (R.id.rl_btn_add_container == v.getId()) {
            pageMode = 2;
            showPage();
        } else if (R.id.rl_btn_edit_container == v.getId()) {
            pageMode = 3;
            showPage();
        } else if (R.id.rl_btn_del_container == v.getId()) {
            showDeleteDialog();
        } else if (R.id.tv_entree_cancel == v.getId()) {
            handleBackNavigation();
        } else if (R.id.tv_entree_add == v.getId()) {
            // The same button saves in both form modes. Mode 2 adds a new entree and doneness, and
            // mode 3 overwrites the pair at selectedIndex. A failed validation keeps the form and
            // its text. After a save, handleBackNavigation returns to mode 1, whose showEntreeList
            // reloads the list.
            if (2 == pageMode) {
                if (validateInput()) {
                    ProbeSettingUtil.getInstance().addEntree(mEtInputName.getText().toString().trim());
                    ProbeSettingUtil.getInstance().addDoneness(mEtInputDoneness.getText().toString().trim());
                    handleBackNavigation();
                }
            } else if (3 == pageMode) {
                if (validateInput()) {
                    ProbeSettingUtil.getInstance().updateEntree(selectedIndex, mEtInputName.getText().toString().trim());
                    ProbeSettingUtil.getInstance().updateDoneness(selectedIndex, mEtInputDoneness.getText().toString().trim());
                    handleBackNavigation();
                }
            }
        }
    }

    /**
     * Reloads the entrees and the stored placement selection. Only this list shows the edit panel;
     * the doneness and pre-alert lists hide it. For example, if getPlacementIndex returns 9,
     * position 9 is highlighted, edit and delete are enabled because 9 > 7, and selectedIndex
     * becomes 9 minus getPlacementCount.
     */
    private void showEntreeList() {
        mTvProbeName.setText(R.string.txt_entree);
        entreeNames = ProbeSettingUtil.getInstance().getAllPlacements();
        itemAdapter.setItems(entreeNames);
        int index = ProbeSettingUtil.getInstance().getPlacementIndex();
        itemAdapter.setSelectedPosition(index);
        selectedIndex = index - ProbeSettingUtil.getInstance().getPlacementCount();
        setEditButtonsEnabled(index > 7);
        // 操作面板只对食物列表有效
        mLlEntreeEditPanelContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the target panel for the current pageMode, then moves currentPanel into previousPanel
     * and slides forward. Modes 2 and 3 share one form and differ only in title, button text and
     * prefilled text.
     */
    private void showPage() {
        if (pageMode == 0) {
            refreshLabels();
            updateProbeTitle();
        } else if (1 == pageMode) {
            showEntreeList();
        } else if (2 == pageMode) {
            mTvProbeName.setText(R.string.txt_add_entree);
            mTvBtnEntreeAdd.setText(R.string.txt_add);
            mEtInputName.setText("");
            mEtInputDoneness.setText("");
        } else if (3 == pageMode) {
            mTvProbeName.setText(R.string.txt_edit_entree);
            // Edit mode recomputes selectedIndex from the adapter's highlighted position and
            // prefills the form from the current placement and doneness.
            selectedIndex = itemAdapter.getSelectedPosition() - ProbeSettingUtil.getInstance().getPlacementCount();
            String entree = ProbeSettingUtil.getInstance().getCurrentPlacement();
            mEtInputName.setText(entree);
            String doneness = ProbeSettingUtil.getInstance().getCurrentDonenessName();
            mEtInputDoneness.setText(doneness);
            mTvBtnEntreeAdd.setText(R.string.txt_save);
        } else if (4 == pageMode) {
            donenessNames = ProbeSettingUtil.getInstance().getDonenessOptions();
            mTvProbeName.setText(R.string.txt_doneness);
            itemAdapter.setItems(donenessNames);
            int index = ProbeSettingUtil.getInstance().getDonenessIndex();
            itemAdapter.setSelectedPosition(index);
            mLlEntreeEditPanelContainer.setVisibility(View.GONE);
        } else if (5 == pageMode) {
            // Pre-alert options are loaded once and then reused, while the doneness options are
            // reloaded on every visit.
            if (prealertNames == null)
                prealertNames = ProbeSettingUtil.getInstance().getTempUnitOptions();
            mTvProbeName.setText(R.string.txt_temp_pre_alert);
            itemAdapter.setItems(prealertNames);
            int index = ProbeSettingUtil.getInstance().getTempUnitIndex();
            itemAdapter.setSelectedPosition(index);
            mLlEntreeEditPanelContainer.setVisibility(View.GONE);
        }

        previousPanel = currentPanel;
        currentPanel = panels[pageMode];
        animateForward();
    }

    /**
     * Stepping back only ever lands on mode 0 or 1, so only those two are refilled before sliding
     * backward.
     */
    private void showPreviousPage() {
        if (pageMode == 0) {
            refreshLabels();
            updateProbeTitle();
        } else if (1 == pageMode) {
            showEntreeList();
        }
        previousPanel = currentPanel;
        currentPanel = panels[pageMode];
        animateBackward();
    }

    /**
     * Other probe indexes leave the title as it was.
     */
    private void updateProbeTitle() {
        if (probeIndex == 0) {
            mTvProbeName.setText(R.string.txt_probe_1_setting);
        } else if (1 == probeIndex) {
            mTvProbeName.setText(R.string.txt_probe_2_setting);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Animations
    private void animateForward() {
        // Clear the previous one.
        previousPanel.clearAnimation();
        // The panel is hidden right after its slide-out starts; clearing first stops any slide
        // still running from a quick earlier move.
        previousPanel.startAnimation(slideOutLeftAnim);
        previousPanel.setVisibility(View.GONE);
        // Show the current one.
        currentPanel.clearAnimation();
        currentPanel.startAnimation(slideInRightAnim);
        currentPanel.setVisibility(View.VISIBLE);
    }

    private void animateBackward() {
        // Clear the previous one.
        previousPanel.clearAnimation();
        // Backward moves use the mirrored pair, so the old panel leaves to the right and the new
        // one enters from the left.
        previousPanel.startAnimation(slideOutRightAnim);
        previousPanel.setVisibility(View.GONE);
        // Show the current one.
        currentPanel.clearAnimation();
        currentPanel.startAnimation(slideInLeftAnim);
        currentPanel.setVisibility(View.VISIBLE);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Back key or up button pressed.
    private void handleBackNavigation() {
        // Stepping back has two levels. Modes 2 and 3 return to the entree list (1), modes 1, 4
        // and 5 return to the main panel (0), and only mode 0 finishes.
        if (2 == pageMode || 3 == pageMode) {
            pageMode = 1;
            showPreviousPage();
        } else if (pageMode != 0) {
            pageMode = 0;
            showPreviousPage();
        } else {
            finish();
        }
    }

    /**
     * One listener serves all three lists and branches on pageMode. Every tap updates
     * selectedIndex and the highlight and saves the choice at once, with no confirm step.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex = position - ProbeSettingUtil.getInstance().getPlacementCount();
            itemAdapter.setSelectedPosition(position);
            if (1 == pageMode) {
                setEditButtonsEnabled(position > 7);
                // Tapping position 8 enables edit and delete; position 7 or lower disables them.
                ProbeSettingUtil.getInstance().setPlacement(position);
            } else if (4 == pageMode) {
                ProbeSettingUtil.getInstance().setDonenessIndex(position);
            } else if (5 == pageMode) {
                ProbeSettingUtil.getInstance().setSensorRangeIndex(position);
            }
        }
    };

    /**
     * Checks run in order and stop at the first failure: empty name, empty doneness, unparseable
     * doneness, then a doneness over the limit. The first three show a toast; the last opens
     * TemAlertDialogActivity instead.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEtInputName.getText().toString().trim())) {
            TastyToast.getInstance().show(this, R.string.add_entree, 0);
            return false;
        }
        if (TextUtils.isEmpty(mEtInputDoneness.getText().toString().trim())) {
            TastyToast.getInstance().show(this, R.string.add_doneness, 0);
            return false;
        }
        // A trailing "°" is stripped before parsing. Any other non-numeric text is refused like a
        // missing value. The limit is 250 when SPFImpl.isCentigrade() is true and 121
        // otherwise, so "130°" is refused only when it is false.
        try {
            // replaceAll removes every "°", so "1°5" parses as 15. The test is strict, so exactly
            // 121 or 250 passes, and negative values are not refused. A number too large for an
            // int throws NumberFormatException and gets the same toast.
            if (Integer.parseInt(mEtInputDoneness.getText().toString().trim()
                    .replaceAll("°", ""))
                    > (!SPFImpl.isCentigrade() ? 121 : 250)) {
                TemAlertDialogActivity.launch(this);
                return false;
            }
        } catch (NumberFormatException e) {
            TastyToast.getInstance().show(this, R.string.add_doneness, 0);
            return false;
        }
        return true;
    }

    /**
     * Builds the dialog on first use and reuses it afterwards. Because it is not cancelable, only
     * its two buttons close it.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new MaterialDialog(this);
            deleteDialog.setTitle(R.string.delete_entree);
            deleteDialog.setMessage(R.string.delete_entree_msg);
            deleteDialog.setPositiveButton(R.string.txt_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entree and its doneness are removed at the same selectedIndex.
                    // showEntreeList then reloads the items, the selection and the state of the
                    // edit buttons.
                    ProbeSettingUtil.getInstance().removeEntree(selectedIndex);
                    ProbeSettingUtil.getInstance().removeDoneness(selectedIndex);
                    showEntreeList();
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setNegativeButton(R.string.txt_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setCancelable(false);
        }
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPage; after this, "finish" events no longer reach
        // the activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventObject event) {
        // Null events and any name other than "finish" are ignored.
        if (event != null) {
            String eventName = event.getName();
            if ("finish".equals(eventName)) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Labels are reread on every resume, including the first display and returns from the
        // alert screen opened here.
        refreshLabels();
    }
}
