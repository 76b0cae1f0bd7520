/*
 * Bean holding name, date, url and content strings plus an int code; each setter stores its value
 * as given and each getter returns it unchanged.
 */
package com.calrinex.freshair.model;

/**
 * Holds the update file's name, date, url, date and content. The strings stay null and date stays 0
 * until set.
 */
public final class Station
{
    private String name;
    private String date;
    private String url;
    /**
     * The only numeric field, 0 until setCode runs; date, by contrast, is kept as a string.
     */
    private int code;
    private String content;

    public final String getName()
    {
        return name;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final String getContent()
    {
        return content;
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setDate(String date)
    {
        this.date = date;
    }

    public final String getDate()
    {
        return date;
    }
}
