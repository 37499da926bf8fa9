/*
 * Both overloads build the launch intent through intentOf, which packs the fragment class and the
 * optional bundle for HolderActivity; the one-argument form passes a null bundle.
 */
package com.gartenix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartenix.app.base.BaseFragmentActivity;
import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * The container every sub-screen opens in: one fragment, with its arguments, per activity.
 */
public class HolderActivity extends BaseFragmentActivity {

    public static void startFragment(Context context, Class<? extends QMUIFragment> fragment) {
        startFragment(context, fragment, null);
    }

    public static void startFragment(Context context, Class<? extends QMUIFragment> fragment, Bundle bundle) {
        Intent intent = intentOf(context, HolderActivity.class, fragment, bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
