/*
 * Decides whether a server-supplied version string is newer than the installed app's version name,
 * comparing both as whole integers.
 */
package com.gartenix.app.utils;

import android.content.Context;

import com.hb.basemodel.utils.AppUtils;

public class CheckVersionUtil {

    public static boolean isNeedUpdate(Context mContext, String subAppVersion) {
        boolean isNeedUpdate = false;
        int localVersion = 0, serverVersion = 0;
        String appVersionName = AppUtils.getVersionName(mContext);
        // Dots are stripped before parsing, so "2.0.1" becomes 201, which beats a local "2.0.0"
        // (200).
        serverVersion = Integer.parseInt(subAppVersion.trim().replace(".", ""));
        localVersion = Integer.parseInt(appVersionName.trim().replace(".", ""));
        if (serverVersion > localVersion) {
            isNeedUpdate = true;
        }
        return isNeedUpdate;
    }
}
