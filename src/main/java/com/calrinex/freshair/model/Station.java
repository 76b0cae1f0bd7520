package com.calrinex.freshair.model;

/**
 * Holds a station's name, code, address, region and rank. The strings stay null and rank stays 0
 * until set.
 */
public final class Station
{
    private String name;
    private String code;
    private String address;
    private int rank;
    private String region;

    public final String getName()
    {
        return name;
    }

    public final void setRank(int rank)
    {
        this.rank = rank;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getAddress()
    {
        return address;
    }

    public final void setAddress(String address)
    {
        this.address = address;
    }

    public final String getRegion()
    {
        return region;
    }

    public final void setRegion(String region)
    {
        this.region = region;
    }

    public final int getRank()
    {
        return rank;
    }

    public final void setCode(String code)
    {
        this.code = code;
    }

    public final String getCode()
    {
        return code;
    }
}
