package com.calrinex.freshair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EntranceJobsTest extends AppTestBase {

    private EntranceActivity entrance(int row) throws Exception {
        SelectHouseActivity s = login();
        await(() -> s.houses != null);
        click(s, R.id.view_house1);
        DeviceClassActivity d = next(DeviceClassActivity.class);
        await(() -> d.findViewById(row) != null);
        d.findViewById(row).performClick();
        return next(EntranceActivity.class);
    }

    @Test
    public void probe() throws Exception {
        EntranceActivity e = entrance(30);
        System.out.println("pm=" + text(e, R.id.view_pm_value) + " temp=" + text(e, R.id.view_temp));
        boolean r = e.findViewById(R.id.view_cateye).performLongClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        System.out.println("long " + r + " dialog " + dlg);
        if (dlg instanceof AlertDialog) {
            ListView lv = ((AlertDialog) dlg).getListView();
            System.out.println("items " + lv.getAdapter().getCount() + " " + lv.getAdapter().getItem(0) + " " + lv.getAdapter().getItem(1));
            shadowOf(lv).performItemClick(0);
            System.out.println("next " + shadowOf(e).getNextStartedActivity());
        }
    }
}
