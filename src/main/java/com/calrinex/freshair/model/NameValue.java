/*
 * Immutable pair of name and value strings with an enabled flag fixed at construction.
 */
package com.calrinex.freshair.model;

public final class NameValue
{
    private String name;
    private String value;
    private boolean enabled;

    /**
     * Delegates with enabled set to false.
     */
    public NameValue(String name, String value)
    {
        this(name, value, false);
    }

    public NameValue(String name, String value, boolean enabled)
    {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

    public final String getName()
    {
        return name;
    }

    public final String getValue()
    {
        return value;
    }
}
