/*
 * Sends the user to this app's notification settings screen.
 */
package com.hb.basemodel.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class SystemUtil {

    /** Opens the system screen of this app's notification settings. */
    public static void toSetting(Activity activity) {
        // A null activity does nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // This extra names the package whose settings are shown.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
