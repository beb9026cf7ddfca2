/*
 * Picks one of three outcomes after the wait: show the intro, retry, or give up with a long toast.
 */
package co.ci.b;

import android.app.ProgressDialog;
import android.widget.Toast;

import co.ci.b.util.NetworkChecker;

/**
 * Runs 5 s after mobile data was switched on: shows the intro once connected, else tries again
 * until MAX_RETRIES tries were made.
 */
class InternetRetryRunnable implements Runnable {

	static final int MAX_RETRIES = 3;
	private final BuyActivity activity;
	private final ProgressDialog progressDialog;

	InternetRetryRunnable(BuyActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// The progress dialog is closed before the check, so it is gone on every path.
		progressDialog.dismiss();
		if (NetworkChecker.isConnected(activity)) {
			activity.showEdukaanIntro();
		} else if (activity.retryCount < MAX_RETRIES) {
			BuyActivity.enableMobileData(activity);
		} else {
			Toast.makeText(activity, R.string.noInternet, Toast.LENGTH_LONG).show();
		}
	}
}
