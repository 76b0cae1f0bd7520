package com.calrinex.freshair.model;

/**
 * Read-only device description, built only through parse. Fields stay null, and status 0, unless
 * the packet supplies them.
 */
public final class DeviceInfo
{
    private String deviceId;
    private byte status;
    private String name;
    private String model;
    private String version;
    private String address;
    private String location;
    private String serial;

    private DeviceInfo()
    {
    }

    public static DeviceInfo parse(Packet packet)
    {
        DeviceInfo info = new DeviceInfo();
        // Any other packet value yields an empty info with every field null.
        if ("E00010000000006".equals(packet.getValue()))
        {
            // A missing element makes getElement return null and throws here. Fields read before
            // that point are kept and the rest stay null.
            try
            {
                info.deviceId = packet.getKey();
                info.name = packet.getElement((byte) 101).getStringValue();
                info.model = packet.getElement((byte) 102).getStringValue();
                info.version = packet.getElement((byte) 103).getStringValue();
                info.address = packet.getElement((byte) 104).getStringValue();
                info.serial = packet.getElement((byte) 105).getStringValue();
                // The first raw byte, or -1 when the element holds no bytes.
                info.status = packet.getElement((byte) 106).getFirstByte();
                info.location = packet.getElement((byte) 107).getStringValue();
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

    public final byte getStatus()
    {
        return status;
    }

    public final String getName()
    {
        return name;
    }

    public final String getModel()
    {
        return model;
    }

    public final String getVersion()
    {
        return version;
    }

    public final String getAddress()
    {
        return address;
    }

    public final String getLocation()
    {
        return location;
    }

    public final String getSerial()
    {
        return serial;
    }
}
