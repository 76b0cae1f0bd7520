/*
 * Animates the screen while a drawer slides. The activity's content view shrinks from full size to
 * 0.8 and shifts sideways by the drawer's measured width times the slide offset, pivoting on its
 * vertical centre at the edge the drawer comes from. A drawer tagged LEFT also scales itself from
 * 0.7 to 1.0 and fades from 0.6 to full alpha. The opened, closed and state-change callbacks do
 * nothing.
 */
package com.calrinex.freshair.ui;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

final class DrawerSlideListener implements DrawerListener {

	final BaseFragmentActivity activity;

	DrawerSlideListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void onDrawerSlide(View drawerView, float slideOffset) {

		//		slideOffset = 1 表示 完全展开
		//		slideOffset = 0 表示 完全闭合
		//		contentView从0.8 -> 1.0
		float contentScale = 0.8f + (1 - slideOffset) * 0.2f;	//0.8 -> 1.0

		// Each drawer view needs a non-null tag, since equals is called on it; any tag other than
		// LEFT takes the right-hand branch.
		if (drawerView.getTag().equals("LEFT")) {

			// At offset 0.5 the drawer scale is 1.0 - 0.5 * 0.3 = 0.85, while the content scale
			// above is 0.8 + 0.5 * 0.2 = 0.9.
			float drawerScale = 1.0f - (1.0f -slideOffset) * 0.3f;	//1.0 -> 0.7

			ViewHelper.setScaleX(drawerView, drawerScale);
			ViewHelper.setScaleY(drawerView, drawerScale);

			float alphaFactor = 0.6f + slideOffset * 0.4f;	//0.6 -> 1.0
			// older platforms need the animation proxy to change alpha
			if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY) {
				com.nineoldandroids.view.animation.AnimatorProxy.wrap(drawerView).setAlpha(alphaFactor);
			} else {
				drawerView.setAlpha(alphaFactor);
			}

			ViewHelper.setTranslationX(activity.contentView, drawerView.getMeasuredWidth() * slideOffset);
			ViewHelper.setPivotX(activity.contentView,0);
			ViewHelper.setPivotY(activity.contentView,activity.contentView.getMeasuredHeight()/2);

		} else {
			ViewHelper.setTranslationX(activity.contentView, -drawerView.getMeasuredWidth() * slideOffset);
			ViewHelper.setPivotX(activity.contentView,activity.contentView.getMeasuredWidth());
			ViewHelper.setPivotY(activity.contentView,activity.contentView.getMeasuredHeight()/2);

		}
		
		activity.contentView.invalidate();
		ViewHelper.setScaleX(activity.contentView, contentScale);
		ViewHelper.setScaleY(activity.contentView, contentScale);
	}

	public void onDrawerOpened(View drawerView) {}
	public void onDrawerClosed(View drawerView) {}
	public void onDrawerStateChanged(int newState) {}
}
