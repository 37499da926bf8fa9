/*
 * Drives the launcher from a fresh app through the onboarding screens with the helpers of AppTest:
 * launch starts LauncherActivity, follow starts whatever activity it opens next, tap presses a
 * visible text, and the assertions read LocaleUtil, the SPManager keys and what ShopServer
 * recorded. The SP_INIT_LAUNCHER flag picks the route: unset, the launcher goes to the country
 * picker; set, to the gender picker, or straight to MainActivity once SP_GENDER_FLAG also holds a
 * value. A new server is started before each test, so nothing one test sends reaches the next.
 */
package com.gartenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gartenix.app.activity.LauncherActivity;
import com.gartenix.app.activity.LauncherCountryActivity;
import com.gartenix.app.activity.LauncherGenderActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.utils.SPManager;

import org.junit.Test;

/** Picking the launch country and a gender from the program's start, and the launcher's routing. */
public class OnboardingTest extends AppTest {

    @Test
    public void firstRunPicksACountryAndStoresItsLocale() {
        // follow runs the main looper until the launcher has started its next activity, then
        // starts that one through its whole start-up.
        Activity country = follow(launch(LauncherActivity.class, new Intent()));
        assertEquals(LauncherCountryActivity.class, country.getClass());
        // The country list arrives over HTTP, so the looper runs until Mexico shows before the
        // preselection is checked.
        waitFor(() -> texts(country).contains("Mexico"));
        // The launcher resolved this device's locale, so the server's default country is chosen.
        assertEquals("BR", LocaleUtil.getInstance().getRegion());

        // Tapping a country ends onboarding: the picker stores Mexico's region, language and
        // currency symbol, sets the first-run flag and finishes itself.
        tap(country, "Mexico");
        Activity main = follow(country);

        assertEquals(MainActivity.class, main.getClass());
        assertEquals("MX", LocaleUtil.getInstance().getRegion());
        assertEquals("es", LocaleUtil.getInstance().getLanguage());
        assertEquals("$", LocaleUtil.getInstance().getSymbol());
        assertTrue(SPManager.sGetBoolean("SP_INIT_LAUNCHER", false));
        assertTrue(country.isFinishing());
    }

    @Test
    public void laterRunAsksForAGenderAndSendsIt() {
        // Marking the first run as done sends the launcher to the gender picker instead of the
        // country list.
        SPManager.sPutBoolean("SP_INIT_LAUNCHER", true);
        Activity gender = follow(launch(LauncherActivity.class, new Intent()));
        assertEquals(LauncherGenderActivity.class, gender.getClass());

        tap(gender, "Female");
        tap(gender, "Next");
        Activity main = follow(gender);

        assertEquals(MainActivity.class, main.getClass());
        assertEquals("2", SPManager.sGetString("SP_GENDER_FLAG"));
        String device = SPManager.sGetString("SP_DEVICE_ID_FLAG");
        // The gender goes out in an HTTP call that may still be running when MainActivity starts,
        // so the looper runs until the server has it for this device id.
        waitFor(() -> server.genderOf(device) != null);
        assertEquals("2", server.genderOf(device));
    }

    @Test
    public void skippingTheGenderStoresAndSendsNothing() throws ReflectiveOperationException {
        SPManager.sPutBoolean("SP_INIT_LAUNCHER", true);
        Activity gender = follow(launch(LauncherActivity.class, new Intent()));

        tap(gender, "Skip");

        assertEquals(MainActivity.class, follow(gender).getClass());
        // Every pending OkHttp call is let finish first, so the missing collect request below is
        // not just a call still in flight.
        waitForCalls();
        // A gender that was never written reads back as an empty string.
        assertEquals("", SPManager.sGetString("SP_GENDER_FLAG"));
        assertFalse(server.asked().contains("POST /api/v1/app/info/collect"));
    }

    @Test
    public void runAfterOnboardingOpensTheMainScreen() {
        SPManager.sPutBoolean("SP_INIT_LAUNCHER", true);
        // With both flags stored, the launcher skips every onboarding screen.
        SPManager.sPutString("SP_GENDER_FLAG", "1");
        Activity launcher = launch(LauncherActivity.class, new Intent());

        assertEquals(MainActivity.class, follow(launcher).getClass());
    }

    @Test
    public void nextOnThePreselectedCountryStoresIt() {
        Activity country = follow(launch(LauncherActivity.class, new Intent()));
        waitFor(() -> texts(country).contains("Brazil"));

        // No country is tapped: Next keeps the preselected Brazil and still stores its whole
        // locale, down to the symbol and the cash rate.
        tap(country, "Next");
        Activity main = follow(country);

        assertEquals(MainActivity.class, main.getClass());
        assertEquals("R$", LocaleUtil.getInstance().getSymbol());
        assertEquals("5.0", LocaleUtil.getInstance().getLocaleCashRate());
        assertTrue(SPManager.sGetBoolean("SP_INIT_LAUNCHER", false));
    }
}
