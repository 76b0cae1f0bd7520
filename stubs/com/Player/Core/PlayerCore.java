/*
 * Stand-in for the camera SDK's com.Player.Core.PlayerCore, the live view player of a peephole
 * camera. This is a stand-in for a device: no video is received. Its state lives in memory and
 * moves as the app drives it (PlayP2P: connecting; the next state poll: playing, or an error when
 * uid, user or password is empty; Stop: stopped). Snapshots and recordings are written as small
 * files into <external storage>/snapShot (.png) and <external storage>/videorecord (.mp4), the
 * folders FolderExplorer lists. Alarm texts are queued by the device side with queueAlarm.
 * The app calls it from its worker threads, so the state is guarded by this object's lock.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PlayerCore {

    public static final int STATE_READY = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_CONNECT_FAILED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_BAD_USER = -101;
    public static final int STATE_BAD_PWD = -102;
    public static final int STATE_REJECTED = 111;

    /** Folder names under the external storage root, as FolderExplorer lists them. */
    public static final String SNAPSHOT_FOLDER = "snapShot";
    public static final String RECORD_FOLDER = "videorecord";

    /** Alarm texts sent by the device side, taken by CameraGetAlarmInfo. */
    private static final ConcurrentLinkedQueue<String> alarms = new ConcurrentLinkedQueue<String>();

    private final Context context;
    private ImageView view;
    private int state = STATE_READY;
    private String uid;
    private String user;
    private String pwd;
    private boolean pptMode;
    private boolean audioOpen;
    private boolean ppt;
    private boolean alarmOn;
    private boolean recording;
    private Date recordStart;

    public PlayerCore(Context context) {
        this.context = context;
    }

    /** Device side: queues one alarm text for the cameras whose alarm reading is on. */
    public static void queueAlarm(String info) {
        alarms.add(info);
    }

    public synchronized void InitParam(String name, int channel, ImageView view) {
        this.view = view;
        this.state = STATE_READY;
    }

    public synchronized void SetPPtMode(boolean mode) {
        this.pptMode = mode;
    }

    public synchronized void OpenAudio() {
        this.audioOpen = true;
    }

    public synchronized void PlayP2P(String uid, String user, String pwd, int channel, int streamType) {
        this.uid = uid;
        this.user = user;
        this.pwd = pwd;
        this.state = STATE_CONNECTING;
    }

    /** Stops playing; a recording in progress is finished and written. */
    public synchronized void Stop() {
        if (recording) {
            finishRecording();
        }
        state = STATE_STOPPED;
    }

    /**
     * Returns the camera state. A poll that finds the player connecting completes the connection:
     * playing when uid, user and password are all non-empty, else connect failed (no uid), bad user
     * or bad password; the new state is returned.
     */
    public synchronized int PlayCoreGetCameraPlayerState() {
        if (state == STATE_CONNECTING) {
            if (isEmpty(uid)) {
                state = STATE_CONNECT_FAILED;
            } else if (isEmpty(user)) {
                state = STATE_BAD_USER;
            } else if (isEmpty(pwd)) {
                state = STATE_BAD_PWD;
            } else {
                state = STATE_PLAYING;
            }
        }
        return state;
    }

    /** 1 while playing, else 0. */
    public synchronized int GetPlayerState() {
        return state == STATE_PLAYING ? 1 : 0;
    }

    public synchronized boolean GetIsPPT() {
        return ppt;
    }

    public synchronized void StartPPTAudio() {
        ppt = true;
    }

    public synchronized void StopPPTAudio() {
        ppt = false;
    }

    /** While playing, saves the current picture as a PNG named by the time into snapShot. */
    public synchronized void SetSnapPicture(boolean snap) {
        if (!snap || state != STATE_PLAYING) {
            return;
        }
        File dir = folder(SNAPSHOT_FOLDER);
        if (dir == null) {
            return;
        }
        writeFile(new File(dir, timeName(new Date()) + ".png"), encodePng(currentFrame()));
    }

    public synchronized boolean GetIsSnapVideo() {
        return recording;
    }

    /** true starts a recording while playing; false ends it and writes the file into videorecord. */
    public synchronized void SetSnapVideo(boolean record) {
        if (record) {
            if (!recording && state == STATE_PLAYING) {
                recording = true;
                recordStart = new Date();
            }
        } else if (recording) {
            finishRecording();
        }
    }

    /** Starts alarm reading; > 0 when it started (only while playing), else 0. */
    public synchronized int CameraStartGetAlarmInfo() {
        if (state != STATE_PLAYING) {
            return 0;
        }
        alarmOn = true;
        return 1;
    }

    public synchronized void CameraStopGetAlarmInfo() {
        alarmOn = false;
    }

    /** The next queued alarm while alarm reading is on, else null. */
    public synchronized TAlarmFrame CameraGetAlarmInfo() {
        if (!alarmOn) {
            return null;
        }
        String info = alarms.poll();
        if (info == null) {
            return null;
        }
        TAlarmFrame frame = new TAlarmFrame();
        frame.AlarmInfo = info;
        return frame;
    }

    private void finishRecording() {
        recording = false;
        File dir = folder(RECORD_FOLDER);
        if (dir == null) {
            return;
        }
        // No video is received; the file holds only an MP4 file-type box.
        byte[] ftyp = {
            0x00, 0x00, 0x00, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0x00, 0x00, 0x02, 0x00, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'
        };
        writeFile(new File(dir, timeName(recordStart) + ".mp4"), ftyp);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String timeName(Date date) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(date);
    }

    private static File folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private static void writeFile(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** The live view's bitmap as {width, height, pixels...}; one black pixel when it shows none. */
    private int[] currentFrame() {
        Drawable d = view != null ? view.getDrawable() : null;
        if (d instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) d).getBitmap();
            if (bmp != null && bmp.getWidth() > 0 && bmp.getHeight() > 0) {
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                int[] frame = new int[2 + w * h];
                frame[0] = w;
                frame[1] = h;
                bmp.getPixels(frame, 2, w, 0, 0, w, h);
                return frame;
            }
        }
        return new int[] {1, 1, 0xff000000};
    }

    /** Encodes {width, height, ARGB pixels...} as an 8-bit RGBA PNG. */
    private static byte[] encodePng(int[] frame) {
        int w = frame[0];
        int h = frame[1];
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    int p = frame[2 + y * w + x];
                    z.write((p >> 16) & 0xff);
                    z.write((p >> 8) & 0xff);
                    z.write(p & 0xff);
                    z.write((p >>> 24) & 0xff);
                }
            }
            z.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[] {8, 6, 0, 0, 0}); // 8 bits, RGBA, deflate, no filter set, no interlace
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
