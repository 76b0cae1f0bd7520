/*
 * Checks the cateye screen's state texts and refusals, the folder and file browsers, and the
 * camera's file service, all against the server and storage that AppTestBase prepares. The tests
 * that open the cateye screen go through CateyeJobsTest.openCateye and keep its controller in the
 * cateye field. The @After method can then pause, stop and destroy it before the background jobs
 * are drained. The core helper reaches the PlayerCore through two private fields so a test can
 * play it directly. The file-service test queues orders on NewAllStreamParser and takes one answer
 * back for each.
 */
package com.calrinex.freshair;

import static com.calrinex.freshair.CateyeJobsTest.awaitState;
import static com.calrinex.freshair.CateyeJobsTest.files;
import static com.calrinex.freshair.CateyeJobsTest.image;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Player.Core.PlayerClient;
import com.Player.Core.PlayerCore;
import com.calrinex.freshair.player.PlayerController;
import com.stream.NewAllStreamParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths under the cateye screens and the camera's file service. */
public class CateyeRulesTest extends AppTestBase {
    ActivityController<CateyeActivity> cateye;

    @After
    public void leaveCateye() throws Exception {
        // Only some tests store a controller; folderPrompts and sameTimeFilesCompareEqual leave
        // the field null, so they skip the teardown but still drain.
        if (cateye != null) {
            cateye.pause().stop().destroy();
        }
        CateyeJobsTest.drain();
    }

    /** The player the screen drives; the stand-in reaches the error states only when played with blanks. */
    static PlayerCore core(CateyeActivity c) throws Exception {
        // Reads the activity's private player field, then that PlayerController's private core
        // field; renaming either field makes these lookups throw NoSuchFieldException.
        Field player = CateyeActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        Field core = PlayerController.class.getDeclaredField("core");
        core.setAccessible(true);
        return (PlayerCore) core.get(player.get(c));
    }

    /** Each state code the poll reads is shown as its text; stopping the play also ends push-to-talk. */
    @Test
    public void stateTexts() throws Exception {
        CateyeActivity c = (cateye = CateyeJobsTest.openCateye()).get();
        awaitState(c, R.string.ready);
        // Each blank argument leads to its own error text: a blank second argument to usererro, a
        // blank third to passworderro, a blank first to connect_fail, and the test waits for each
        // in turn.
        core(c).PlayP2P("CAM00001", "", "8888", 0, 1);
        awaitState(c, R.string.usererro);
        core(c).PlayP2P("CAM00001", "admin", "", 0, 1);
        awaitState(c, R.string.passworderro);
        core(c).PlayP2P("", "admin", "8888", 0, 1);
        awaitState(c, R.string.connect_fail);
        // With the seeded device data the play button reaches playing; talk is switched on here so
        // that stopping the play can be seen to switch it off.
        click(c, R.id.btnPlay);
        awaitState(c, R.string.playing);
        click(c, R.id.btnTalk);
        await(() -> image(c, R.id.btnTalk) == R.drawable.ic_talk_on);
        click(c, R.id.btnPlay);
        awaitState(c, R.string.stop);
        await(() -> image(c, R.id.btnTalk) == R.drawable.ic_talk_off);
        assertEquals(R.drawable.ic_play, image(c, R.id.btnPlay));
        assertTrue(c.findViewById(R.id.btnPlay).isEnabled());
    }

    /** A cateye with blank device data is not played: param_null. */
    @Test
    public void blankDeviceData() throws Exception {
        // Emptying the cateye's port 101 leaves it without device data, so a play click must toast
        // param_null and keep the play image.
        server.setPortValue(CateyeJobsTest.CATEYE, 101, "");
        CateyeActivity c = (cateye = CateyeJobsTest.openCateye()).get();
        click(c, R.id.btnPlay);
        awaitToast(c.getString(R.string.param_null));
        assertEquals(R.drawable.ic_play, image(c, R.id.btnPlay));
    }

