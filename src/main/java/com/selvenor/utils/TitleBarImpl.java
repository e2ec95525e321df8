/*
 * Sets up an activity's title bar under the status bar and tries to darken the status bar icons.
 * getTitleBar builds once per instance: it sets window flags by API level, finds and colors the
 * TitleBar view, then calls setStatusBarDarkMode. That method tries two reflection routes in turn
 * before the API 23 light status bar flag, and returns a code for the route used.
 */
package com.selvenor.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvenor.R;
import com.selvenor.widget.TitleBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@TargetApi(21)
public class TitleBarImpl {
    private Activity activity;
    private boolean immersive;
    public TitleBar titleBar;

    public TitleBarImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置小米手机状态栏字体为暗色
     *
     * @param activity
     * @param dark     为true时 字体颜色为暗色，为false时 字体颜色为亮色
     * @return true 设置成功 false 设置失败
     */
    @SuppressLint("PrivateApi")
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        Class<? extends Window> clazz = null;
        Window window = activity.getWindow();
        if (window != null) {
            clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Loads a flag constant by reflection from a class that may be absent and passes
                // it to setExtraFlags(value, mask): passing the flag as both arguments sets it,
                // and passing 0 with the flag clears it. Any reflection failure returns false at
                // once.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            // Reached only when the reflection succeeded; on API 23 and later it also replaces the
            // decor's system UI flags, and failures here are ignored so the result stays true.
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置魅族手机状态栏字体为暗色
     *
     * @param window
     * @param dark
     */
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                // getDeclaredField throws when these fields are absent, and the catch turns that
                // into false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A null receiver reads the flag as a static field.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Example: flags 4 and bit 1 give 5 when dark; clearing from 5 gives 4.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns 1 for the extra-flags route, 2 for the declared-field route and 3 for the plain API
     * 23 flag. It returns -1 below API 19, or when nothing applies on API 19 to 22; the first
     * success stops the rest.
     */
    public int setStatusBarDarkMode(Activity activity) {
        int code = -1;
        // 小米
        if (Build.VERSION.SDK_INT >= 19) {
            if (setMiuiStatusBarDarkMode(activity, true)) {
                return 1;
            }
            if (setMeizuStatusBarDarkMode(activity.getWindow(), true)) {
                return 2;
            }
            // Android 6.0 或更新的版本可设置系统提供的 API 修改状态栏
            if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            }
        }
        return code;
    }

    public boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public TitleBar getTitleBar() {
        // Later calls return the cached view without touching the window flags again.
        if (null == titleBar) {
            immersive = false;
            // API 19 and 20 get a translucent status bar; API 21 and 22 match neither branch, so
            // immersive stays false and the window is left as is.
            if (isKitKatOrLater() && !isLollipopOrLater()) {
                immersive = true;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if (isMarshmallowOrLater()) {
                immersive = true;
                Window w = activity.getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 0x000000 has alpha 0, so the status bar is fully transparent over the content
                // laid out beneath it.
                w.setStatusBarColor(0x000000);
            }
            // Needs R.id.title_bar in the current content view, so call this after setContentView;
            // a missing view makes the next line throw.
            titleBar = (TitleBar) activity.findViewById(R.id.title_bar);
            titleBar.setImmersive(immersive);
            titleBar.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));

            titleBar.setLeftTextColor(ContextCompat.getColor(activity, R.color.title_primary_text_shoe));

            titleBar.setTitleColor(ContextCompat.getColor(activity, R.color.title_primary_text_shoe));
            titleBar.setSubTitleColor(ContextCompat.getColor(activity, android.R.color.transparent));
            titleBar.setActionTextColor(ContextCompat.getColor(activity, R.color.title_primary_text_shoe));

            // On API 23 and later this may reset system UI visibility to layout-fullscreen plus
            // light status bar, replacing the flags set at the top of this method.
            setStatusBarDarkMode(activity);
        }
        return titleBar;
    }
}
