/*
 * Keeps the grill probe settings for one selected probe in memory and writes each change straight
 * back through SPFImpl as Gson JSON, keyed by probe index. The constructor reads the string arrays
 * for placements, the doneness names, status texts and target values of eight meats, and the unit
 * and alert labels. Positions 0 to 7 of nameSets, donenessStatusSets and donenessValueSets follow
 * the same meat order. selectProbe must run before the getters and setters that take no index,
 * because it sets probeIndex and caches probeSetting, entreeList and donenessList. A placement
 * index below placementNames.length picks a built-in meat, and a larger one picks a user entree at
 * the offset past it; apart from selectProbe, methods given a probe index load that probe's saved
 * data afresh.
 */
package com.quavidex.grillthermometer.btcontrol.util;

import com.quavidex.grillthermometer.btcontrol.MyApp;
import com.quavidex.grillthermometer.btcontrol.R;
import com.quavidex.grillthermometer.btcontrol.entity.DonenessEntity;
import com.quavidex.grillthermometer.btcontrol.entity.ProbeSettingEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 探头设置信息
 */

public class ProbeSettingUtil {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    public static ProbeSettingUtil instance;

    /**
     * Built-in placement names; their count is the boundary between built-in meat indexes and user
     * entree indexes in the placement lookups.
     */
    private final String[] placementNames; // 放置方式
    private final String[] beefNames; // 牛肉
    private final String[] hamburgerNames; // 汉堡包
    private final String[] chickenNames; // 鸡肉
    private final String[] porkNames; // 猪肉
    private final String[] turkeyNames; // 火鸡
    private final String[] fishNames; // 鱼肉
    private final String[] lambNames; // 羊肉
    private final String[] vealNames; // 小牛肉
    /**
     * The _cel variants of the doneness names; loadNameSets takes these when
     * SPFImpl.isCentigrade() is false and the plain arrays when it is true.
     */
    private final String[] beefCelNames; // 牛肉
    private final String[] hamburgerCelNames; // 汉堡包
    private final String[] chickenCelNames; // 鸡肉
    private final String[] porkCelNames; // 猪肉
    private final String[] turkeyCelNames; // 火鸡
    private final String[] fishCelNames; // 鱼肉
    private final String[] lambCelNames; // 羊肉
    private final String[] vealCelNames; // 小牛肉

    /**
     * Status texts per meat, read by describeProbe; they have no unit variants and go into
     * donenessStatusSets once, in the constructor.
     */
    private final String[] beefStatusNames; // 牛肉状态
    private final String[] hamburgerStatusNames; // 汉堡包状态
    private final String[] chickenStatusNames; // 鸡肉状态
    private final String[] porkStatusNames; // 猪肉状态
    private final String[] turkeyStatusNames; // 火鸡状态
    private final String[] fishStatusNames; // 鱼肉状态
    private final String[] lambStatusNames; // 羊肉状态
    private final String[] vealStatusNames; // 小牛肉状态

    /**
     * Target temperatures kept as strings and parsed by getDonenessTargetValue; they are read at
     * the same sensorMode index that getCurrentDonenessName uses on the matching name array.
     */
    private final String[] beefValues; // 牛肉
    private final String[] hamburgerValues; // 汉堡包
    private final String[] chickenValues; // 鸡肉
    private final String[] porkValues; // 猪肉
    private final String[] turkeyValues; // 火鸡
    private final String[] fishValues; // 鱼肉
    private final String[] lambValues; // 羊肉
    private final String[] vealValues; // 小牛肉
    private final String[] beefCelValues; // 牛肉
    private final String[] hamburgerCelValues; // 汉堡包
    private final String[] chickenCelValues; // 鸡肉
    private final String[] porkCelValues; // 猪肉
    private final String[] turkeyCelValues; // 火鸡
    private final String[] fishCelValues; // 鱼肉
    private final String[] lambCelValues; // 羊肉
    private final String[] vealCelValues; // 小牛肉

    /**
     * getTempUnitOptions and getTempUnitLabel choose between tempNames and tempCelNames by the
     * unit flag, and the label is indexed by sensorRange.
     */
    private final String[] tempNames; // 温度单位
    private final String[] tempCelNames; // 温度单位
    private final String[] alertNames; // 提示类型

