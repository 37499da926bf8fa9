// Stand-in for the Snap App Ads Kit (ad service, not served): an event's metadata, kept as given.
package com.snap.appadskit.external;

public class SAAKEventMetadata {
    public final Object[] values;

    public SAAKEventMetadata(Object... values) {
        this.values = values;
    }
}
