package com.calrinex.freshair;

import android.support.v4.view.ViewPager;

final class InfoPageChangeListener implements ViewPager.OnPageChangeListener {
    final InfoActivity activity;

    InfoPageChangeListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
    }

    /**
     * Every page selection marks the tab with the new index through selectTab. The scroll
     * callbacks do nothing.
     */
    @Override
    public final void onPageSelected(int position) {
        InfoActivity.selectTab(activity, position);
    }
}
