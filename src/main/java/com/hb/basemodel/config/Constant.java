package com.hb.basemodel.config;

public class Constant {

    /** Push registration id of this device; empty until a push service reports one. */
    public static String PUSH_ID = "";

    /** Folders of the file store that uploads go to. */
    public static class S3Type {

        private static final String[] UP_TYPES = {"avr", "avatar"};

        /** 0: identity-check photos, 1: profile pictures. */
        public static String getUpType(int type) {
            // Any type other than 0 or 1 throws ArrayIndexOutOfBoundsException.
            return UP_TYPES[type];
        }
    }
}
