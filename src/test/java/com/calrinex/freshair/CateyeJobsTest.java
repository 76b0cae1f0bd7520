/*
 * Exercises the cateye live view and its files screens through the player classes, which keep
 * static queues of alarms, file orders and answers. openCateye walks from login through the house
 * and entrance screens and builds CateyeActivity from the intent the entrance sent, keeping its
 * controller so tests can pause, resume and destroy it. Background work is observed by listing
 * live threads by class name, and the files test creates files with set modification times on
 * external storage. leaveCateye tears the activity down and empties the static queues after each
 * test, so no order, answer or alarm left over reaches the next one.
 */
package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.Player.Source.TFileOpOrder;
import com.stream.NewAllStreamParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Cateye live view, talk/snapshot/record, the files screens, the camera's file service. */
public class CateyeJobsTest extends AppTestBase {
    static final String CATEYE = "E0H0000001000001";
    /**
     * Set only by tests that open the cateye; leaveCateye uses it to take the activity through
     * pause, stop and destroy.
     */
    ActivityController<CateyeActivity> cateye;

    @After
    public void leaveCateye() throws Exception {
        if (cateye != null) {
            cateye.pause().stop().destroy();
        }
        drain();
        PlayerCore core = new PlayerCore(RuntimeEnvironment.getApplication());
        core.PlayP2P("uid", "user", "pwd", 0, 1);
        core.PlayCoreGetCameraPlayerState();
        core.CameraStartGetAlarmInfo();
        // Alarms are taken until none is left, so one queued but not yet shown cannot toast in the
        // next test.
        while (core.CameraGetAlarmInfo() != null) {
        }
    }

    /** Stops the file service and empties the stand-in parser's static queues. */
    static void drain() throws Exception {
        // Clearing the static flag ends the file service loop before its queues are emptied.
        NewAllStreamParser.saveModeisRun = false;
        // Each call with timeout 0 takes one queued order; the loop ends at the first null, and
        // answers are drained the same way below.
        while (new NewAllStreamParser().Client_SFIGetOpFileOrder(new TFileOpOrder(), 0) != null) {
        }
        while (NewAllStreamParser.takeAnswer(0) != null) {
        }
    }

