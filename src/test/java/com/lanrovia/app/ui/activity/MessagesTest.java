/*
 * Checks the traffic of messages and logs between the app and the backend. It covers the
 * background sync that pulls messages, posts notifications and updates the unread badge, as well
 * as the message box, its detail pages, the upload of stored usage logs and the FAQ cache. Time is
 * moved by idling the main looper: firstSync reaches the first sync run, and a further five
 * minutes reaches the next one. Stored rows are read through fresh DatabaseSession objects, each
 * closed with closeAll before another is opened.
 */
package com.lanrovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrovia.app.BackendTest;
import com.lanrovia.app.R;
import com.lanrovia.app.cache.AdsLogDao;
import com.lanrovia.app.cache.AppLogDao;
import com.lanrovia.app.cache.PackageLogCache;
import com.lanrovia.app.cache.RingtoneLogCache;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.server.request.RingtoneLogRequest;
import com.lanrovia.app.server.response.NotificationResponse;
import com.lanrovia.app.task.AdsLogUploader;
import com.lanrovia.app.task.AppLogUploader;
import com.lanrovia.app.ui.adapter.item.UpdateInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class MessagesTest extends BackendTest {

    /** The background sync's first run, a while after the start. */
    private void firstSync() {
        // Every test that reads messages, logs or the badge calls this first; 31 seconds of looper
        // time covers that first run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private MyNewsActivity messageBox() {
        // setup() takes the activity through create, start and resume, and idle() lets its message
        // load finish before items is read.
        MyNewsActivity news = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        idle();
        return news;
    }

    @Test
    public void theBackgroundSyncStoresMessagesNotifiesEachAndRefreshesTheBadge() {
        MainActivity main = launch();
        firstSync();

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        // The sync posts 13 notifications in all, and those that start an activity carry 12
        // distinct message ids, one of them 301 with the welcome title. The badge counts all 13.
        assertEquals(12 + 1, posted.size());
        List<Integer> opened = posted.stream().filter(n -> n.contentIntent.isActivity())
                .map(n -> shadowOf(n.contentIntent).getSavedIntent().getIntExtra("id", 0)).collect(Collectors.toList());
        assertEquals(12, opened.stream().distinct().count());
        assertTrue(opened.contains(301));
        assertEquals("Welcome to LanroVia", shadowOf(posted.stream().filter(n -> n.contentIntent.isActivity()
                && shadowOf(n.contentIntent).getSavedIntent().getIntExtra("id", 0) == 301).findFirst().get()).getContentTitle());
        assertEquals("13", ((TextView) main.findViewById(R.id.txtInfoAlertCount)).getText().toString());
    }

    @Test
    public void openingAMessageMarksItReadAndTheNextSyncReportsIt() {
        MainActivity main = launch();
        firstSync();
        MyNewsActivity news = messageBox();
        int position = 0;
        // Scans for the first message with type code "G". If the synced messages hold none, the
        // loop runs past the end and throws IndexOutOfBoundsException.
        while (!(news.items.get(position) instanceof NotificationResponse)
                || !"G".equals(((NotificationResponse) news.items.get(position)).getTypeCode())) {
            position++;
        }
        int id = ((NotificationResponse) news.items.get(position)).getNotificationId();
        news.listView.performItemClick(null, position, 0);
        idle();
        assertEquals(InfoDetailActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // Opening the message marks it read, so the badge drops from 13 to 12 at once, before any
        // further sync.
        assertEquals("12", ((TextView) main.findViewById(R.id.txtInfoAlertCount)).getText().toString());

        // The read id reaches the server only with the following sync run, five minutes of looper
        // time later, as the first body the backend records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(backend.readNotifications.get(0).contains("\"notificationId\":" + id));
    }

    @Test
    public void usageLogsAreUploadedAndClearedOnlyWhenTheUploadSucceeds() throws Exception {
        launch();
        // One row goes into each kind of usage log: app, ads, package and ringtone, with the last
        // two written straight through their caches.
        new AppLogUploader(context, 101, "C").run();
        new AdsLogUploader(context, 1, "TR").run();
        DatabaseSession session = new DatabaseSession(context);
        PackageLogUploadRequest pckg = new PackageLogUploadRequest();
        pckg.setPckgId(1);
        new PackageLogCache(session.getWritable()).insertPackageLog(pckg);
        RingtoneLogRequest ring = new RingtoneLogRequest();
        ring.setRingtoneId(1);
        new RingtoneLogCache(session.getWritable()).insertRingtoneLog(ring);
        session.closeAll();

        // With the backend down the first sync cannot upload, and the rows must still be there
        // afterwards rather than being dropped.
        backend.setDown(true);
        firstSync();
        session = new DatabaseSession(context);
        assertEquals(1, new AppLogDao(session.getReadable()).getAll().size());
        assertEquals(1, new PackageLogCache(session.getReadable()).getPendingLogs().size());
        session.closeAll();

        backend.setDown(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Once the backend is back, the next sync sends one upload per log type, always in the
        // order APK, ADS, PACKAGE, RINGTONE, and every table is empty afterwards.
        assertEquals(4, backend.logs.size());
        assertEquals(List.of("APK", "ADS", "PACKAGE", "RINGTONE"),
                backend.logs.stream().map(l -> l.get("logType").getAsString()).collect(Collectors.toList()));
        session = new DatabaseSession(context);
        assertEquals(0, new AppLogDao(session.getReadable()).getAll().size());
        assertEquals(0, new AdsLogDao(session.getReadable()).getAll().size());
        assertEquals(0, new PackageLogCache(session.getReadable()).getPendingLogs().size());
        assertEquals(0, new RingtoneLogCache(session.getReadable()).getRingtoneLogs().size());
        session.closeAll();
    }

    @Test
    public void theMessageBoxListsTheNewestFirstAndMoreOnScroll() {
        launch();
        // Before any sync the store holds no messages, so the no-data view shows.
        MyNewsActivity empty = messageBox();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textViewNoData).getVisibility());

        firstSync();
        MyNewsActivity news = messageBox();
        // The first item is an UpdateInfo entry ahead of the messages, so the newest message, "Tip
        // 12", sits at index 1 and the first page holds 11 items.
        assertTrue(news.items.get(0) instanceof UpdateInfo);
        assertEquals(11, news.items.size());
        assertEquals("Tip 12", ((NotificationResponse) news.items.get(1)).getTitle());
        // 5 + 6 reaches the total of 11, so the next page is appended and the list reaches 1 + 12
        // + 1.
        new MyNewsScrollListener(news).onScroll(news.listView, 5, 6, 11);
        assertEquals(1 + 12 + 1, news.items.size());
    }

    /** Opens the message with this id from the message box, scrolling on until it shows. */
    private InfoDetailActivity messagePage(int notificationId) {
        MyNewsActivity news = messageBox();
        // One scroll to the end of the first page runs before the search, so messages on the
        // second page can also be found. The loop throws IndexOutOfBoundsException if the id is
        // still absent.
        new MyNewsScrollListener(news).onScroll(news.listView, 5, 6, news.items.size());
        int position = 0;
        while (!(news.items.get(position) instanceof NotificationResponse)
                || ((NotificationResponse) news.items.get(position)).getNotificationId() != notificationId) {
            position++;
        }
        news.listView.performItemClick(null, position, 0);
        return next(news);
    }

    @Test
    public void aMessagesPageLeadsToRegistrationOrToItsApp() {
        launch();
        firstSync();
        // Message 303 is shown as a system message, and its image starts an activity carrying the
        // "register" action.
        InfoDetailActivity page = messagePage(303);
        assertEquals("Register and earn", ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(context.getString(R.string.system), ((TextView) page.findViewById(R.id.textViewType)).getText().toString());
        page.findViewById(R.id.imageNews).performClick();
        assertEquals("register", shadowOf(page).getNextStartedActivity().getStringExtra("extra_action"));

        // Message 302 is shown as an application message, and its image opens the detail of app
        // 103.
        InfoDetailActivity appPage = messagePage(302);
        assertEquals(context.getString(R.string.application), ((TextView) appPage.findViewById(R.id.textViewType)).getText().toString());
        appPage.findViewById(R.id.imageNews).performClick();
        Intent detail = shadowOf(appPage).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("app_id", 0));
    }

    @Test
    public void theFaqComesFromTheServerThenFromTheCache() {
        launch();
        MyFaqMainActivity faq = Robolectric.buildActivity(MyFaqMainActivity.class).setup().get();
        idle();
        assertEquals(2, faq.faqList.size());
        // The second screen is built with the backend down, so its two entries and the answer text
        // can only come from what the first load stored.
        backend.setDown(true);
        MyFaqMainActivity cached = Robolectric.buildActivity(MyFaqMainActivity.class).setup().get();
        idle();
        assertEquals(2, cached.faqList.size());
        cached.listView.performItemClick(null, 0, 0);
        MyFaqDetailActivity answer = next(cached);
        assertEquals("Install the promoted apps and open them.", ((TextView) answer.findViewById(R.id.txtContent)).getText().toString());
    }
}
