package com.calrinex.freshair;

final class RegisterFinishRunner implements Runnable {

	final RegisterOkCallback callback;

	RegisterFinishRunner(final RegisterOkCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		// Posted to the UI thread so startItcodeCountDown runs there.
		RegisterActivity.startItcodeCountDown(callback.activity);
	}

}
