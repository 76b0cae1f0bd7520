/*
 * Shows two tabs of messages in a ViewPager: tab 0 is the platform list and tab 1 is the alarm
 * list, each an XListView with pull-to-refresh. Both load through Api.fetchMessages with a page
 * size of 10, using type 3 for platforms and 4 for alarms, and the response objects post results
 * back as Messages. In onMessage, arg1 names the tab, and what 1 replaces the list, 2 appends to
 * it and 15 removes one record. currentTab decides which list refresh, load-more and finishRefresh
 * act on.
 */
package com.calrinex.freshair;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calrinex.freshair.adapter.AlarmInfoAdapter;
import com.calrinex.freshair.adapter.PlatformAdapter;
import com.calrinex.freshair.adapter.ViewPageAdapter;
import com.calrinex.freshair.model.AirRecord;
import com.calrinex.freshair.network.Api;
import com.calrinex.freshair.player.DateUtils;
import com.calrinex.freshair.ui.BaseActivity;
import com.calrinex.freshair.ui.RefreshListener;
import com.calrinex.freshair.ui.XListView;

import java.util.ArrayList;

public class InfoActivity extends BaseActivity
	implements RefreshListener
{
	private ViewPager viewPager;

	private TextView tabs[];

	private int tabColorSelected;

	private int tabColorNormal;

	private TextView platformFlag;

	private TextView alarmFlag;

	private XListView platformList;

	private XListView alarmList;
	PlatformAdapter platformAdapter;
	private AlarmInfoAdapter alarmAdapter;

	/**
	 * 0 for platforms, 1 for alarms; set only by switchTab.
	 */
	private int currentTab;

	/**
	 * Start id passed as the first argument of fetchMessages; onRefresh resets it to 0 before
	 * reloading.
	 */
	long platformStartId;

	long alarmStartId;

	/**
	 * Read in onFirstResume from the "max_platformId" preference, defaulting to 0; maxAlarmId uses
	 * "max_alarmId" the same way.
	 */
	long maxPlatformId;

	long maxAlarmId;

	/**
	 * Any value other than 1 is sent as 2, so requests only ever carry 1 (replace) or 2 (append);
	 * loadPlatforms maps its argument the same way.
	 */
	private void loadAlarms(int what, boolean showToast)
	{
		if (what == 1) {
			requestAlarms(what, showToast);
		} else {
			requestAlarms(2, showToast);
		}
	}

	/**
	 * Recolors the tabs without moving the pager, for callers that already changed the page.
	 */
	static void selectTab(InfoActivity activity, int tab)
	{
		activity.switchTab(tab, false);
	}

	private void loadPlatforms(int what)
	{
		if (what == 1) {
			requestPlatforms(1);
		} else {
			requestPlatforms(2);
		}
	}

	private void requestAlarms(int what, boolean showToast)
	{
		Api.fetchMessages(alarmStartId, 10, 4, new InfoAlarmResponse(this, showToast, what));
	}

	private void requestPlatforms(int what)
	{
		Api.fetchMessages(platformStartId, 10, 3, new InfoPlatformResponse(this, what));
	}

	/**
	 * Only 0 and 1 change tab colors; any other value still sets currentTab. scrollPager false
	 * leaves the pager where it is.
	 */
	final void switchTab(int tab, boolean scrollPager)
	{
		currentTab = tab;
		switch (tab) {
		case 0:
			tabs[0].setTextColor(tabColorSelected);
			tabs[1].setTextColor(tabColorNormal);
			break;

		case 1:
			tabs[1].setTextColor(tabColorSelected);
			tabs[0].setTextColor(tabColorNormal);
		}

		if (scrollPager) {
			viewPager.setCurrentItem(tab, true);
		}
	}

	/**
	 * Stops both refresh and load-more spinners of the current tab's list and stamps the current
	 * time as its refresh time.
	 */
	private void finishRefresh()
	{
		if (currentTab == 0) {
			platformList.stopRefresh();
			platformList.stopLoadMore();
			platformList.setRefreshTime(DateUtils.getCurrentTime());
		} else if (currentTab == 1) {
			alarmList.stopRefresh();
			alarmList.stopLoadMore();
			alarmList.setRefreshTime(DateUtils.getCurrentTime());
		}
	}

	@Override
	public final void onFirstResume()
	{
		SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("smartdoor", MODE_PRIVATE);
		maxPlatformId = sharedpreferences.getLong("max_platformId", 0L);
		maxAlarmId = sharedpreferences.getLong("max_alarmId", 0L);
		loadPlatforms(1);
		loadAlarms(1, false);
	}

	@Override
	public final void onMessage(Message message)
	{
		ArrayList records = null;
		int tab = message.arg1;
		switch (message.what) {
		default:
			break;

		// Removes one record from the adapter of the tab named in arg1.
		case 15:
			AirRecord airRecord = (AirRecord) message.obj;
			if (tab == 0) {
				platformAdapter.removePlatform(airRecord);
			} else if (tab == 1) {
				alarmAdapter.removeAlarm(airRecord);
			}
			break;

		case 2:
			int i;
			if (tab == 0) {
				if (message.obj != null) {
					records = (ArrayList) message.obj;
					platformAdapter.addPlatforms(records);
				}
				// A null result counts as 0 records. Load-more stays on only after a full page,
				// e.g. 10 records enable it and 7 disable it.
				i = records == null ? 0 : records.size();
				platformList.setPullLoadEnabled(i >= 10);
			} else if (tab == 1) {
				if (message.obj != null) {
					records = (ArrayList) message.obj;
					alarmAdapter.addAlarms(records);
				}
				i = records == null ? 0 : records.size();
				alarmList.setPullLoadEnabled(i >= 10);
			}
			finishRefresh();
			break;

		// Replaces the list. When obj is null the adapter keeps its old entries, but load-more is
		// still turned off.
		case 1:
			int j;
			if (tab == 0) {
				if (message.obj != null) {
					records = (ArrayList) message.obj;
					platformAdapter.setPlatforms(records);
				}
				j = records == null ? 0 : records.size();
				platformList.setPullLoadEnabled(j >= 10);
				// arg2 above zero shows the tab's flag view and zero or less hides it.
				platformFlag.setVisibility(message.arg2 > 0 ? View.VISIBLE : View.GONE);
			} else if (tab == 1) {
				if (message.obj != null) {
					records = (ArrayList) message.obj;
					alarmAdapter.setAlarms(records);
				}
				j = records == null ? 0 : records.size();
				alarmList.setPullLoadEnabled(j >= 10);
				alarmFlag.setVisibility(message.arg2 > 0 ? View.VISIBLE : View.GONE);
			}
			finishRefresh();
			break;
		}
	}

	@Override
	public final void onRefresh()
	{
		if (currentTab == 0) {
			// Refresh restarts from id 0 and asks for a replace (1); load-more keeps the current
			// start id and asks for an append (2).
			platformStartId = 0L;
			loadPlatforms(1);
		} else if (currentTab == 1) {
			alarmStartId = 0L;
			loadAlarms(1, true);
		}
	}

	@Override
	public final void onLoadMore()
	{
		if (currentTab == 0)
			loadPlatforms(2);
		else if (currentTab == 1)
			loadAlarms(2, true);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.tv_platform:
			switchTab(0, true);
			return;
		case R.id.tv_alarm:
			switchTab(1, true);
			return;
		case R.id.topbar_back:
			finish();
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_info);
		setTopBar(true, R.string.info_center, -1);
		View pages[] = {
				getLayoutInflater().inflate(R.layout.page_platform, null),
				getLayoutInflater().inflate(R.layout.page_alarm, null)
		};
		tabs = (new TextView[] {
				(TextView) findViewById(R.id.tv_platform),
				(TextView) findViewById(R.id.tv_alarm)
		});
		tabs[0].setOnClickListener(this);
		tabs[1].setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new ViewPageAdapter(pages));
		// Keeps the tabs in step with swipes made through the pager.
		viewPager.setOnPageChangeListener(new InfoPageChangeListener(this));
		tabColorSelected = getResources().getColor(R.color.bt_bg);
		tabColorNormal = getResources().getColor(R.color.black);
		platformFlag = (TextView) findViewById(R.id.tv_flag_platform);
		alarmFlag = (TextView) findViewById(R.id.tv_flag_alarm);
		// Must run after the tabs and both colors are set, since switchTab reads them.
		switchTab(0, false);
		// The inflated page layouts are themselves XListViews, so they are cast directly.
		platformList = (XListView) pages[0];
		platformList.setPullLoadEnabled(false);
		platformList.showHeader();
		platformList.setRefreshListener(this);
		platformList.setOnItemClickListener(new InfoItemClickListener(this));
		// Only the platform list gets an item click listener, and only its adapter receives the
		// activity handler.
		platformList.setAdapter(platformAdapter = new PlatformAdapter(handler, this));
		alarmList = (XListView) pages[1];
		alarmList.setPullLoadEnabled(false);
		alarmList.showHeader();
		alarmList.setRefreshListener(this);
		alarmList.setAdapter(alarmAdapter = new AlarmInfoAdapter(this));

	}
}
