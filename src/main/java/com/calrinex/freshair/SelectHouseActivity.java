/*
 * Lets the user pick one of up to two houses. On first resume it shows progress, requests the
 * house list through SelectHouseCallback and starts the app's info service. On later resumes it
 * redraws the house tiles from the houses list. A tile with a matching entry stores that entry as
 * the app's current house and opens DeviceClassActivity; a tile without one opens
 * EnableHouseActivity. Drawer rows open the settings, info and web screens, and onDestroy asks the
 * app to destroy its player client.
 */
package com.calrinex.freshair;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinex.freshair.model.NameValue;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.ui.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 选择房子
 */
public class SelectHouseActivity extends BaseFragmentActivity {
    /**
     * Not assigned within this class; null and empty are both treated as no houses.
     */
    ArrayList houses;
    private TextView house1View;
    private TextView house2View;
    /**
     * Makes the first onResume skip showHouses; from the second resume on, each resume redraws the
     * tiles.
     */
    private boolean resumed = false;

    /**
     * Only the first two entries are drawn, each with the bound-house icon above and the
     * click_house text plus the entry value. Size 0 leaves the tiles as laid out, and size 1
     * changes only the first tile. For example, three houses draw entries 0 and 1 and ignore entry
     * 2.
     */
    final void showHouses() {
        int size = this.houses != null ? this.houses.size() : 0;
        Drawable image = getResources().getDrawable(R.drawable.ic_house_bind);
        getResources().getDrawable(R.drawable.ic_house);
        if (size <= 0) {
            return;
        }
        if (size == 1) {
            NameValue house1 = (NameValue) this.houses.get(0);
            house1View.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
            house1View.setText(getString(R.string.click_house) + house1.getValue());
            return;
        }
        NameValue house1 = (NameValue) this.houses.get(0);
        NameValue house2 = (NameValue) this.houses.get(1);
        house1View.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        house1View.setText(getString(R.string.click_house) + house1.getValue());
        house2View.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        house2View.setText(getString(R.string.click_house) + house2.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecthourse);
        initDrawer();
        setTopBar(R.string.select_house);
        house1View = (TextView) findViewById(R.id.view_house1);
        house2View = (TextView) findViewById(R.id.view_house2);
        house1View.setOnClickListener(this);
        house2View.setOnClickListener(this);
    }

    @Override
    public final void onFirstResume() {
        showProgress(getString(R.string.waitting));
        Api.fetchHouses(new SelectHouseCallback(this));
        FreshAirApp.getInstance().startInfoService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            showHouses();
        }
        this.resumed = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_house1:
                // Tile 1 needs at least one entry and tile 2 at least two; otherwise the user is
                // sent to enable a house.
                if (this.houses == null || houses.size() <= 0) {
                    startActivity(new Intent(this, EnableHouseActivity.class));
                    break;
                }
                // currentHouse is the value HeartbeatTask reads to decide whether, and for which
                // name, it sends heartbeats.
                FreshAirApp.getInstance().currentHouse = (NameValue) this.houses.get(0);
                startActivity(new Intent(this, DeviceClassActivity.class));
                break;
            case R.id.view_house2:
                if (this.houses == null || houses.size() <= 1) {
                    startActivity(new Intent(this, EnableHouseActivity.class));
                    break;
                }
                FreshAirApp.getInstance().currentHouse = (NameValue) this.houses.get(1);
                startActivity(new Intent(this, DeviceClassActivity.class));
                break;
            case R.id.layout_setting:// 设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.layout_info:// 资讯
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.layout_apprec:// 应用推荐
                // Only a title resource id is put on the intent here; no url extra is set.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", R.string.app_rec);
                startActivity(intent);
                break;
            case R.id.layout_appstore:// 应用商店
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", R.string.app_store);
                startActivity(intent);
                break;
            case R.id.topbar_back:
                finish();
                break;
            case R.id.topbar_action:
                // 点击抽屉开关
                toggleDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the player client is released while this activity still
        // exists.
        FreshAirApp.getInstance().destroyPlayerClient();
        super.onDestroy();
    }
}
