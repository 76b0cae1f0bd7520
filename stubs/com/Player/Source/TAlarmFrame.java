/*
 * Stand-in for the camera SDK's com.Player.Source.TAlarmFrame (an alarm reported by the camera).
 * This is a stand-in: it only carries the alarm text the app shows.
 */
package com.Player.Source;

public class TAlarmFrame {
    /** The alarm text, shown by CateyeActivity. */
    public String AlarmInfo;

    public TAlarmFrame() {
    }
}
