/*
 * Drives the messages screen and the message service under Robolectric against the test server
 * held by the base class. The static helpers reach into the InfoActivity's ViewPager: page picks a
 * tab's ListView, row and rowText read a row past the pull header, rows counts message rows only,
 * and pull and loadMore act as the user would; MessagesRulesTest reuses them through a static
 * import. messagesScreen opens the screen from an opened house and walks through refresh, paging,
 * link taps and tab switching. messageService logs in, builds the started service itself and
 * follows polling, notification and stopping on exit.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinex.freshair.service.InfoService;
import com.calrinex.freshair.ui.NetImageView;

import java.lang.reflect.Constructor;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The messages screen and the message service. */
public class MessagesJobsTest extends AppTestBase {

    /** The Messages item of the device list's right-hand drawer. */
    static InfoActivity openMessages(DeviceClassActivity devices) throws Exception {
        click(devices, R.id.topbar_action);
        click(devices, R.id.layout_info);
        return next(InfoActivity.class);
    }

    static ListView page(InfoActivity a, int tab) {
        // The tab is taken by child index of the pager: 0 is the news list and 1 the alarm list in
        // every test here.
        return (ListView) ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(tab);
    }

    /** Row n (0 = newest) of a tab as the list shows it (the pull header is position 0). */
    static View row(ListView list, int n) {
        // Asking the adapter with no convertView builds a fresh row, so the check does not depend
        // on what the list has laid out; the +1 skips the header, e.g. n = 9 reads adapter
        // position 10.
        return list.getAdapter().getView(n + 1, null, list);
    }

    static String rowText(ListView list, int n, int id) {
        return ((TextView) row(list, n).findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        // Counting the wrapped adapter leaves out the header and footer, so 10 means ten message
        // rows while the outer adapter's count would be 12.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The user drags the list down by 300 px and lets go. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Down at y 100, move to y 400, up at 400, all with the same down time t so the list reads
        // them as one 300 px drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The footer's "load more", tapped. */
    static void loadMore(ListView list) {
        // The footer sits at the adapter's last position, after every row.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    static String str(int id) {
        // MessagesRulesTest gets this lookup through its static import of this class.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void messagesScreen() throws Exception {
        InfoActivity info = openMessages(openHouse());
        ListView news = page(info, 0), alarms = page(info, 1);
        // One page of ten news rows and all three alarms must have loaded before anything is read.
        await(() -> rows(news) == 10 && rows(alarms) == 3);
        assertEquals("News item 12 from the FreshAir platform", rowText(news, 0, R.id.item_content));
        // Newest first: row 0 is item 12 and row 9 is item 3, so the first page holds items 12
        // down to 3.
        assertEquals("News item 3 from the FreshAir platform", rowText(news, 9, R.id.item_content));
        NetImageView icon = (NetImageView) row(news, 0).findViewById(R.id.item_icon);
        // The icon loads in the background; it counts as loaded once its background has become a
        // BitmapDrawable.
        await(() -> icon.getBackground() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_flag_platform).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_flag_alarm).getVisibility());
        assertEquals("Someone is at the door", rowText(alarms, 0, R.id.item_content));
        // Only the year-and-month prefix is checked, so the day and time shown do not matter.
        assertTrue(rowText(alarms, 0, R.id.item_date).startsWith("2023年11月"));
        // The alarm icon is identified by the drawable resource its background was created from.
        assertEquals(R.drawable.ic_alarm_cateye,
                shadowOf(row(alarms, 0).findViewById(R.id.item_icon).getBackground()).getCreatedFromResId());

        // a newer item arrives; pulling down shows it on top, with the refresh time
        server.addMessage(3, "Platform news 13", "News item 13 from the FreshAir platform");
        pull(news);
        await(() -> rowText(news, 0, R.id.item_content).startsWith("News item 13"));
        View header = news.getAdapter().getView(0, null, news);
        // A non-empty time in the header shows that the refresh completed and recorded when.
        assertFalse(((TextView) header.findViewById(R.id.xlistview_header_time)).getText().toString().isEmpty());
        // load more: the 3 older items after the last one held
        loadMore(news);
        await(() -> rows(news) == 13);
        // With 13 rows, row 0 being item 13 and row 12 item 1, the list runs from 13 down to 1.
        assertEquals("News item 1 from the FreshAir platform", rowText(news, 12, R.id.item_content));

        // an item with a link opens it in the web page; one without does nothing
        news.performItemClick(null, 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        news.performItemClick(null, 2, 0);
        WebActivity web = next(WebActivity.class);
        assertEquals("http://127.0.0.1/news/12", web.getIntent().getStringExtra("url"));

        // the tabs: a tap moves the pager, a swipe recolours the tabs
        ViewPager pager = (ViewPager) info.findViewById(R.id.viewPager);
        TextView newsTab = (TextView) info.findViewById(R.id.tv_platform), alarmTab = (TextView) info.findViewById(R.id.tv_alarm);
        // The selected tab is recognised by having the bt_bg colour as its text colour.
        int selected = info.getResources().getColor(R.color.bt_bg);
        click(info, R.id.tv_alarm);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, alarmTab.getCurrentTextColor());
        // Setting the page directly, with no smooth scroll, stands for a swipe; it must move the
        // colour back to the news tab.
        pager.setCurrentItem(0, false);
        assertEquals(selected, newsTab.getCurrentTextColor());
        assertNotEquals(selected, alarmTab.getCurrentTextColor());
    }

    @Test
    public void messageService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login();
        // started at once and every 5 minutes
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InfoService.class.getName(), started.getComponent().getClassName());
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // 300000 ms is the 5-minute repeat interval.
        assertEquals(300000L, shadowOf(am).getNextScheduledAlarm().interval);

        // created as Android would: its first poll finds a new message, rings the notification sound, notifies
        Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND, "content://ring/1");
        // The ringtone URI is registered with media info (60000 ms long) so the shadow player has
        // something to prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://ring/1")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of the player the service makes; the one-element
        // array lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = s);
        // create then startCommand with flags 0 and start id 1, the order the system uses.
        ServiceController<InfoService> service = Robolectric.buildService(InfoService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getNotification(11) != null);
        Notification n = shadowOf(nm).getNotification(11);
        assertEquals("Cateye alarm", shadowOf(n).getContentTitle().toString());
        assertEquals("Someone is at the door", shadowOf(n).getContentText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        // the next poll (every 15 s) notifies a newer message; a tap opens the messages
        server.addMessage(4, "Gas alarm", "Gas again in the kitchen");
        // The poll task is looked up by name and its constructor opened with setAccessible;
        // running it once stands in for a 15 s timer tick.
        Constructor<?> task = Class.forName("com.calrinex.freshair.service.InfoPollTask")
                .getDeclaredConstructor(InfoService.class);
        task.setAccessible(true);
        ((TimerTask) task.newInstance(service.get())).run();
        // The same notification id 11 is updated with the newer text rather than a second
        // notification being added.
        await(() -> "Gas again in the kitchen".equals(shadowOf(shadowOf(nm).getNotification(11)).getContentText().toString()));
        shadowOf(nm).getNotification(11).contentIntent.send();
        InfoActivity info = next(InfoActivity.class);
        // The alarm tab now shows four rows: the three from before plus the new gas alarm.
        await(() -> rows(page(info, 1)) == 4);

        // leaving the app stops the service and removes the notification
        FreshAirApp.getInstance().exitApp();
        // Exiting the app must make the service stop itself; destroy then runs its teardown, after
        // which the notification and the repeating alarm are both gone.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(shadowOf(nm).getNotification(11));
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }
}
