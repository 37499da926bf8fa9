package com.gartenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a WhatsApp chat; callers check first that WhatsApp is installed.
 */
public class WhatsAppUtil {

    /** Opens WhatsApp on a chat with the given number (international form, digits only). */
    public static void chatInWhatsApp(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        // When WhatsApp is missing, startActivity throws ActivityNotFoundException rather than
        // opening a browser.
        intent.setPackage("com.whatsapp");
        if (!(context instanceof Activity)) {
            // A context that is not an Activity can start an activity only in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
