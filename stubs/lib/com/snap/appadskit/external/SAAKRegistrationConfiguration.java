// Stand-in for the Snap App Ads Kit (ad service, not served): names the event being tracked.
package com.snap.appadskit.external;

public class SAAKRegistrationConfiguration {
    public final SAAKConversionEventType eventType;

    public SAAKRegistrationConfiguration(SAAKConversionEventType eventType) {
        this.eventType = eventType;
    }
}
