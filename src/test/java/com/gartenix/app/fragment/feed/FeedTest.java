/*
 * Starts MainActivity directly, switches to the Feed tab, waits for a post's text to arrive, then
 * opens that post and checks its detail shows the post's goods and author.
 */
package com.gartenix.app.fragment.feed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gartenix.app.AppTest;
import com.gartenix.app.activity.MainActivity;

import org.junit.Test;

/** The feed tab lists the community's posts, and a post opens with its goods. */
public class FeedTest extends AppTest {

    @Test
    public void aPostOfTheFeedOpensWithItsGoods() {
        Activity main = launch(MainActivity.class, new Intent());
        tap(main, "Feed");
        waitFor(() -> texts(main).contains("These shears cut through everything."));

        tap(main, "These shears cut through everything.");
        // The post opens in a new activity, reached through follow.
        Activity detail = follow(main);

        waitFor(() -> texts(detail).contains("Pruning shears"));
        assertTrue(texts(detail).contains("Carla"));
    }
}
