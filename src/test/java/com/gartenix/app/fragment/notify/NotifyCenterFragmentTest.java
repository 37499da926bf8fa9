/*
 * Checks the notification center: dotOf finds a message's unread dot by its title among the
 * laid-out rows, and the tests check that tapping a message marks it read on the server and that a
 * guest's screen does not ask for messages.
 */
package com.gartenix.app.fragment.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gartenix.app.AppTest;
import com.gartenix.app.R;

import org.junit.Test;

/** The notification center lists the user's messages and marks one read when tapped. */
public class NotifyCenterFragmentTest extends AppTest {

    static Activity openNotifications() {
        return open(NotifyCenterFragment.class, null);
    }

    /** The unread dot of the row showing this title. */
    static View dotOf(Activity screen, String title) {
        ViewGroup list = screen.findViewById(R.id.rlv_notification);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any of its texts equals the title; the first matching row is
            // used.
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i).findViewById(R.id.item_notification_read);
            }
        }
        throw new AssertionError("no message " + title);
    }

    @Test
    public void tappingAnUnreadMessageMarksItRead() {
        signIn(server, "ann@example.com");
        Activity screen = openNotifications();
        waitFor(() -> texts(screen).contains("Spring sale"));
        assertEquals(View.VISIBLE, dotOf(screen, "Spring sale").getVisibility());

        tap(screen, "Spring sale");
        waitFor(() -> dotOf(screen, "Spring sale").getVisibility() == View.GONE);

        // A newly opened screen shows the read state that the server kept, while the message that
        // was not tapped is still unread.
        Activity again = openNotifications();
        waitFor(() -> texts(again).contains("Spring sale"));
        assertEquals(View.GONE, dotOf(again, "Spring sale").getVisibility());
        assertEquals(View.VISIBLE, dotOf(again, "Welcome to Gartenix").getVisibility());
    }

    @Test
    public void signedOutNoMessagesAreAskedFor() throws ReflectiveOperationException {
        Activity screen = openNotifications();
        // waitForCalls lets any pending requests run, so that a request for messages would have
        // been recorded before the check.
        waitForCalls();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        assertFalse(server.asked().contains("GET /api/v1/user/message"));
    }
}
