/*
 * Wraps SharedPreferences reads and writes of int, String and boolean values. Every call gets its
 * store from getPreferences: a null name selects the default shared preferences, and any other
 * name selects the named store opened with the given mode. The short overloads pass null and
 * MODE_PRIVATE, so they all use the default store. Writes go through commit, which saves before
 * returning.
 */
package com.selvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressWarnings("unused")
public class SPF {
    public static int getInt(Context context, String name, String key, int defVal, int mode){
        return getPreferences(context, name, mode).getInt(key, defVal);
    }

    public static SharedPreferences getPreferences(Context context, String name, int mode) {
        SharedPreferences prefs;

        // On this branch the mode argument is not used; only named stores take it.
        if (name == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            prefs = context.getSharedPreferences(name, mode);
        }
        return prefs;
    }

    public static String getString(Context context, String key, String defVal) {
        return getString(context, null, key, defVal, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String defVal, int mode)
    {
        // A missing key returns defVal; a key stored with another type makes getString throw
        // ClassCastException.
        return getPreferences(context, name, mode).getString(key, defVal);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defVal, int mode)
    {
        return getPreferences(context, name, mode).getBoolean(key, defVal);
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        return getBoolean(context, null, key, defVal, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defVal) {
        return getInt(context, null, key, defVal, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String val) {
        putString(context, null, key, val, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String name, String key, int val, int mode) {
        SharedPreferences.Editor editor = getPreferences(context, name, mode).edit();
        editor.putInt(key, val);
        // commit writes synchronously on the calling thread and returns a success flag that is not
        // read here.
        editor.commit();
    }

    public static void putString(Context context, String name, String key, String val, int mode) {
        SharedPreferences.Editor editor = getPreferences(context, name, mode).edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void putBoolean(Context context, String name, String key, boolean val, int mode) {
        SharedPreferences.Editor editor = getPreferences(context, name, mode).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * The parameter called name is used as the key, and the value goes into the default store.
     */
    public static void putBoolean(Context context, String name, boolean val) {
        putBoolean(context, null, name, val, Context.MODE_PRIVATE);
    }
    public static void putInt(Context context, String key, int val) {
        putInt(context, null, key, val, Context.MODE_PRIVATE);
    }
}