    /** Snapshot and recording are refused while the camera is not playing. */
    @Test
    public void snapRefusedWhileNotPlaying() throws Exception {
        CateyeActivity c = (cateye = CateyeJobsTest.openCateye()).get();
        awaitState(c, R.string.ready);
        click(c, R.id.btnSnap);
        click(c, R.id.btnRec);
        ((TextView) c.findViewById(R.id.tv_state)).setText("");
        awaitState(c, R.string.ready);
        assertNull(toast());
        assertEquals(View.GONE, c.findViewById(R.id.tv_rec).getVisibility());
        // Neither the snapshot folder nor the record folder may gain a file.
        assertEquals(0, files(PlayerCore.SNAPSHOT_FOLDER).length + files(PlayerCore.RECORD_FOLDER).length);
    }

    /** No storage: prompt_nosd and no list; a missing or an empty folder: prompt_nofile. */
    @Test
    public void folderPrompts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        FolderExplorer folders = Robolectric.buildActivity(FolderExplorer.class).setup().get();
        click(folders, R.id.layout_snap);
        awaitToast(folders.getString(R.string.prompt_nosd));
        assertNull(shadowOf(folders).getNextStartedActivity());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(folders, R.id.layout_snap);
        FileExplorer missing = next(FileExplorer.class);
        awaitToast(missing.getString(R.string.prompt_nofile));
        assertEquals(0, ((ListView) missing.findViewById(R.id.lv_files)).getCount());
        new File(Environment.getExternalStorageDirectory(), PlayerCore.RECORD_FOLDER).mkdirs();
        // prompt_nofile was already toasted for the missing folder, so the count taken here tells
        // the new toast for the empty folder apart from that earlier one.
        int shown = ShadowToast.shownToastCount();
        click(folders, R.id.layout_record);
        FileExplorer empty = next(FileExplorer.class);
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(empty.getString(R.string.prompt_nofile), toast());
    }

    /** Two files with the same time are equal for the newest-first sort, either way round. */
    @Test
    public void sameTimeFilesCompareEqual() throws Exception {
        Calendar when = Calendar.getInstance();
        File a = CateyeJobsTest.file(PlayerCore.SNAPSHOT_FOLDER, "a.png", when);
        File b = CateyeJobsTest.file(PlayerCore.SNAPSHOT_FOLDER, "b.png", when);
        // Both files carry one Calendar time, so the comparator must report a tie in both argument
        // orders.
        LastModifiedComparator newestFirst = new LastModifiedComparator(null);
        assertEquals(0, newestFirst.compare(a, b));
        assertEquals(0, newestFirst.compare(b, a));
    }

    /** The file service: a missing file reads as status 2; a read outside the folder and a write into a look-alike sibling are refused. */
    @Test
    public void fileServiceRules() throws Exception {
        cateye = CateyeJobsTest.openCateye();
        File top = Environment.getExternalStorageDirectory();
        // The sibling's name starts with the service folder's name, so a write into it through
        // "../" checks that a shared string prefix does not pass as being inside the folder.
        new File(top, PlayerClient.SAVE_MODE_FOLDER + "2").mkdirs();
        // A file in the storage root, one level above the service folder, for the read that climbs
        // out with "../".
        Files.write(new File(top, "secret").toPath(), "x".getBytes());
        // Kind 0 orders are reads and kind 1 the write with "y" as its data; takeAnswer waits up
        // to the given milliseconds for the answer.
        NewAllStreamParser.queueOrder(0, "none.lst", 1, null);
        assertEquals(2, NewAllStreamParser.takeAnswer(5000).status);
        NewAllStreamParser.queueOrder(0, "../secret", 2, null);
        // The climb out of the folder gets the same status 2 as a missing file.
        assertEquals(2, NewAllStreamParser.takeAnswer(3000).status);
        NewAllStreamParser.queueOrder(1, "../" + PlayerClient.SAVE_MODE_FOLDER + "2/out.lst", 3, "y".getBytes());
        // The refused write answers status 1, and no file may appear in the sibling folder.
        assertEquals(1, NewAllStreamParser.takeAnswer(3000).status);
        assertFalse(new File(top, PlayerClient.SAVE_MODE_FOLDER + "2/out.lst").exists());
    }
}
