package com.calrinex.freshair;

final class RegisterFinishRunner implements Runnable {

	final RegisterOkCallback callback;

	RegisterFinishRunner(final RegisterOkCallback parent) {
		callback = parent;
	}

	@Override
	public final void run() {
		// Posted to the UI thread so finishRegister runs there.
		RegisterActivity.finishRegister(callback.activity);
	}

}
