/*
 * Builds the list of configurable items for a device packet and labels each one for display. The
 * packet's value string picks a fixed list of item ids from the constants at the bottom. A second
 * pass over that list sets each item's localized name and display type and, for selectable items,
 * a data array with matching option labels. One id can mean different things for different device
 * types, so each label is chosen by the pair of type string and id. Packets whose value matches
 * none of the six known strings are left unchanged.
 */
package com.calrinex.freshair.player;

import com.calrinex.freshair.FreshAirApp;
import com.calrinex.freshair.R;
import com.calrinex.freshair.model.DataItem;
import com.calrinex.freshair.model.Packet;

/**
 * Holds only static members: the set-up routine, plus the item-id and display-type byte constants
 * it uses.
 */
public final class DeviceSetup {

    /**
     * Changes packet in place and returns nothing. packet itself must not be null, but a null
     * getValue() just matches no type, because each comparison calls equals on the literal.
     */
    public static final void initDeviceItems(Packet packet) {
        // The E00010000000012 list (13 items) and the E00010000000002 list (12 items) differ only
        // by the final POWER_CUT_RECOVERY entry.
        if ("E00010000000012".equals(packet.getValue())) {
            packet.setElements(new DataItem[] {
                new DataItem(DeviceSetup.DEVICE_STATUS, null),
                new DataItem(DeviceSetup.LOCATION, null),
                new DataItem(DeviceSetup.FILTER_SWITCH, null),
                new DataItem(DeviceSetup.WATCH_MODE, null),
                new DataItem(DeviceSetup.WIND_LEVEL, null),
                new DataItem(DeviceSetup.RING_MODE, null),
                new DataItem(DeviceSetup.AIR_SWITCH, null),
                new DataItem(DeviceSetup.AQI, null),
                new DataItem(DeviceSetup.TEMP_VALUE, null),
                new DataItem(DeviceSetup.HUMIDITY_VALUE, null),
                new DataItem(DeviceSetup.LIGHT_MODE, null),
                new DataItem(DeviceSetup.ERROR_STATUS, null),
                new DataItem(DeviceSetup.POWER_CUT_RECOVERY, null)
            });
        }else
            if ("E00010000000002".equals(packet.getValue())) {
                packet.setElements(new DataItem[] {
                    new DataItem(DeviceSetup.DEVICE_STATUS, null),
                    new DataItem(DeviceSetup.LOCATION, null),
                    new DataItem(DeviceSetup.FILTER_SWITCH, null),
                    new DataItem(DeviceSetup.WATCH_MODE, null),
                    new DataItem(DeviceSetup.WIND_LEVEL, null),
                    new DataItem(DeviceSetup.RING_MODE, null),
                    new DataItem(DeviceSetup.AIR_SWITCH, null),
                    new DataItem(DeviceSetup.AQI, null),
                    new DataItem(DeviceSetup.TEMP_VALUE, null),
                    new DataItem(DeviceSetup.HUMIDITY_VALUE, null),
                    new DataItem(DeviceSetup.LIGHT_MODE, null),
                    new DataItem(DeviceSetup.ERROR_STATUS, null)
                });
            }else
                if ("E00010000000003".equals(packet.getValue())) {
                    // Seven items with the same ids as the first seven of the longer lists; the
                    // second pass gives them labels from the lock_ strings instead.
                    packet.setElements(new DataItem[] {
                        new DataItem(DeviceSetup.DEVICE_STATUS, null),
                        new DataItem(DeviceSetup.LOCATION, null),
                        new DataItem(DeviceSetup.FILTER_SWITCH, null),
                        new DataItem(DeviceSetup.WATCH_MODE, null),
                        new DataItem(DeviceSetup.WIND_LEVEL, null),
                        new DataItem(DeviceSetup.RING_MODE, null),
                        new DataItem(DeviceSetup.AIR_SWITCH, null)
                    });
                }else
                if ("E00010000000006".equals(packet.getValue())) {
                    // Seven items from FILTER_SWITCH through AIR_SWITCH, then AQI and TEMP_VALUE,
                    // with no status or location entry.
                    packet.setElements(new DataItem[] {
                        new DataItem(DeviceSetup.FILTER_SWITCH, null),
                        new DataItem(DeviceSetup.WATCH_MODE, null),
                        new DataItem(DeviceSetup.WIND_LEVEL, null),
                        new DataItem(DeviceSetup.RING_MODE, null),
                        new DataItem(DeviceSetup.AIR_SWITCH, null),
                        new DataItem(DeviceSetup.AQI, null),
                        new DataItem(DeviceSetup.TEMP_VALUE, null)
                    });
                }else
                    if ("E00010000000004".equals(packet.getValue())) {
                        // Types E00010000000004 and E00010000000005 both get a single WATCH_MODE
                        // item; they differ only in the option labels set below.
                        packet.setElements(new DataItem[] {
                            new DataItem(DeviceSetup.WATCH_MODE, null)
                        });
                    }else
                        if ("E00010000000005".equals(packet.getValue())) {
                            packet.setElements(new DataItem[] {
                                new DataItem(DeviceSetup.WATCH_MODE, null)
                            });
                        }

        // This pass runs over whatever elements the packet now holds, including a list it already
        // had when its value matched none of the six strings; in that case no branch below matches
        // and the items stay untouched. A null list skips the pass.
        if (packet.getElements() != null) {

            for (DataItem item : packet.getElements()) {

                // Read again for each item but constant across the loop, so every item of one
                // packet goes through the same branch.
                String typeId = packet.getValue();
                // Both full-size types share one label table; inside it, only RING_MODE is treated
                // differently, and it is set up for E00010000000012 alone.
                if ("E00010000000012".equals(typeId) || "E00010000000002".equals(typeId)) {
                    // Java switch cases share one block scope, which is why the byte arrays below
                    // have distinct names (data, data1, data2, data3) or sit inside braces.
                    switch (item.getId()) {
                        case DeviceSetup.DEVICE_STATUS:
                            item.setName(FreshAirApp.getInstance().getString(R.string.online_state));
                            item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                            break;
                        case DeviceSetup.LOCATION:
                            item.setName(FreshAirApp.getInstance().getString(R.string.dev_des));
                            item.setType(DeviceSetup.TYPE_EDIT);
                            break;
                        // The braces keep this data array local to the case, so the WATCH_MODE
                        // case can declare its own data without a duplicate-variable error.
                        case DeviceSetup.FILTER_SWITCH: {
                            // Two bytes, 0x01 then 0x00, against the options on then off;
                            // WATCH_MODE, AIR_SWITCH and LIGHT_MODE repeat the same pair in the
                            // same order, while RING_MODE alone starts with 0x00.
                            byte[] data = {0x01, 0x00};
                            item.setName(FreshAirApp.getInstance().getString(R.string.air_filter));
                            item.setType(DeviceSetup.TYPE_SELECT);
                            item.setData(data);
                            item.setOptions(new String[] {
                                FreshAirApp.getInstance().getString(R.string.on),
                                FreshAirApp.getInstance().getString(R.string.off)
                            });
                            // In every selectable case, select() runs last, after the data and
                            // options arrays are in place.
                            item.select();
                        }
                            break;
                        case DeviceSetup.WATCH_MODE:
                            byte[] data = {0x01, 0x00};
                            item.setName(FreshAirApp.getInstance().getString(R.string.auto_mode));
                            item.setType(DeviceSetup.TYPE_SELECT);
                            item.setData(data);
                            item.setOptions(new String[] {
                                FreshAirApp.getInstance().getString(R.string.on),
                                FreshAirApp.getInstance().getString(R.string.off)
                            });
                            item.select();
                            break;
                        case DeviceSetup.WIND_LEVEL:
                            // Four bytes and four labels; as in every selectable item here, the
                            // data and options arrays have equal length.
                            byte[] data1 = {0x04, 0x03, 0x02, 0x01};
                            item.setName(FreshAirApp.getInstance().getString(R.string.wind_speed));
                            item.setType(DeviceSetup.TYPE_SELECT);
                            item.setData(data1);
                            item.setOptions(new String[] {
                                FreshAirApp.getInstance().getString(R.string.sleep),
                                FreshAirApp.getInstance().getString(R.string.low),
                                FreshAirApp.getInstance().getString(R.string.middle),
                                FreshAirApp.getInstance().getString(R.string.high)
                            });
                            item.select();

                            break;
                        case DeviceSetup.RING_MODE:
                            // For E00010000000002 the RING_MODE item is still in the list, but
                            // this check skips it, so this method gives it no name or type. data2
                            // lives inside this if-block, so the AIR_SWITCH case can reuse the
                            // name.
                            if ("E00010000000012".equals(typeId)) {
                                byte[] data2 = {0x00, 0x01};
                                item.setName(FreshAirApp.getInstance().getString(R.string.loop_mode));
                                item.setType(DeviceSetup.TYPE_SELECT);
                                item.setData(data2);
                                item.setOptions(new String[] {
                                    FreshAirApp.getInstance().getString(R.string.in),
                                    FreshAirApp.getInstance().getString(R.string.out)
                                });
                                item.select();
                            }
                            break;
                        case DeviceSetup.AIR_SWITCH:
                            byte[] data2 = {0x01, 0x00};
                            item.setName(FreshAirApp.getInstance().getString(R.string.anion));
                            item.setType(DeviceSetup.TYPE_SELECT);
                            item.setData(data2);
                            item.setOptions(new String[] {
                                FreshAirApp.getInstance().getString(R.string.on),
                                FreshAirApp.getInstance().getString(R.string.off)
                            });
                            item.select();
                            break;
                        // AQI, TEMP_VALUE and HUMIDITY_VALUE get only a name and a value type,
                        // with no data or options.
                        case DeviceSetup.AQI:
                            item.setName(FreshAirApp.getInstance().getString(R.string.pm));
                            item.setType(DeviceSetup.TYPE_VALUE_PM);
                            break;
                        case DeviceSetup.TEMP_VALUE:
                            item.setName(FreshAirApp.getInstance().getString(R.string.temp));
                            item.setType(DeviceSetup.TYPE_VALUE_TEMP);
                            break;
                        case DeviceSetup.HUMIDITY_VALUE:
                            item.setName(FreshAirApp.getInstance().getString(R.string.humidity));
                            item.setType(DeviceSetup.TYPE_VALUE_HUMIDITY);
                            break;
                        case DeviceSetup.LIGHT_MODE:
                            byte[] data3 = {0x01, 0x00};
                            item.setName(FreshAirApp.getInstance().getString(R.string.dev_light));
                            item.setType(DeviceSetup.TYPE_SELECT);
                            item.setData(data3);
                            item.setOptions(new String[] {
                                FreshAirApp.getInstance().getString(R.string.on),
                                FreshAirApp.getInstance().getString(R.string.off)
                            });
                            item.select();
                            break;
                        case DeviceSetup.ERROR_STATUS:
                            item.setName(FreshAirApp.getInstance().getString(R.string.dev_error));
                            item.setType(DeviceSetup.TYPE_EDIT);
                            break;
                        // POWER_CUT_RECOVERY is only in the E00010000000012 list, so this case is
                        // reached for that type alone.
                        case DeviceSetup.POWER_CUT_RECOVERY:
                            item.setName(FreshAirApp.getInstance().getString(R.string.dev_asc));
                            item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                            break;
                    }
                }else
                    if ("E00010000000003".equals(typeId)) {
                        // Same ids as above with other roles: AIR_SWITCH, WATCH_MODE and
                        // WIND_LEVEL become editable lock_ entries, FILTER_SWITCH and RING_MODE
                        // become display text, and no item gets data, options or select().
                        switch (item.getId()) {
                            case DeviceSetup.DEVICE_STATUS:
                                item.setName(FreshAirApp.getInstance().getString(R.string.online_state));
                                item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                                break;
                            case DeviceSetup.LOCATION:
                                item.setName(FreshAirApp.getInstance().getString(R.string.dev_des));
                                item.setType(DeviceSetup.TYPE_EDIT);
                                break;
                            case DeviceSetup.AIR_SWITCH:
                                item.setName(FreshAirApp.getInstance().getString(R.string.lock_close));
                                item.setType(DeviceSetup.TYPE_EDIT);
                                break;
                            case DeviceSetup.FILTER_SWITCH:
                                item.setName(FreshAirApp.getInstance().getString(R.string.lock_state));
                                item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                                break;
                            case DeviceSetup.WATCH_MODE:
                                item.setName(FreshAirApp.getInstance().getString(R.string.lock_alarm));
                                item.setType(DeviceSetup.TYPE_EDIT);
                                break;
                            case DeviceSetup.WIND_LEVEL:
                                item.setName(FreshAirApp.getInstance().getString(R.string.lock_open));
                                item.setType(DeviceSetup.TYPE_EDIT);
                                break;
                            // RING_MODE reuses the dev_asc label that POWER_CUT_RECOVERY gets for
                            // E00010000000012.
                            case DeviceSetup.RING_MODE:
                                item.setName(FreshAirApp.getInstance().getString(R.string.dev_asc));
                                item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                                break;
                        }
                    }else
                        if ("E00010000000006".equals(typeId)) {
                            // Only types are set for E00010000000006; setName is never called
                            // here, so each item keeps whatever name it already had.
                            switch (item.getId()) {
                                case DeviceSetup.FILTER_SWITCH:
                                case DeviceSetup.WATCH_MODE:
                                case DeviceSetup.WIND_LEVEL:
                                case DeviceSetup.RING_MODE:
                                case DeviceSetup.AIR_SWITCH:
                                case DeviceSetup.TEMP_VALUE:
                                    // Six of the seven ids become editable; only AQI below is
                                    // display text.
                                    item.setType(DeviceSetup.TYPE_EDIT);
                                    break;
                                case DeviceSetup.AQI:
                                    item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                                    break;
                            }
                        }else
                            if ("E00010000000004".equals(typeId)) {
                                // For E00010000000004 and E00010000000005, the lone WATCH_MODE
                                // item is display text yet still gets a two-byte data array, two
                                // option labels and select(). The two types differ only in those
                                // labels: rev_alarm and refuse_alarm here, on and off below.
                                switch (item.getId()) {
                                    case DeviceSetup.WATCH_MODE:
                                        byte[] data = {0x01, 0x00};
                                        item.setName(FreshAirApp.getInstance().getString(R.string.defence_disarm));
                                        item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                                        item.setData(data);
                                        item.setOptions(new String[] {
                                            FreshAirApp.getInstance().getString(R.string.rev_alarm),
                                            FreshAirApp.getInstance().getString(R.string.refuse_alarm)
                                        });
                                        item.select();
                                        break;
                                }
                            }else
                                if ("E00010000000005".equals(typeId)) {
                                    switch (item.getId()) {
                                        case DeviceSetup.WATCH_MODE:
                                            byte[] data = {0x01, 0x00};
                                            item.setName(FreshAirApp.getInstance().getString(R.string.defence_disarm));
                                            item.setType(DeviceSetup.TYPE_TEXT_SHOW);
                                            item.setData(data);
                                            item.setOptions(new String[] {
                                                FreshAirApp.getInstance().getString(R.string.on),
                                                FreshAirApp.getInstance().getString(R.string.off)
                                            });
                                            item.select();
                                            break;
                                    }
                                }
            }
        }
    }
    /**
     * Item ids. The feature ids run in sequence from 101 to 111, while LOCATION and DEVICE_STATUS
     * sit apart at 6 and 1. All are compile-time constants, as the switch case labels above
     * require, and every id is distinct, so no two cases collide.
     */
    public static final byte POWER_CUT_RECOVERY = 111;
    public static final byte ERROR_STATUS = 110;
    public static final byte LIGHT_MODE = 109;
    public static final byte HUMIDITY_VALUE = 108;
    public static final byte TEMP_VALUE = 107;
    public static final byte AQI = 106;
    public static final byte AIR_SWITCH = 105;
    public static final byte RING_MODE = 104;
    public static final byte WIND_LEVEL = 103;
    public static final byte WATCH_MODE = 102;
    public static final byte FILTER_SWITCH = 101;
    public static final byte LOCATION = 6;
    public static final byte DEVICE_STATUS = 1;

    /**
     * TYPE_SELECT and TYPE_TEXT_SHOW are both 1, and the three TYPE_VALUE_ constants are all 2, so
     * code reading getType() sees a selectable item and a text item, or any two value items, as
     * the same kind; only TYPE_EDIT, at 4, has a value of its own.
     */
    public static final byte TYPE_SELECT = 1;
    public static final byte TYPE_EDIT = 4;
    public static final byte TYPE_VALUE_PM = 2;
    public static final byte TYPE_VALUE_TEMP = 2;
    public static final byte TYPE_VALUE_HUMIDITY = 2;
    public static final byte TYPE_TEXT_SHOW = 1;
}
