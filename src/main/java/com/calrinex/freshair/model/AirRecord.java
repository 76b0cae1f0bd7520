/*
 * Plain bean for one message record: each getter and setter reads or writes only its own field,
 * with no checks, copying or conversion, so values come back exactly as they were stored.
 */
package com.calrinex.freshair.model;

/**
 * Mutable holder for one server message. Every field is set on its own, and strings stay null and
 * numbers 0 until set, so a type of 0 cannot be told apart from an unset type.
 */
public final class AirRecord
{
    /**
     * Numeric id, unlike the string ids beside it; 0 until setId runs.
     */
    private long id;
    private String content;
    /**
     * A string kept apart from the int type field; nothing here keeps the two in step.
     */
    private String typeId;
    /**
     * Stored as given, without any URL check.
     */
    private String picLink;
    private int type;
    private String title;
    private String link;
    private String deviceId;
    /**
     * Stored as given and independent of dateText; setting one never changes the other, so callers
     * fill both if both are read.
     */
    private String timestamp;
    private String dateText;

    public final String getContent()
    {
        return content;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    public final void setId(long id)
    {
        this.id = id;
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final String getTimestamp()
    {
        return timestamp;
    }

    public final void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public final String getPicLink()
    {
        return picLink;
    }

    public final void setPicLink(String picLink)
    {
        this.picLink = picLink;
    }

    public final long getId()
    {
        return id;
    }

    public final void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }

    public final String getTypeId()
    {
        return typeId;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setLink(String link)
    {
        this.link = link;
    }

    public final String getLink()
    {
        return link;
    }

    public final void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public final String getDateText()
    {
        return dateText;
    }

    public final void setDateText(String dateText)
    {
        this.dateText = dateText;
    }


}
