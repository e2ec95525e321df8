/*
 * Static shared values: an action string built from the package name at class load, an alert code
 * and two probe alert lists.
 */
package com.quavidex.grillthermometer.btcontrol.util;

import com.quavidex.grillthermometer.btcontrol.MyApp;

import java.util.ArrayList;

public class Cst {
    public static final String READ_FORMAT_ACTION = MyApp.getInstance().getPackageName() + ".read_format";

    public static int alertCode = 0;
    public static ArrayList<Integer> probe1Alerts = new ArrayList<>();
    public static ArrayList<Integer> probe2Alerts = new ArrayList<>();
}
