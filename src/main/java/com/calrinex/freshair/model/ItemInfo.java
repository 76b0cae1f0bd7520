package com.calrinex.freshair.model;

/**
 * Entry with a title, a subtitle and a count. time stays 0 unless setTime is called.
 */
public final class ItemInfo
{
    private String title;
    private String subtitle;
    private int count;
    private long time = 0L;

    public ItemInfo()
    {
    }

    public ItemInfo(String title, String subtitle, int count)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    public final void setTime(long millis)
    {
        this.time = millis;
    }

    public final void setTitle(String title)
    {
        this.title = title;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public final int getCount()
    {
        return count;
    }

    public final long getTime()
    {
        return time;
    }
}
