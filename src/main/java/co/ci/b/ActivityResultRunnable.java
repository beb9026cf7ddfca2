/*
 * Dismisses the loading dialog first, then has BuyActivity show its order success screen for the
 * given activity.
 */
package co.ci.b;

import co.ci.b.util.LoadingDialog;

class ActivityResultRunnable implements Runnable {

	private final BuyActivity activity;
	private final LoadingDialog loader;

	ActivityResultRunnable(BuyActivity activity, LoadingDialog loader) {
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.dismiss();
		BuyActivity.showOrderSuccess(activity);
	}
}
