/*
 * Groups a key and a value string with an array of DataItem elements looked up by byte id;
 * DeviceInfo.parse reads its key, value and elements. The constructor passes the new packet to
 * DeviceSetup.initDeviceItems before returning, and getSelectedElements collects the items marked
 * by DataItem.select.
 */
package com.calrinex.freshair.model;

import com.calrinex.freshair.player.DeviceSetup;

import java.util.ArrayList;

public final class Packet
{
    private String key;
    private String value;
    private boolean flag;
    private DataItem[] elements;
    private DataItem[] selectedElements;

    public Packet(String key, String value)
    {
        this.key = key;
        this.value = value;
        DeviceSetup.initDeviceItems(this);
    }

    /**
     * Linear scan that returns the first element with a matching id, or null when the array is
     * unset or has no match.
     */
    public final DataItem getElement(byte elementId)
    {
        if (elements != null)
        {
            DataItem[] items = elements;
            int count = items.length;
            for (int i = 0; i < count; i++)
            {
                DataItem item = items[i];
                if (item.getId() == elementId)
                {
                    return item;
                }
            }
        }
        return null;
    }

    public final String getKey()
    {
        return key;
    }

    public final void setElementData(byte elementId, byte[] data)
    {
        // Unknown ids are ignored silently, so no element is created for them.
        DataItem element = getElement(elementId);
        if (element != null)
            element.setRaw(data);
    }

    public final void setFlag(boolean flag)
    {
        this.flag = flag;
    }

    public final void setElements(DataItem[] elements)
    {
        this.elements = elements;
    }

    public final String getValue()
    {
        return value;
    }

    public final boolean isFlag()
    {
        return flag;
    }

    public final DataItem[] getElements()
    {
        return elements;
    }

    public final DataItem[] getSelectedElements()
    {
        // The result is cached once built, so select calls or a new setElements array afterwards
        // are not reflected; if nothing is selected it stays null and the scan reruns on each
        // call.
        if (selectedElements == null && elements != null && elements.length > 0)
        {
            ArrayList selections = new ArrayList();
            DataItem[] items = elements;
            int length = items.length;
            for (int i = 0; i < length; i++)
            {
                DataItem item = items[i];
                if (item.isSelected())
                    selections.add(item);
            }
            int count = selections.size();
            if (count > 0)
            {
                selectedElements = new DataItem[count];
                selections.toArray(selectedElements);
            }
        }
        return selectedElements;
    }
}
