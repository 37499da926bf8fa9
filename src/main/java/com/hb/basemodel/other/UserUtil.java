package com.hb.basemodel.other;

import android.text.TextUtils;

import com.hb.basemodel.base.BaseUserInfo;
import com.hb.basemodel.base.LocalUserInfo;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.SPManager;

/**
 * The login state, kept in SPManager so it survives a restart: the access token under
 * "access_token" (the key other code reads it from) and the user's profile as JSON, with its
 * invite code under "shareCode".
 */
public class UserUtil {

    private static final String SP_ACCESS_TOKEN = "access_token";
    private static final String SP_BASE_USER_INFO = "SP_BASE_USER_INFO";

    private static UserUtil sInstance;

    private UserUtil() {
    }

    public static synchronized UserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtil();
        }
        return sInstance;
    }

    /** Logged in while an access token is stored. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserAccessToken());
    }

    /** Stores the access token of a login's session. */
    public void setUserInfo(LocalUserInfo userInfo) {
        // A null userInfo or token stores "", which isLogin reads as logged out.
        String token = userInfo == null ? null : userInfo.getAccess_token();
        SPManager.sPutString(SP_ACCESS_TOKEN, token == null ? "" : token);
    }

    public void setUserLoginInfo(BaseUserInfo baseUserInfo) {
        // A null profile stores "", which getBaseUserInfo turns back into null.
        SPManager.sPutString(SP_BASE_USER_INFO, baseUserInfo == null ? "" : JsonUtils.serialize(baseUserInfo));
        SPManager.sPutString("shareCode", baseUserInfo == null ? "" : baseUserInfo.getShareCode());
    }

    /** The stored profile, or null when none is stored. */
    public BaseUserInfo getBaseUserInfo() {
        String json = SPManager.sGetString(SP_BASE_USER_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Unparseable JSON also gives null, the same as no stored profile.
        return JsonUtils.deserialize(json, BaseUserInfo.class);
    }

    /** Signs out on this device: forgets the access token and the profile. */
    public void signOut() {
        // "" reads the same as an absent key, so isLogin returns false from here on.
        SPManager.sPutString(SP_ACCESS_TOKEN, "");
        SPManager.sPutString(SP_BASE_USER_INFO, "");
        SPManager.sPutString("shareCode", "");
    }

    /** The stored access token, "" when logged out. */
    public String getUserAccessToken() {
        // SPManager gives "" for an absent key, so callers can test for empty instead of null.
        return SPManager.sGetString(SP_ACCESS_TOKEN);
    }
}
