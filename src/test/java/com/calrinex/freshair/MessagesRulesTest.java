/*
 * Checks the rules under the messages screen with the helpers of MessagesJobsTest and three of its
 * own for the footer, an upward drag and the badges. One test pages the news tab by load more and
 * the alarm tab by pulling up until the answers run out. Another follows the newest ids kept in
 * the "smartdoor" preferences across three visits to see when badges show. The last replaces the
 * server so the session is lost and checks that the error is told and the rows stay as they were.
 */
package com.calrinex.freshair;

import static com.calrinex.freshair.MessagesJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cloudserver.CloudServer;
import com.calrinex.freshair.util.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules under the messages screen: paging, the "new" badges, an empty answer, a failed request. */
public class MessagesRulesTest extends AppTestBase {

    static boolean footerShown(ListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The footer is hidden by collapsing its content height to 0 rather than by removing it,
        // so the height is what tells shown from hidden.
        return footer.findViewById(R.id.xlistview_footer_content).getLayoutParams().height != 0;
    }

    /** The user scrolls to the end and drags the list up by 200 px. */
    static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        // Idling lets the list lay out at its end before the drag, so the upward pull reaches the
        // footer.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Moving from y 400 to y 200 is a 200 px drag upward.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    static int badge(InfoActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void pagesOfTenAfterTheLastIdUntilAnEmptyAnswer() throws Exception {
        // Eight extras each give 20 news items and 11 alarms in all, enough for two full news
        // pages and one alarm beyond the first page.
        for (int i = 0; i < 8; i++) {
            server.addMessage(3, "Extra", "Extra news " + i);
            server.addMessage(4, "Extra", "Extra alarm " + i);
        }
        InfoActivity info = openMessages(openHouse());
        ListView news = page(info, 0), alarms = page(info, 1);
        await(() -> rows(news) == 10 && rows(alarms) == 10);
        assertEquals("Extra news 7", rowText(news, 0, R.id.item_content));
        loadMore(news);
        await(() -> rows(news) == 20);
        // The second page is a full ten (items 10 down to 1), so the footer stays for a further
        // request.
        assertEquals("News item 10 from the FreshAir platform", rowText(news, 10, R.id.item_content));
        assertEquals("News item 1 from the FreshAir platform", rowText(news, 19, R.id.item_content));
        assertTrue(footerShown(news));
        // there is nothing older: the user is told so and the footer goes
        loadMore(news);
        awaitToast(str(R.string.no_info));
        assertEquals(20, rows(news));
        assertFalse(footerShown(news));

        // the alarm tab pages on its own (footer pulled up): one more, a short page ends it
        click(info, R.id.tv_alarm);
        // Only one alarm is left, a page shorter than ten, so the footer goes without an empty
        // request being needed.
        pullUp(alarms);
        await(() -> rows(alarms) == 11);
        assertEquals("The front door lock was tampered with", rowText(alarms, 10, R.id.item_content));
        assertFalse(footerShown(alarms));
        // Paging the alarm tab leaves the news tab's 20 rows as they were.
        assertEquals(20, rows(news));
    }

    @Test
    public void newBadgesFollowTheNewestIdsSeen() throws Exception {
        DeviceClassActivity devices = openHouse();
        InfoActivity info = openMessages(devices);
        await(() -> rows(page(info, 0)) == 10 && rows(page(info, 1)) == 3);
        assertEquals(View.VISIBLE, badge(info, R.id.tv_flag_platform));
        assertEquals(View.VISIBLE, badge(info, R.id.tv_flag_alarm));
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("smartdoor", 0);
        // After the first visit the newest ids seen are stored: 13 for platform news and 16 for
        // alarms.
        assertEquals(13L, sp.getLong("max_platformId", 0));
        assertEquals(16L, sp.getLong("max_alarmId", 0));
        info.finish();

        // nothing new since: no badges
        InfoActivity again = openMessages(devices);
        await(() -> rows(page(again, 0)) == 10 && rows(page(again, 1)) == 3);
        // The newest ids match those stored, so neither badge shows.
        assertEquals(View.GONE, badge(again, R.id.tv_flag_platform));
        assertEquals(View.GONE, badge(again, R.id.tv_flag_alarm));
        again.finish();

        // a new alarm marks the alarm tab only
        server.addMessage(4, "Window alarm", "The window is open");
        InfoActivity third = openMessages(devices);
        await(() -> rows(page(third, 0)) == 10 && rows(page(third, 1)) == 4);
        assertEquals(View.GONE, badge(third, R.id.tv_flag_platform));
        assertEquals(View.VISIBLE, badge(third, R.id.tv_flag_alarm));
        // The new alarm raises the stored alarm id from 16 to 17 and only the alarm badge shows.
        assertEquals(17L, sp.getLong("max_alarmId", 0));
    }

    @Test
    public void aFailedRequestTellsItsError() throws Exception {
        InfoActivity info = openMessages(openHouse());
        ListView news = page(info, 0), alarms = page(info, 1);
        await(() -> rows(news) == 10 && rows(alarms) == 3);
        // the server restarts and forgets the session
        server.stop();
        // A fresh server is started and the app pointed at it, so the session id the app still
        // holds is one this server never issued.
        server = CloudServer.start();
        AppConfig.serverUrl = server.getUrl();
        pull(news);
        awaitToast(str(R.string.error_invalid_session));
        // The failed refresh keeps the ten rows already shown.
        assertEquals(10, rows(news));
        // Clearing toasts means the next check can pass only on a new toast from the alarm tab.
        ShadowToast.reset();
        click(info, R.id.tv_alarm);
        pull(alarms);
        awaitToast(str(R.string.error_invalid_session));
        assertEquals(3, rows(alarms));
    }
}
