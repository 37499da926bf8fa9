// Stand-in for the Xiaomi push SDK (not served): the call a finished push task makes; there is no push service here.
package com.xiaomi.push;

import android.content.Context;

public class ek {
    public static void a_6(Context context) {
    }
}
