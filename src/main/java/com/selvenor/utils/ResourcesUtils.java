package com.selvenor.utils;

import android.content.Context;

public class ResourcesUtils {
    public static int getStringId(Context context, String str) {
        int resId = getIdentifier(context, str, "string");
        return resId;
    }

    public static int getDrawableId(Context context, String str) {
        int resId = getIdentifier(context, str, "drawable");
        return resId;
    }

    /**
     * Looks the name up as the given resource type in the app's own package; returns 0 when no
     * such resource exists.
     */
    public static int getIdentifier(Context context, String str, String str2) {
        return context.getResources().getIdentifier(str, str2, context.getPackageName());
    }
}
