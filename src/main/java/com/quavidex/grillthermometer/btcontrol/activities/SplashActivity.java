/*
 * Splash screen that makes sure the storage and location permissions are granted before moving on
 * to ConnectBTDeviceActivity. Each onResume checks the four permissions. It either requests the
 * missing ones or schedules the connect screen 1.5 seconds later through launchHandler. A full
 * grant in onRequestPermissionsResult schedules the same launch, while any denial shows a help
 * dialog that lets the user quit or open this app's system settings. The shouldCheckPermissions
 * flag carries state from a permission result to the next onResume.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.quavidex.grillthermometer.btcontrol.R;

public class SplashActivity extends BaseActivity {
    //----------------------DEFINE 权限组--------------------//
    static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Set to false after a denial, so the resume that follows the permission result skips one
     * check and resets the flag instead of asking again on top of the help dialog. A later return
     * from the settings page finds the flag true and checks again.
     */
    private boolean shouldCheckPermissions = true;
    private Handler launchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 1000 is posted only by scheduleConnectScreen, after its delay.
                case 1000:
                    openConnectScreen();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 判断权限是否被拒绝
     */
    private boolean isPermissionDenied(String permission) {
        return (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED);
    }

    /**
     * 判断通过的次数，是否等于请求的次数
     */
    private boolean allPermissionsGranted(@NonNull int[] grantResults) {
        // Any single denied entry makes the result false; an empty array has no denials and counts
        // as all granted.
        for (int g : grantResults)
            if (g == PackageManager.PERMISSION_DENIED) return false;
        return true;
    }

    /**
     * request permission
     */
    private void requestPermissions(String... permissions) {
        // Request code 0 is the only code onRequestPermissionsResult accepts as a successful
        // grant.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }


    /**
     * 延时后进入连接页面
     */
    private void scheduleConnectScreen() {
        // Removing any pending launch first keeps at most one queued, so repeated resumes cannot
        // open the connect screen twice; the launch fires after 1500 ms.
        launchHandler.removeMessages(1000);
        launchHandler.sendEmptyMessageDelayed(1000, 1500);
    }

    private void openConnectScreen() {
        ConnectBTDeviceActivity.start(this);
        // Finishing the splash keeps it out of the back stack behind the connect screen.
        finish();
    }


    private void showPermissionHelpDialog() {
        AlertDialog.Builder helpDialog = new AlertDialog.Builder(this);
        helpDialog.setTitle(R.string.help);
        helpDialog.setMessage(R.string.string_help_text);
        helpDialog.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        helpDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppDetailsSettings();
            }
        });
        // Not cancelable, so the dialog can only be left through Quit or Settings.
        helpDialog.setCancelable(false);
        helpDialog.show();
    }

    /**
     * 打开应用详情设置页面
     */
    private void openAppDetailsSettings() {
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }

    //---------------- DEFINE PUBLIC METHOD ------------------//
    @Override
    protected void initPage(Bundle savedInstanceState) {

    }

    /**
     * judge one or over permissions are denied? only one denied ,it will return true
     */
    public boolean anyPermissionDenied(String... permissions) {
        for (String p : permissions)
            if (isPermissionDenied(p)) return true;
        return false;
    }

    //---------------- OVERRIDE METHOD ----------------//
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if ((requestCode == 0) && (allPermissionsGranted(grantResults))) {
            shouldCheckPermissions = true;
            scheduleConnectScreen();
        } else {
            shouldCheckPermissions = false;
            showPermissionHelpDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldCheckPermissions) {
            if (anyPermissionDenied(permissions))
                requestPermissions(permissions);
            else
                scheduleConnectScreen();
        } else {
            shouldCheckPermissions = true;
        }
    }
}
