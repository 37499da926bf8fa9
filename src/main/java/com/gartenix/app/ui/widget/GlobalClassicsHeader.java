package com.gartenix.app.ui.widget;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header every list of the app uses: SmartRefreshLayout's classic header
 * without the last-update time.
 */
public class GlobalClassicsHeader extends ClassicsHeader {

    public GlobalClassicsHeader(Context context) {
        super(context);
        // Drops the last-update time line that ClassicsHeader shows by default.
        setEnableLastTime(false);
    }
}
