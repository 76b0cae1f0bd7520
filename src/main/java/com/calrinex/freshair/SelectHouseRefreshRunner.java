package com.calrinex.freshair;

final class SelectHouseRefreshRunner implements Runnable {

	final SelectHouseCallback callback;

	SelectHouseRefreshRunner(final SelectHouseCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		// Posted on both success and failure to redraw the house views.
		callback.activity.showHouses();
	}

}
