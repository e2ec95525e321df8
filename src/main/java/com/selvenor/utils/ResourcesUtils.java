/*
 * Finds resource ids by name at runtime in the app's own package; the string and drawable helpers
 * fix the type, and getIdentifier returns 0 when nothing matches.
 */
package com.selvenor.utils;

import android.content.Context;

public class ResourcesUtils {
    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
