// Stand-in for AppsFlyer's optional licence-verification add-on (com.appsflyer.lvl, not served), which the served AppsFlyer SDK names: there is no licence service here, so every check fails as it does where the add-on is absent.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public static void checkLicense(long timestamp, Context context, resultListener listener) {
        throw new UnsupportedOperationException("No licence verification service");
    }

    public interface resultListener {

        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }
}
