package com.hb.basemodel.config;

public class Constant {

    /** Push registration id of this device; empty until a push service reports one. */
    public static String PUSH_ID = "";
}
