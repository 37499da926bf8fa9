// Stand-in for the Snap App Ads Kit (ad service, not served): tracking sends nothing, there is no ad service here.
package com.snap.appadskit.injection;

import com.snap.appadskit.external.SAAKEventMetadata;
import com.snap.appadskit.external.SAAKRegistrationConfiguration;

public class SAAKApplication {

    private static final SAAKApplication KIT = new SAAKApplication();

    public static SAAKApplication getSnapAppAdsKit() {
        return KIT;
    }

    public void trackEvent(SAAKRegistrationConfiguration configuration, SAAKEventMetadata metadata) {
    }
}
