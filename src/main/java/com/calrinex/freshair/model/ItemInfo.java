/*
 * Mutable account entry holding an account, a password, an int flag and a long session id, with
 * setters able to change each after construction.
 */
package com.calrinex.freshair.model;

/**
 * Entry with an account, a password and a flag. sessionId stays 0 unless setSessionId is called.
 */
public final class ItemInfo
{
    private String account;
    private String password;
    private int flag;
    private long sessionId = 0L;

    /**
     * Leaves account and password null and flag 0 until the setters run.
     */
    public ItemInfo()
    {
    }

    /**
     * Stores the three values as passed, without checks.
     */
    public ItemInfo(String account, String password, int flag)
    {
        this.account = account;
        this.password = password;
        this.flag = flag;
    }

    public final String getAccount()
    {
        return account;
    }

    public final void setFlag(int flag)
    {
        this.flag = flag;
    }

    public final void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }

    public final void setAccount(String account)
    {
        this.account = account;
    }

    public final String getPassword()
    {
        return password;
    }

    public final void setPassword(String password)
    {
        this.password = password;
    }

    public final int getFlag()
    {
        return flag;
    }

    public final long getSessionId()
    {
        return sessionId;
    }
}
