/*
 * Checks that the legal screen opens each page in a WebExplorerFragment which loads an HTML file
 * from the app's assets, in a folder named after the stored app language. Here Portuguese is
 * stored, so the Terms row has to load the pt file.
 */
package com.gartenix.app.fragment.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.hb.basemodel.utils.SPManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Each legal page opens as a web page of the app's assets, in the app's language. */
public class LegalAndTermsFragmentTest extends AppTest {

    @Test
    public void aLegalRowOpensItsPageInTheAppLanguage() throws IOException {
        SPManager.sPutString("SP_LOCALE_LANGUAGE", "pt");
        Activity legal = open(LegalAndTermsFragment.class, null);

        tap(legal, "Terms and conditions");
        Activity page = follow(legal);

        assertTrue(((HolderActivity) page).getCurrentFragment() instanceof WebExplorerFragment);
        assertTrue(texts(page).contains("Terms and conditions"));
        WebView web = page.findViewById(R.id.wb_explore);
        // The URL takes the stored language as its folder, so "pt" chooses the
        // pt/termsconditions.html asset.
        assertEquals("file:///android_asset/pt/termsconditions.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws IOException if no such file is shipped with the app, which
        // fails the test.
        RuntimeEnvironment.getApplication().getAssets().open("pt/termsconditions.html").close();
    }
}