    /**
     * User entree names of the selected probe, appended after placementNames to form the full
     * placement list; null when nothing is stored.
     */
    private List<String> entreeList; // 菜肴列表
    /**
     * Custom doneness entries of the selected probe; refreshDonenessNames turns each one into its
     * own single-name set.
     */
    private List<DonenessEntity> donenessList; // 熟度列表

    /**
     * Indexed by placement index: positions 0 to 7 hold the meat name arrays, and position 8 + k
     * holds a one-element array with the display text of custom doneness k.
     */
    private List<String[]> nameSets = new ArrayList<>();
    /**
     * Rebuilt by loadValueSets on each getDonenessTargetValue call, so it follows the unit flag at
     * that moment.
     */
    private List<String[]> donenessValueSets = new ArrayList<>();
    /**
     * Filled once in the constructor in the order beef, hamburger, chicken, pork, turkey, fish,
     * lamb, veal, which is the meat index describeProbe relies on.
     */
    private List<String[]> donenessStatusSets = new ArrayList<>();
    /**
     * Stays -1 until selectProbe sets it; every save and cached load in this class uses it.
     */
    private int probeIndex = -1; // 当前探头位置

    /**
     * Cached settings of the selected probe; each setter changes it, saves its JSON, then replaces
     * it with a copy loaded back from storage.
     */
    private ProbeSettingEntity probeSetting;  // 当前探头设置

    private final Gson gson;

