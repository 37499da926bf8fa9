/*
 * Drives the settings screen and the screens it opens. Picking a language or a country starts
 * MainActivity again and is checked through LocaleUtil; when the server cannot be reached the old
 * locale stays and the country list stays open. The version row's mark is found by scanning the
 * settings list for the row named "Version".
 */
package com.gartenix.app.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.MainActivity;
import com.gartenix.app.activity.SwitchLanguageActivity;
import com.gartenix.app.fragment.help.AboutUsFragment;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.utils.SPManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: switch the language, the country and currency, its version row. */
public class SettingFragmentTest extends AppTest {

    /** Opens the settings screen as its opener does. */
    static Activity openSettings() {
        // Opens SettingFragment through the test base's open, which returns the hosting activity.
        return open(SettingFragment.class, null);
    }

    @Test
    public void switchingTheLanguageRestartsTheMainScreenInIt() {
        Activity settings = openSettings();
        tap(settings, "Language");
        Activity languages = follow(settings);
        assertEquals(SwitchLanguageActivity.class, languages.getClass());

        tap(languages, "Español");

        Activity main = follow(languages);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("es", LocaleUtil.getInstance().getLanguage());
        // The language picker finishes itself once it has started the new main screen.
        assertTrue(languages.isFinishing());
        // Passing the texts as the message shows what the main screen did display if "Inicio" is
        // missing.
        assertTrue(texts(main).toString(), texts(main).contains("Inicio"));
    }

    @Test
    public void switchingTheCountryTakesItsCurrencyAndLanguage() {
        Activity settings = openSettings();
        tap(settings, "Currency");
        Activity countries = follow(settings);
        waitFor(() -> texts(countries).contains("United States"));

        tap(countries, "United States");

        assertEquals(MainActivity.class, follow(countries).getClass());
        assertEquals("US", LocaleUtil.getInstance().getRegion());
        assertEquals("$", LocaleUtil.getInstance().getSymbol());
        assertEquals("en", LocaleUtil.getInstance().getLanguage());
        // Choosing the United States sets region, symbol and language together, with a cash rate
        // of "1.0".
        assertEquals("1.0", LocaleUtil.getInstance().getLocaleCashRate());
    }

    @Test
    public void aCountryTheServerCannotResolveKeepsTheOldLocale() {
        SPManager.sPutString("SP_LOCALE_REGION", "BR");
        Activity settings = openSettings();
        tap(settings, "Country");
        Activity countries = follow(settings);
        waitFor(() -> texts(countries).contains("Chile"));
        // The address is built while the server is still running, because the toast names the host
        // and port it tried.
        String address = "/127.0.0.1:" + server.port();
        // Stopping the server after the list has loaded makes the request sent for the chosen
        // country fail.
        server.stop();

        tap(countries, "Chile");

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to connect to " + address, ShadowToast.getTextOfLatestToast());
        assertEquals("BR", LocaleUtil.getInstance().getRegion());
        // On failure the country list stays open and the stored region stays BR.
        assertFalse(countries.isFinishing());
    }

    @Test
    public void signOutIsOfferedOnlyWhenSignedIn() {
        assertFalse(texts(openSettings()).contains("Sign out"));

        signIn(server, "ann@example.com");

        // The Sign out row depends on the session when the screen opens, so a fresh screen is
        // opened after signing in.
        assertTrue(texts(openSettings()).contains("Sign out"));
    }

    @Test
    public void theVersionRowMarksANewerVersionAndOpensAboutUs() {
        Activity settings = openSettings();
        assertEquals(View.GONE, badgeOfVersionRow(settings).getVisibility());

        // The screen reads the stored latest version when it opens, so a new screen is needed to
        // see the mark appear.
        SPManager.sPutString("SP_LATEST_VERSION", "1.0.7");
        Activity again = openSettings();
        assertEquals(View.VISIBLE, badgeOfVersionRow(again).getVisibility());

        tap(again, "Version");
        Activity about = follow(again);
        assertTrue(((HolderActivity) about).getCurrentFragment() instanceof AboutUsFragment);
    }

    private static View badgeOfVersionRow(Activity settings) {
        // Only the rows laid out in the settings list are scanned; a Version row that is not laid
        // out raises the AssertionError below.
        ViewGroup list = settings.findViewById(R.id.rlv_setting);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Version".contentEquals(((TextView) row.findViewById(R.id.item_account_name)).getText())) {
                // The version row's right-hand part is the mark that shows when a newer version is
                // known.
                return row.findViewById(R.id.item_account_right_wrap);
            }
        }
        throw new AssertionError("no version row");
    }
}
