/*
 * Drives the main screen through the shared backend harness: each test launches it, acts on its
 * views and checks what they show. tab() clicks a bottom toggle, lets queued work run, checks that
 * the toggle stayed on and returns the fragment that then fills the main frame, so each tab switch
 * reads as one assertion. The badge test writes rows straight into the local cache and then asks
 * the activity to recount them. The back-press test depends on the first press only warning and
 * the second one finishing.
 */
package com.lanrovia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.ComplaintReplyDao;
import com.lanrovia.app.cache.NotificationDao;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.ComplaintReplyResponse;
import com.lanrovia.app.server.response.NotificationResponse;
import com.lanrovia.app.server.response.UserResponse;
import com.lanrovia.app.ui.activity.MainActivity;
import com.lanrovia.app.ui.fragment.ActivityFragment;
import com.lanrovia.app.ui.fragment.DiscoverFragment;
import com.lanrovia.app.ui.fragment.MyFragment;
import com.lanrovia.app.ui.fragment.TodayRecommendFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends BackendTest {

    /**
     * The click must be followed by idle() so that queued work, such as the fragment change, runs
     * before the frame is looked up. The isChecked check proves the click left this toggle on.
     */
    private Fragment tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        assertTrue(((ToggleButton) main.findViewById(button)).isChecked());
        return main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
    }

    @Test
    public void theBottomTabsSwapTheirFragments() {
        MainActivity main = launch();
        assertTrue(tab(main, R.id.btnTabSelectApp) instanceof DiscoverFragment);
        // Choosing one tab turns the home toggle off, so the toggles behave as a single choice,
        // not as independent switches.
        assertFalse(((ToggleButton) main.findViewById(R.id.btnTabLanrovia)).isChecked());
        assertTrue(tab(main, R.id.btnTabMyApp) instanceof MyFragment);
        assertTrue(tab(main, R.id.btnTabInfo) instanceof ActivityFragment);
        assertTrue(tab(main, R.id.btnTabLanrovia) instanceof TodayRecommendFragment);

        // Turned on the Discover tab, the screen keeps that tab, and the tabs still swap.
        tab(main, R.id.btnTabSelectApp);
        // recreate() builds a new activity instance, so main is read again from mainScreen before
        // any further clicks.
        mainScreen.recreate();
        idle();
        main = mainScreen.get();
        assertTrue(((ToggleButton) main.findViewById(R.id.btnTabSelectApp)).isChecked());
        assertTrue(tab(main, R.id.btnTabMyApp) instanceof MyFragment);
        assertTrue(tab(main, R.id.btnTabLanrovia) instanceof TodayRecommendFragment);
    }

    /**
     * Only the id, title and type code are set, and the title comes from the id: id 2 gives
     * "Notice 2".
     */
    private static NotificationResponse notification(int id, String type) {
        NotificationResponse n = new NotificationResponse();
        n.setNotificationId(id);
        n.setTitle("Notice " + id);
        n.setTypeCode(type);
        return n;
    }

    @Test
    public void theInfoBadgeCountsUnreadMessagesAndAnUpdate() {
        MainActivity main = launch();
        TextView badge = (TextView) main.findViewById(R.id.txtInfoAlertCount);
        assertEquals(View.GONE, badge.getVisibility());

        // Cache rows are keyed by the id of the user in the current session.
        int user = SessionManager.getInstance().getSession().getUser().getUserId();
        DatabaseSession session = new DatabaseSession(context);
        NotificationDao notifications = new NotificationDao(session.getWritable());
        // Three notices with different type codes, one complaint reply and one update record: 3 +
        // 1 + 1 gives the expected badge of 5.
        notifications.insert(user, notification(1, "G"));
        notifications.insert(user, notification(2, "N"));
        notifications.insert(user, notification(3, "A"));
        ComplaintReplyResponse reply = new ComplaintReplyResponse();
        UserResponse replier = new UserResponse();
        replier.setUserId(9);
        reply.setReplyUser(replier);
        reply.setCommitDate("2014-06-01");
        reply.setReplyDate("2014-06-02");
        reply.setContent("Thanks");
        new ComplaintReplyDao(session.getWritable()).insert(user, reply);
        AppResponse update = new AppResponse();
        update.setAppId(-1000);
        update.setVersionName("3.1.0");
        new AppDao(session.getWritable()).save(update);
        // Every row is written and the session is closed before the recount, so the activity reads
        // committed data.
        session.closeAll();

        // The recount is called directly instead of waiting for the screen to pick up the new
        // rows.
        main.updateInfoAlertCount();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void twoBackPressesCloseTheApp() {
        MainActivity main = launch();
        // The first press only shows the exit hint toast and leaves the activity running. The
        // second press finishes it.
        main.onBackPressed();
        assertEquals(context.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
