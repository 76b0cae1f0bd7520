package com.calrinex.freshair.model;

/**
 * Mutable holder for one reading. Every field is set on its own, and strings stay null and numbers
 * 0 until set, so a level of 0 cannot be told apart from an unset level.
 */
public final class AirRecord
{
    private long timestamp;
    private String name;
    private String summary;
    private String category;
    private int level;
    private String code;
    private String unit;
    private String index;
    private String description;
    private String advice;

    public final String getName()
    {
        return name;
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * Stored as given, with no unit conversion.
     */
    public final void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final String getCategory()
    {
        return category;
    }

    public final void setCategory(String category)
    {
        this.category = category;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    public final String getSummary()
    {
        return summary;
    }

    public final void setCode(String code)
    {
        this.code = code;
    }

    public final String getCode()
    {
        return code;
    }

    public final void setUnit(String unit)
    {
        this.unit = unit;
    }

    public final String getUnit()
    {
        return unit;
    }

    public final void setIndex(String index)
    {
        this.index = index;
    }

    public final String getAdvice()
    {
        return advice;
    }

    public final void setAdvice(String advice)
    {
        this.advice = advice;
    }


}