    private ProbeSettingUtil() {
        gson = new Gson();

        placementNames = MyApp.getInstance().getResources().getStringArray(R.array.probeplacementArray);
        beefCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessBeefArray_cel);
        hamburgerCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessHamburgerArray_cel);
        chickenCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessChickenArray_cel);
        porkCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessPorkArray_cel);
        turkeyCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessTurkeyArray_cel);
        fishCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessFishArray_cel);
        lambCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessLambArray_cel);
        vealCelNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessVealArray_cel);
        beefNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessBeefArray);
        hamburgerNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessHamburgerArray);
        chickenNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessChickenArray);
        porkNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessPorkArray);
        turkeyNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessTurkeyArray);
        fishNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessFishArray);
        lambNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessLambArray);
        vealNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessVealArray);

        beefStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessBeefArray_status);
        hamburgerStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessHamburgerArray_status);
        chickenStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessChickenArray_status);
        porkStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessPorkArray_status);
        turkeyStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessTurkeyArray_status);
        fishStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessFishArray_status);
        lambStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessLambArray_status);
        vealStatusNames = MyApp.getInstance().getResources().getStringArray(R.array.donenessVealArray_status);


        donenessStatusSets.add(beefStatusNames);
        donenessStatusSets.add(hamburgerStatusNames);
        donenessStatusSets.add(chickenStatusNames);
        donenessStatusSets.add(porkStatusNames);
        donenessStatusSets.add(turkeyStatusNames);
        donenessStatusSets.add(fishStatusNames);
        donenessStatusSets.add(lambStatusNames);
        donenessStatusSets.add(vealStatusNames);

        beefCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessBeefArray_value_cel);
        hamburgerCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessHamburgerArray_value_cel);
        chickenCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessChickenArray_value_cel);
        porkCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessPorkArray_value_cel);
        turkeyCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessTurkeyArray_value_cel);
        fishCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessFishArray_value_cel);
        lambCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessLambArray_value_cel);
        vealCelValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessVealArray_value_cel);
        beefValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessBeefArray_value);
        hamburgerValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessHamburgerArray_value);
        chickenValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessChickenArray_value);
        porkValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessPorkArray_value);
        turkeyValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessTurkeyArray_value);
        fishValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessFishArray_value);
        lambValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessLambArray_value);
        vealValues = MyApp.getInstance().getResources().getStringArray(R.array.donenessVealArray_value);

        // This call has to follow the name array assignments, because loadNameSets reads those
        // fields. The unit flag it sees stays in force until the next refreshDonenessNames.
        loadNameSets();
        tempNames = MyApp.getInstance().getResources().getStringArray(R.array.tempArray);
        tempCelNames = MyApp.getInstance().getResources().getStringArray(R.array.tempArray_cel);
        alertNames = MyApp.getInstance().getResources().getStringArray(R.array.alertArray);
    }

    public static ProbeSettingUtil getInstance() {
        if (instance == null)
            instance = new ProbeSettingUtil();
        return instance;
    }

    /**
     * 获取探头设置
     */

    private ProbeSettingEntity loadProbeSetting(int index) {
        // An empty stored string makes Gson return null, so a probe with no saved settings gets a
        // new default ProbeSettingEntity.
        String probeSettingJSON = SPFImpl.getProbeSetting(index);
        ProbeSettingEntity probeSetting = gson.fromJson(probeSettingJSON, new TypeToken<ProbeSettingEntity>() {
        }.getType());
        if (probeSetting == null) {
            probeSetting = new ProbeSettingEntity();
        }
        return probeSetting;
    }

    private void loadValueSets() {
        // Clearing first keeps exactly eight entries however often this runs. When the unit flag
        // is true the plain value arrays are taken, otherwise the _cel ones.
        donenessValueSets.clear();
        if (SPFImpl.isCentigrade()) {
            donenessValueSets.add(beefValues);
            donenessValueSets.add(hamburgerValues);
            donenessValueSets.add(chickenValues);
            donenessValueSets.add(porkValues);
            donenessValueSets.add(turkeyValues);
            donenessValueSets.add(fishValues);
            donenessValueSets.add(lambValues);
            donenessValueSets.add(vealValues);
        } else {
            donenessValueSets.add(beefCelValues);
            donenessValueSets.add(hamburgerCelValues);
            donenessValueSets.add(chickenCelValues);
            donenessValueSets.add(porkCelValues);
            donenessValueSets.add(turkeyCelValues);
            donenessValueSets.add(fishCelValues);
            donenessValueSets.add(lambCelValues);
            donenessValueSets.add(vealCelValues);
        }
    }

    /**
     * Rounds to a whole degree after float arithmetic, so nothing is truncated before rounding:
     * 212 to Celsius gives 180 * 5 / 9 = 100, 70 gives 21.11 and returns 21.0, and 100 to
     * Fahrenheit gives 212.0.
     */
    public static float convertTemperature(float temperature, boolean toCelsius) {
        if (toCelsius) {
            return Math.round((temperature - 32) * 5 / 9);
        } else {
            return Math.round((temperature * 9 / 5) + 32);
        }
    }

    /**
     * 从shareprefence中取出菜肴列表
     */

    private List<String> loadEntreeList(int probeIndex) {
        // Returns null when nothing is stored for that probe, and callers treat null as having no
        // entrees.
        String entreeListJson = SPFImpl.getEntreeList(probeIndex);
        List<String> entreeList = gson.fromJson(entreeListJson, new TypeToken<List<String>>() {
        }.getType());
        return entreeList;
    }

    /**
     * 根据温度单位加载熟度名称序列
     */

    private void loadNameSets() {
        // Clearing first stops repeated calls from stacking extra sets ahead of the custom
        // doneness sets.
        nameSets.clear();
        if (SPFImpl.isCentigrade()) {
            nameSets.add(beefNames);
            nameSets.add(hamburgerNames);
            nameSets.add(chickenNames);
            nameSets.add(porkNames);
            nameSets.add(turkeyNames);
            nameSets.add(fishNames);
            nameSets.add(lambNames);
            nameSets.add(vealNames);
        } else {
            nameSets.add(beefCelNames);
            nameSets.add(hamburgerCelNames);
            nameSets.add(chickenCelNames);
            nameSets.add(porkCelNames);
            nameSets.add(turkeyCelNames);
            nameSets.add(fishCelNames);
            nameSets.add(lambCelNames);
            nameSets.add(vealCelNames);
        }

    }

    /**
     * Rebuilds nameSets for the current unit flag and then appends the custom doneness texts, so
     * it must run after each change to donenessList or lookups past the eight built-in sets go
     * stale.
     */
    private void refreshDonenessNames() {
        loadNameSets();
        if (donenessList != null && donenessList.size() > 0) {
            for (DonenessEntity doneness : donenessList) {
                nameSets.add(new String[]{doneness.getDisplayText()});
            }
        }
    }

    /**
     * 取出菜肴列表
     */

    private List<String> loadCurrentEntreeList() {
        // Reads by the cached probeIndex, so this returns the selected probe's list.
        String entreeListJson = SPFImpl.getEntreeList(probeIndex);
        List<String> entreeList = gson.fromJson(entreeListJson, new TypeToken<List<String>>() {
        }.getType());
        return entreeList;
    }

    /**
     * 取出熟度列表
     */

    private List<DonenessEntity> loadCurrentDonenessList() {
        String donenessListJson = SPFImpl.getDonenessData(probeIndex);
        List<DonenessEntity> donenessList = gson.fromJson(donenessListJson, new TypeToken<List<DonenessEntity>>() {
        }.getType());
        return donenessList;
    }

    /**
     * 选择相应的探头
     */

    public void selectProbe(int probeIndex) {
        // probeIndex is set first because the two list loads read the field; refreshDonenessNames
        // runs last because it needs the freshly loaded donenessList.
        this.probeIndex = probeIndex;
        this.probeSetting = loadProbeSetting(probeIndex);
        this.entreeList = loadCurrentEntreeList();
        this.donenessList = loadCurrentDonenessList();
        refreshDonenessNames();
    }

    /**
     * 编辑菜肴
     */

    public void updateEntree(int position, String data) {
        // 菜肴保存到SharedPreferences中
        if (entreeList != null && entreeList.size() > position) {
            // Removing and re-inserting at the same position replaces the entry in place. A null
            // list or a position at or past the size is ignored.
            entreeList.remove(position);
            entreeList.add(position, data);
            String entreeListJson = gson.toJson(entreeList);
            SPFImpl.saveEntreeList(probeIndex, entreeListJson);

        }
    }

    /**
     * 添加菜肴 保存到SharedPreferences中
     */

    public void addEntree(String data) {
        // Reloading from storage first means the entree is appended to the saved list; a missing
        // list starts empty.
        entreeList = loadCurrentEntreeList();
        if (entreeList == null) {
            entreeList = new ArrayList<>();
        }
        entreeList.add(data);
        String entreeListJson = gson.toJson(entreeList);
        SPFImpl.saveEntreeList(probeIndex, entreeListJson);
    }

    /**
     * 振动
     */

    public void setVibrationEnabled(boolean isVibration) {
        // Vibration is saved inside the probe setting JSON, and the cache is then reloaded from
        // what was saved.
        probeSetting.getAlert().setVibration(isVibration);
        String probeSettingJSON = gson.toJson(probeSetting);
        SPFImpl.saveProbeSetting(probeIndex, probeSettingJSON);
        probeSetting = loadProbeSetting(probeIndex);
    }

    public int getPlacementCount() {
        return placementNames.length;
    }

    /**
     * A built-in placement gives its name and the status at sensorMode, joined by one space.
     * Otherwise the entree at placementIndex - placementNames.length is returned, so with 8
     * built-in placements a sensorIndex of 9 yields the second entree.
     */
    public String describeProbe(int probeIndex) {
        ProbeSettingEntity probeSetting = loadProbeSetting(probeIndex);
        int placementIndex = probeSetting.getSensorIndex();
        if (placementNames.length > placementIndex) {
            int donenessIndex = probeSetting.getSensorMode();
            String[] statusNames = donenessStatusSets.get(placementIndex);
            return String.format("%s %s", placementNames[placementIndex], statusNames[donenessIndex]);
        } else {
            String entreeListJson = SPFImpl.getEntreeList(probeIndex);
            List<String> entreeList = gson.fromJson(entreeListJson, new TypeToken<List<String>>() {
            }.getType());
            return entreeList.get(placementIndex - placementNames.length);
        }

    }

    /**
     * 编辑熟度
     */

    public void updateDoneness(int position, String temperature) {
        // 熟度保存到SharedPreferences中
        if (donenessList != null && donenessList.size() > position) {
            donenessList.remove(position);
            // Each entry records the unit flag in force when it is made.
            DonenessEntity doneness = new DonenessEntity(temperature, SPFImpl.isCentigrade());
            donenessList.add(position, doneness);
            String donenessListJson = gson.toJson(donenessList);
            SPFImpl.saveDonenessData(probeIndex, donenessListJson);
            // The name sets are rebuilt so the edited text appears under its placement index.
            refreshDonenessNames();
        }
    }

    /**
     * 添加熟度 保存到SharedPreferences中
     */

    public void addDoneness(String temperature) {
        // Reloading from storage first means the entry is appended to the saved list; a missing
        // list starts empty.
        donenessList = loadCurrentDonenessList();
        if (donenessList == null) {
            donenessList = new ArrayList<>();
        }
        DonenessEntity doneness = new DonenessEntity(temperature, SPFImpl.isCentigrade());
        donenessList.add(doneness);
        String donenessListJson = gson.toJson(donenessList);
        SPFImpl.saveDonenessData(probeIndex, donenessListJson);
        refreshDonenessNames();
    }

    public int getProbeIndex() {
        return probeIndex;
    }

    /**
     * 获取放置方式列表
     */

    public List<String> getPlacementsFor(int index) {
        // Copied into a new ArrayList because Arrays.asList is fixed-size, and addAll on it would
        // throw UnsupportedOperationException.
        List<String> placementList = new ArrayList<>(Arrays.asList(placementNames));
        List<String> entreeList = loadEntreeList(index);
        if (entreeList != null && entreeList.size() > 0) {
            placementList.addAll(entreeList);
        }
        return placementList;
    }

    /**
     * 获取放置方式名称
     */

    public String getPlacementLabel(int probeIndex) {
        // Both the list and the sensorIndex come from that probe's storage, not from the cache.
        return getPlacementsFor(probeIndex).get(loadProbeSetting(probeIndex).getSensorIndex());
    }

    /**
     * 获取放置方式列表
     */

    public List<String> getAllPlacements() {
        // Same as getPlacementsFor but built from the cached entree list of the selected probe.
        List<String> placementList = new ArrayList<>(Arrays.asList(placementNames));
        if (entreeList != null && entreeList.size() > 0) {
            placementList.addAll(entreeList);
        }
        return placementList;
    }

    /**
     * 获取当前放置方式
     */

    public String getCurrentPlacement() {
        return getAllPlacements().get(probeSetting.getSensorIndex());
    }

    /**
     * 设置放置方式
     */

    public void setPlacement(int placementIndex) {
        probeSetting.setSensorIndex(placementIndex);
        String settingJson = gson.toJson(probeSetting);
        SPFImpl.saveProbeSetting(probeIndex, settingJson);
        probeSetting = loadProbeSetting(probeIndex);
        // Doneness and range go back to 0 because the old sensorMode indexed the previous
        // placement's set and may not exist in the new one.
        setDonenessIndex(0);
        setSensorRangeIndex(0);
    }

    /**
     * 获取当前放置方式序号
     */

    public int getPlacementIndex() {
        return probeSetting.getSensorIndex();
    }

    /**
     * 设置熟度 保存到SharedPreferences中
     */

    public void setDonenessIndex(int index) {
        // Saves through the same change, save and reload sequence as the other setters.
        probeSetting.setSensorMode(index);
        String settingJson = gson.toJson(probeSetting);
        SPFImpl.saveProbeSetting(probeIndex, settingJson);
        probeSetting = loadProbeSetting(probeIndex);
    }

    /**
     * 获取温度单位
     */

    public int getTempUnitAt(int probeIndex) {
        // Returns the stored sensorRange, which getTempUnitLabel uses as an index into the unit
        // names.
        return loadProbeSetting(probeIndex).getSensorRange();
    }

    /**
     * 获取当前熟度选项列表
     */

    public List<String> getDonenessOptions() {
        // For a custom doneness placement this is a one-element list.
        return Arrays.asList(nameSets.get(probeSetting.getSensorIndex()));
    }

    /**
     * 获取当前熟度名称
     */

    public String getCurrentDonenessName() {
        // sensorMode has to lie inside the chosen set; for a custom placement only 0 does.
        return nameSets.get(probeSetting.getSensorIndex())[probeSetting.getSensorMode()];
    }

    /**
     * 设置温度范围
     */

    public void setSensorRangeIndex(int index) {
        probeSetting.setSensorRange(index);
        String settingJson = gson.toJson(probeSetting);
        SPFImpl.saveProbeSetting(probeIndex, settingJson);
        probeSetting = loadProbeSetting(probeIndex);
    }

    public int getDonenessIndex() {
        return probeSetting.getSensorMode();
    }

    /**
     * 获取警报类型
     */

    public int getAlertTypeAt(int probeIndex) {
        return loadProbeSetting(probeIndex).getAlert().getAlertType();
    }

    /**
     * 获取温度单位选项列表
     */

    public List<String> getTempUnitOptions() {
        // The unit flag alone decides which of the two label arrays is returned.
        return SPFImpl.isCentigrade() ? Arrays.asList(tempNames) : Arrays.asList(tempCelNames);
    }

    public void setAlertType(int alertType) {
        probeSetting.getAlert().setAlertType(alertType);
        String settingJson = gson.toJson(probeSetting);
        SPFImpl.saveProbeSetting(probeIndex, settingJson);
        probeSetting = loadProbeSetting(probeIndex);
    }

    public String getTempUnitLabel() {
        // The same sensorRange index is used whichever array the unit flag selects.
        return SPFImpl.isCentigrade() ? tempNames[probeSetting.getSensorRange()] : tempCelNames[probeSetting
                .getSensorRange()];
    }

    public boolean isVibrationEnabledAt(int probeIndex) {
        return loadProbeSetting(probeIndex).getAlert().isVibration();
    }

    public int getTempUnitIndex() {
        return probeSetting.getSensorRange();
    }

    public int getAlertSoundAt(int probeIndex) {
        return loadProbeSetting(probeIndex).getAlert().getAlertSound();
    }

    public List<String> getAlertOptions() {
        return Arrays.asList(alertNames);
    }

    public void setAlertSound(int alertSoundType) {
        probeSetting.getAlert().setAlertSound(alertSoundType);
        String settingJson = gson.toJson(probeSetting);
        SPFImpl.saveProbeSetting(probeIndex, settingJson);
        probeSetting = loadProbeSetting(probeIndex);
    }

    public String getAlertLabel() {
        // The stored alert type is used directly as an index into alertNames.
        return alertNames[probeSetting.getAlert().getAlertType()];
    }

    public void removeEntree(int position) {
        if (entreeList != null) {
            // List.remove throws IndexOutOfBoundsException for a position outside the list.
            entreeList.remove(position);
            String entreeListJson = gson.toJson(entreeList);
            SPFImpl.saveEntreeList(probeIndex, entreeListJson);
            // Going back to placement 0 keeps sensorIndex from pointing at a removed or shifted
            // entree, and it also resets doneness and range.
            setPlacement(0);
        }
    }

    public int getAlertType() {
        return probeSetting.getAlert().getAlertType();
    }

    public void removeDoneness(int position) {
        if (donenessList != null) {
            // After saving, nameSets is rebuilt so the custom sets after the removed one each move
            // down by one index.
            donenessList.remove(position);
            String donenessListJson = gson.toJson(donenessList);
            SPFImpl.saveDonenessData(probeIndex, donenessListJson);
            refreshDonenessNames();
        }
    }

    /**
     * Built-in placements parse the value at sensorMode from the meat's value set. Custom
     * placements parse the display value of the doneness at placementIndex -
     * placementNames.length. Integer.parseInt throws NumberFormatException if the text is not a
     * whole number.
     */
    public int getDonenessTargetValue(int probeIndex) {
        ProbeSettingEntity probeSetting = loadProbeSetting(probeIndex);
        int placementIndex = probeSetting.getSensorIndex();
        // Rebuilding here lets the unit flag at call time choose which value arrays are read.
        loadValueSets();
        if (placementNames.length > placementIndex) {
            int donenessIndex = probeSetting.getSensorMode();
            String[] valueNames = donenessValueSets.get(placementIndex);
            return Integer.parseInt(valueNames[donenessIndex]);
        } else {
            String donenessListJson = SPFImpl.getDonenessData(probeIndex);
            List<DonenessEntity> donenessList = gson.fromJson(donenessListJson, new
                TypeToken<List<DonenessEntity>>() {
            }.getType());
            DonenessEntity entity = donenessList.get(placementIndex - placementNames.length);
            return Integer.parseInt(entity.getDisplayValue());
        }
    }

    public boolean isVibrationEnabled() {
        return probeSetting.getAlert().isVibration();
    }
}
