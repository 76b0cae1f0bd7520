/*
 * One addressable element of a Packet: a byte id fixed at construction plus a raw byte payload
 * that the value getters decode on demand, as a first byte, a big-endian short or GBK text. select
 * only ever sets the selected flag, which Packet.getSelectedElements reads to collect chosen
 * items.
 */
package com.calrinex.freshair.model;

import java.io.UnsupportedEncodingException;

public final class DataItem
{
    private byte id;
    private byte type;
    private String name;
    private byte[] raw;
    private byte[] data;
    private String[] options;
    private boolean selected;

    public DataItem(byte id, byte[] raw)
    {
        this.id = id;
        this.raw = raw;
    }

    public final byte getId()
    {
        return id;
    }

    public final void setType(byte type)
    {
        this.type = type;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setRaw(byte[] raw)
    {
        this.raw = raw;
    }

    public final void setOptions(String[] options)
    {
        this.options = options;
    }

    public final void setData(byte[] data)
    {
        this.data = data;
    }

    public final byte[] getRaw()
    {
        return raw;
    }

    public final String getName()
    {
        return name;
    }

    public final byte[] getData()
    {
        return data;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void select()
    {
        this.selected = true;
    }

    public final String[] getOptions()
    {
        return options;
    }

    /**
     * Null and zero-length payloads count alike as absent for every decoding getter.
     */
    public final boolean hasRaw()
    {
        return raw != null && raw.length > 0;
    }

    public final byte getFirstByte()
    {
        return hasRaw() ? raw[0] : -1;
    }

    public final short getShortValue()
    {
        byte high, low;
        // Only one- or two-byte payloads decode; null, empty and longer payloads return -1.
        switch (hasRaw() ? (raw == null ? 0 : raw.length) : 0)
        {
            case 2:
                high = raw[0];
                low = raw[1];
                break;

            case 1:
                high = raw[0];
                low = 0;
                break;

            default:
                return -1;
        }
        // Masking stops sign extension: bytes 0x01 0x02 give 258, a single 0x05 becomes the high
        // byte and gives 1280, and 0xFF 0x10 gives (short) 0xFF10, which is -240.
        return (short) ((high & 0xFF) << 8 | low & 0xFF);
    }

    public final String getStringValue()
    {
        if (hasRaw())
        {
            try
            {
                // If the GBK charset is unsupported, the trace is printed and null is returned, as
                // for an absent payload.
                return new String(raw, "GBK");//中文支持
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
}
