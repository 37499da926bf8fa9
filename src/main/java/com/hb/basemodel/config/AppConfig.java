package com.hb.basemodel.config;

/**
 * App-wide settings. rootHost (the server every model calls) holds no built-in value: the
 * application sets it once at start-up from its configuration.
 */
public class AppConfig {

    public static final String APPLICATIONID = "com.gartenix.app";

    /** App Store id of the iOS app, used only in shared dynamic links; not known to this app. */
    public static final String IOSAPPID = "";

    /**
     * This is null until the application sets it at start-up; nothing here supplies a fallback.
     */
    public static String rootHost;

    public static String getRootHost() {
        return rootHost;
    }
}
