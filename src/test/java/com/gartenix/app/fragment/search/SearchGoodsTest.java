/*
 * Opens the search screen from the home page's search bar and checks trending words, typed
 * searches, recent searches, blank input and searches that match nothing. Every test starts
 * through search, which checks that the top fragment is SearchGoodsFragment and waits for the
 * trending word tomato to show. closeHome runs after each test.
 */
package com.gartenix.app.fragment.search;

import static com.gartenix.app.fragment.home.HomeTabTest.closeHome;
import static com.gartenix.app.fragment.home.HomeTabTest.home;
import static com.gartenix.app.AppTest.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;
import com.hb.basemodel.view.DelEditView;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search goods from the home page's search bar. */
@Config(qualifiers = "w411dp-h2400dp")
public class SearchGoodsTest extends AppTest {

    @After
    public void closeMainScreens() {
        closeHome();
    }

    private static Activity search() {
        Activity main = home();
        // Finds the bar by its hint text anywhere in the home window.
        tapIn(main.getWindow().getDecorView(), "Search garden goods");
        Activity search = follow(main);
        assertTrue(((QMUIFragmentActivity) search).getCurrentFragment() instanceof SearchGoodsFragment);
        // tomato is a trending word, so seeing it means the trending list has loaded.
        waitFor(() -> texts(search).contains("tomato"));
        return search;
    }

    private static void type(Activity search, String words) {
        DelEditView field = search.findViewById(R.id.ll_delete);
        // Sets the text and then sends the keyboard's search action, which is what starts a search
        // in these tests.
        field.editText.setText(words);
        field.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aTrendingWordFindsItsGoodsAndIsRemembered() {
        Activity search = search();
        assertTrue(texts(search).containsAll(List.of("tomato", "hose", "lavender", "solar", "Garden Tools")));
        // There are no recent searches before the first search; after searching hose and
        // cancelling, hose is listed under Recent searches.
        assertFalse(texts(search).contains("Recent searches"));

        tapIn(search.getWindow().getDecorView(), "hose");
        waitFor(() -> texts(search).contains("Garden hose 20 m"));
        assertFalse(texts(search).contains("Pruning shears"));

        tapIn(search.getWindow().getDecorView(), "Cancel");
        assertTrue(texts(search).containsAll(List.of("Recent searches", "hose")));
    }

    @Test
    public void typedWordsMatchNamesAndCategories() {
        Activity search = search();
        // Leading and trailing spaces are dropped, so the field ends up showing Tools, and the
        // category match brings goods such as Hand trowel.
        type(search, "  Tools ");
        waitFor(() -> texts(search).contains("Hand trowel"));
        assertTrue(texts(search).containsAll(List.of("Pruning shears", "Garden gloves")));
        assertEquals("Tools", ((DelEditView) search.findViewById(R.id.ll_delete)).editText.getText().toString());
    }

    @Test
    public void emptyWordsAreRefusedAndNoMatchSaysSo() {
        Activity search = search();
        type(search, "   ");
        // Checked without waiting, so the blank-input toast is shown at once and the trending list
        // stays on screen.
        assertEquals("Please enter what you are looking for", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(search).contains("Trending"));

        // cactus matches nothing, so the screen shows the no-match text with Retry.
        type(search, "cactus");
        waitFor(() -> texts(search).contains("No goods match your search"));
        assertTrue(texts(search).contains("Retry"));
    }
}
