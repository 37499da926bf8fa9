/*
 * Opens the contact and about screens in holder activities and checks what they do through
 * Robolectric's shadows: the intents they start, the toasts they show and the texts on screen.
 * WhatsApp is treated as installed only once a package of that name is added to the shadow package
 * manager, and a stopped server makes the contact call fail.
 */
package com.gartenix.app.fragment.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.gartenix.app.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Contact us and WhatsApp; about us and the app update. */
public class HelpTest extends AppTest {

    /**
     * Takes the next intent started through the application; each call removes it from the queue
     * Robolectric keeps.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactMethodsOpenWhatsAppOrMail() {
        Activity contact = open(ContactUsFragment.class, null);
        // The contact methods come from the server, so the looper runs until WhatsApp shows.
        waitFor(() -> texts(contact).contains("WhatsApp"));

        tap(contact, "WhatsApp");
        // With no WhatsApp package installed, the tap shows a toast and starts nothing.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        Application app = RuntimeEnvironment.getApplication();
        // Adding a package of that name is enough for the next tap to start the chat intent.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        tap(contact, "WhatsApp");
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=4915112345678", chat.getDataString());

        tap(contact, "Email");
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@gartenix.example", mail.getDataString());
    }

    @Test
    public void contactMethodsTheServerCannotGiveShowItsError() {
        // The address is built while the port is still known; the expected toast quotes OkHttp's
        // connect failure for it.
        String address = "/127.0.0.1:" + server.port();
        // Stopping the server before the screen opens makes its request fail to connect.
        server.stop();
        Activity contact = open(ContactUsFragment.class, null);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to connect to " + address, ShadowToast.getTextOfLatestToast());
        // On that failure no contact method is listed.
        assertFalse(texts(contact).contains("WhatsApp"));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheStorePage() {
        Activity about = open(AboutUsFragment.class, null);
        // The version is checked without waiting, so it is on screen from start-up and not from a
        // call.
        assertTrue(texts(about).contains("Version 1.0.6"));

        tap(about, "Check for updates");

        assertEquals("market://details?id=com.gartenix.app", nextStarted().getDataString());
    }
}
