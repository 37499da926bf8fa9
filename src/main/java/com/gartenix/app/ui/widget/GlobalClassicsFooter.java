package com.gartenix.app.ui.widget;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The load-more footer every list of the app uses: SmartRefreshLayout's classic footer.
 */
public class GlobalClassicsFooter extends ClassicsFooter {

    public GlobalClassicsFooter(Context context) {
        // Created in code only, with ClassicsFooter's defaults.
        super(context);
    }
}
