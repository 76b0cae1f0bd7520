/*
 * Pre-draw hook that sizes the live video area once the available-space layout has a measured
 * height.
 */
package com.calrinex.freshair;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CateyeLayoutListener implements ViewTreeObserver.OnPreDrawListener {

	final CateyeActivity activity;

	CateyeLayoutListener(final CateyeActivity parent) {
		activity = parent;
	}

	@Override
	public final boolean onPreDraw() {
		// Once the available space has been measured, give the live view 80% of its height
		if (activity.availableSpace <= 0) {
			activity.availableSpace = activity.findViewById(R.id.layout_avaspace)
					.getMeasuredHeight();
			// A measured height of 0 leaves availableSpace non-positive, so the next pre-draw
			// measures again; once it is positive, later calls change nothing.
			if (activity.availableSpace > 0) {
				final View video = activity.findViewById(R.id.rl_live);
				final ViewGroup.LayoutParams params = video.getLayoutParams();
				// For example, a measured 500 px gives the live view a height of 400 px.
				params.height = (int) (activity.availableSpace * 0.8f);
				video.setLayoutParams(params);
			}
		}
		// Returning true lets every draw go ahead.
		return true;
	}

}
