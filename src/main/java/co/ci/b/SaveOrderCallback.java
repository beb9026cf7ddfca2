/*
 * Handles the result of the order cloud function: dismisses the loading dialog, then shows the
 * success screen or, on any ParseException, a long failure toast.
 */
package co.ci.b;

import android.widget.Toast;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class SaveOrderCallback implements FunctionCallback<Object> {

	private final BuyActivity activity;

	SaveOrderCallback(BuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(Object orderId, ParseException e) {
		activity.loadingDialog.dismiss();
		if (e == null) {
			BuyActivity.showOrderSuccess(activity);
		} else {
			Toast.makeText(activity, R.string.orderFailed, Toast.LENGTH_LONG).show();
		}
	}
}
