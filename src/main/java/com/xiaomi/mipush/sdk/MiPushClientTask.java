/*
 * Task whose id and type go to its parent, keeping a Context that its callback hands to ek.a_6.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.ek;

final class MiPushClientTask extends com.xiaomi.push.service.aq.a_2 {
    /**
     * Stored at construction so the callback can pass it on later.
     */
    final Context context;

    MiPushClientTask(int id, String type, Context context) {
        super(id, type);
        this.context = context;
    }

    @Override
    protected void onCallback() {
        ek.a_6(this.context);
    }
}
