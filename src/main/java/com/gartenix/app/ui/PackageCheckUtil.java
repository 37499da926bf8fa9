/*
 * Asks PackageManager for the package's info to tell whether the package is installed. A
 * NameNotFoundException from that lookup means it is not installed.
 */
package com.gartenix.app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app is installed on the device.
 */
public class PackageCheckUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