    static Set<Thread> threads(String type) {
        Set<Thread> s = new HashSet<Thread>();
        // Every live thread in the process is matched by its class's simple name, so threads left
        // from earlier tests count too; callers compare against a set taken beforehand.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getSimpleName().equals(type)) {
                s.add(t);
            }
        }
        return s;
    }

    /** Logged in, house 1, the door-1 row, the entrance's view_cateye: the live view the app opens. */
    static ActivityController<CateyeActivity> openCateye() throws Exception {
        DeviceClassActivity dc = openHouse();
        // The row with view id 30 exists only after the house's device reply arrives, so the click
        // waits for it.
        await(() -> dc.findViewById(30) != null);
        click(dc, 30);
        EntranceActivity en = next(EntranceActivity.class);
        click(en, R.id.view_cateye);
        // The intent is read directly rather than through next, which would give only the
        // activity, so the controller is kept for lifecycle calls; it must be the very next start.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CateyeActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(CateyeActivity.class, i).setup();
    }

    static int image(Activity a, int id) {
        // Images are compared by the drawable resource id the button's image was made from.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void awaitState(CateyeActivity c, int text) throws Exception {
        await(() -> text(c, R.id.tv_state).equals(c.getString(text)));
    }

    static File[] files(String folder) {
        File[] f = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // listFiles gives null when the folder is missing, which becomes an empty array so counts
        // read 0.
        return f == null ? new File[0] : f;
    }

    /** Connect (progress ends), play (state text, pause image), an alarm is told, leaving stops all. */
    @Test
    public void liveView() throws Exception {
        // Pollers already running are recorded first and removed from each later count.
        Set<Thread> pollsBefore = threads("StatusPollThread");
        CateyeActivity c = (cateye = openCateye()).get();
        // The latest dialog is the connect progress; it must be closed before the state text reads
        // ready.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, FreshAirApp.getInstance().getPlayerClient().PlayerClient_RTS_DestroyClient());
        awaitState(c, R.string.ready);
        click(c, R.id.btnPlay);
        await(() -> image(c, R.id.btnPlay) == R.drawable.ic_pause);
        awaitState(c, R.string.playing);
        assertTrue(c.findViewById(R.id.btnPlay).isEnabled());
        PlayerCore.queueAlarm("Someone at the door");
        // The alarm text reaches the screen as a toast prefixed with Alarm:.
        awaitToast("Alarm:Someone at the door");
        // Playing started a new status poller.
        assertFalse(threads("StatusPollThread").equals(pollsBefore));
        cateye.pause().resume(); // back within a second: one poller goes on
        await(() -> {
            Set<Thread> s = threads("StatusPollThread");
            s.removeAll(pollsBefore);
            return s.size() == 1;
        });
        // Pausing alone stops playback, turning the button back to play, and ends the new poller.
        cateye.pause();
        await(() -> image(c, R.id.btnPlay) == R.drawable.ic_play);
        await(() -> {
            Set<Thread> s = threads("StatusPollThread");
            s.removeAll(pollsBefore);
            return s.isEmpty();
        });
    }

    /** Talk toggles its image; a snapshot is saved and told; a recording shows REC and is written. */
    @Test
    public void talkSnapRecord() throws Exception {
        CateyeActivity c = (cateye = openCateye()).get();
        click(c, R.id.btnPlay);
        awaitState(c, R.string.playing);
        click(c, R.id.btnTalk);
        // Talk has no state text; only its image shows whether it is on.
        await(() -> image(c, R.id.btnTalk) == R.drawable.ic_talk_on);
        click(c, R.id.btnTalk);
        await(() -> image(c, R.id.btnTalk) == R.drawable.ic_talk_off);
        click(c, R.id.btnSnap);
        awaitToast(c.getString(R.string.has_snap));
        // Exactly one snapshot file must exist after one snap, so the folder must start empty.
        assertEquals(1, files(PlayerCore.SNAPSHOT_FOLDER).length);
        click(c, R.id.btnRec);
        // The REC label shows only while recording; stopping writes one file into the record
        // folder.
        await(() -> c.findViewById(R.id.tv_rec).getVisibility() == View.VISIBLE);
        click(c, R.id.btnRec);
        await(() -> c.findViewById(R.id.tv_rec).getVisibility() == View.GONE);
        assertEquals(1, files(PlayerCore.RECORD_FOLDER).length);
    }

    static File file(String folder, String name, Calendar when) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs makes the folder for the first file; the modification time set afterwards is what
        // the list orders by and shows.
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(when.getTimeInMillis());
        return f;
    }

    /** btnLook, the snapshot folder newest first with name and date, a row opens as image; recordings as video. */
    @Test
    public void files() throws Exception {
        // External storage is marked mounted so the file screens can read it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Calendar older = Calendar.getInstance();
        // The fields are set to the minute with seconds at 0; milliseconds keep the current value,
        // which the minute-only date ignores.
        older.set(2024, Calendar.MARCH, 5, 9, 30, 0);
        Calendar newer = Calendar.getInstance();
        newer.set(2024, Calendar.MARCH, 6, 15, 45, 0);
        file(PlayerCore.SNAPSHOT_FOLDER, "a.png", older);
        File b = file(PlayerCore.SNAPSHOT_FOLDER, "b.png", newer);
        File v = file(PlayerCore.RECORD_FOLDER, "c.mp4", older);
        CateyeActivity c = (cateye = openCateye()).get();
        click(c, R.id.btnLook);
        FolderExplorer folders = next(FolderExplorer.class);
        click(folders, R.id.layout_snap);
        FileExplorer snaps = next(FileExplorer.class);
        assertEquals(snaps.getString(R.string.snap), text(snaps, R.id.topbar_title));
        ListView list = (ListView) snaps.findViewById(R.id.lv_files);
        shadowOf(list).populateItems();
        // populateItems lays out the rows so getChildAt can read them; b.png, modified on the
        // later day, comes first.
        assertEquals(2, list.getChildCount());
        assertEquals("b.png", text(list.getChildAt(0), R.id.item_name));
        // The date is shown to the minute, as yyyy-MM-dd HH:mm.
        assertEquals("2024-03-06 15:45", text(list.getChildAt(0), R.id.item_date));
        assertEquals("a.png", text(list.getChildAt(1), R.id.item_name));
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(snaps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(b), open.getData());
        assertEquals("image/*", open.getType());
        // The folder screen still answers clicks after the snapshot list opened, so its record row
        // is clicked directly.
        click(folders, R.id.layout_record);
        FileExplorer videos = next(FileExplorer.class);
        ListView vl = (ListView) videos.findViewById(R.id.lv_files);
        shadowOf(vl).populateItems();
        shadowOf(vl).performItemClick(0);
        open = shadowOf(videos).getNextStartedActivity();
        assertEquals(Uri.fromFile(v), open.getData());
        assertEquals("video/*", open.getType());
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** With the cateye open, the device side writes, reads and deletes a file in the save-mode folder; leaving ends it. */
    @Test
    public void fileService() throws Exception {
        cateye = openCateye();
        File dir = new File(Environment.getExternalStorageDirectory(), PlayerClient.SAVE_MODE_FOLDER);
        // An order of kind 1 with data writes the file; the answer echoes request id 7 with status
        // 0 for success.
        NewAllStreamParser.queueOrder(1, "dev.lst", 7, "cam list".getBytes("UTF-8"));
        NewAllStreamParser.Answer w = NewAllStreamParser.takeAnswer(5000);
        assertEquals(NewAllStreamParser.Answer.WRITE, w.kind);
        assertEquals(0, w.status);
        assertEquals(7, w.requId);
        assertEquals("cam list", new String(Files.readAllBytes(new File(dir, "dev.lst").toPath()), "UTF-8"));
        // Kind 0 reads the file back into the answer's data.
        NewAllStreamParser.queueOrder(0, "dev.lst", 8, null);
        NewAllStreamParser.Answer r = NewAllStreamParser.takeAnswer(3000);
        assertEquals(NewAllStreamParser.Answer.READ, r.kind);
        assertEquals(0, r.status);
        assertEquals(8, r.requId);
        assertEquals("cam list", new String(r.data, "UTF-8"));
        // Kind 1 without data deletes the file.
        NewAllStreamParser.queueOrder(1, "dev.lst", 9, null);
        assertEquals(0, NewAllStreamParser.takeAnswer(3000).status);
        assertFalse(new File(dir, "dev.lst").exists());
        // A name that climbs out of the save-mode folder is answered with status 1, and nothing is
        // written beside the folder.
        NewAllStreamParser.queueOrder(1, "../out.lst", 10, "y".getBytes());
        assertEquals(1, NewAllStreamParser.takeAnswer(3000).status);
        assertFalse(new File(dir.getParentFile(), "out.lst").exists());
        // Destroying the player client ends the file service thread; otherwise the wait fails
        // after ten seconds.
        FreshAirApp.getInstance().destroyPlayerClient(); // as the house list does when it closes
        await(() -> threads("LocalModeThread").isEmpty());
    }
}
