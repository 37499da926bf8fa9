package com.hb.basemodel.base;

/**
 * The logged-in user's profile as the server sends it (/api/v1/user/me); kept by
 * UserUtil.setUserLoginInfo.
 */
public class BaseUserInfo {

    private String uuid = "";
    /** Cash balance as a decimal string. */
    private String cashs;
    private String email = "";
    /** The user's own invite code, which friends sign up with. */
    private String shareCode = "";

    public String getUuid() {
        return uuid;
    }

    public String getCashs() {
        return cashs;
    }

    public String getEmail() {
        return email;
    }

    public String getShareCode() {
        return shareCode;
    }
}
