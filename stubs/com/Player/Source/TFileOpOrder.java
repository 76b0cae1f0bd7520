/*
 * Stand-in for the camera SDK's com.Player.Source.TFileOpOrder, a file order sent by the device
 * (see NewAllStreamParser.Client_SFIGetOpFileOrder). This is a stand-in with the fields that
 * LocalModeThread reads.
 */
package com.Player.Source;

public class TFileOpOrder {
    /** 0 read; 1 write, or delete when iFileDataLen is not positive. */
    public int iOrderId;
    /** File name, relative to NewAllStreamParser.sSaveModeDirName. */
    public String sFileName;
    /** Request id, sent back with the answer. */
    public int iRequId;
    /** Length of the data to write. */
    public int iFileDataLen;

    public TFileOpOrder() {
    }
}
