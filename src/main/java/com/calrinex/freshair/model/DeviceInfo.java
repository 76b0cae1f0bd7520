/*
 * Builds a DeviceInfo by matching a Packet's value against one fixed string and, on a match,
 * copying the packet key and elements 101 to 107 into fields in that order; the getters then only
 * return those fields.
 */
package com.calrinex.freshair.model;

/**
 * Read-only cateye description, built only through parse. Fields stay null, and entranceDoor 0,
 * unless the packet supplies them.
 */
public final class DeviceInfo
{
    private String deviceId;
    private byte entranceDoor;
    private String userAccount;
    private String devicePwd;
    private String host;
    private String userPwd;
    private String port;
    private String deviceAccount;

    private DeviceInfo()
    {
    }

    public static DeviceInfo parse(Packet packet)
    {
        DeviceInfo info = new DeviceInfo();
        // Any other value, including null, yields an instance with every field unset; a null
        // packet throws here, outside the try.
        if ("E00010000000006".equals(packet.getValue()))
        {
            // A missing element makes getElement return null, the next call throws, and the empty
            // catch keeps what was already copied: with element 103 absent, deviceId, userAccount
            // and devicePwd are set while host and everything after stay unset.
            try
            {
                info.deviceId = packet.getKey();
                info.userAccount = packet.getElement((byte) 101).getStringValue();
                info.devicePwd = packet.getElement((byte) 102).getStringValue();
                info.host = packet.getElement((byte) 103).getStringValue();
                info.userPwd = packet.getElement((byte) 104).getStringValue();
                info.deviceAccount = packet.getElement((byte) 105).getStringValue();
                info.entranceDoor = packet.getElement((byte) 106).getFirstByte();
                info.port = packet.getElement((byte) 107).getStringValue();
            } catch (Exception e)
            {
            }
        }
        return info;
    }

    public final String getDeviceId()
    {
        return deviceId;
    }

    public final byte getEntranceDoor()
    {
        return entranceDoor;
    }

    public final String getUserAccount()
    {
        return userAccount;
    }

    public final String getDevicePwd()
    {
        return devicePwd;
    }

    public final String getHost()
    {
        return host;
    }

    public final String getUserPwd()
    {
        return userPwd;
    }

    public final String getPort()
    {
        return port;
    }

    public final String getDeviceAccount()
    {
        return deviceAccount;
    }
}
