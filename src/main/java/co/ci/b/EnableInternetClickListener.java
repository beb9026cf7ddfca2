/*
 * Dismisses the given dialog, then hands off to BuyActivity.enableMobileData for the given
 * activity.
 */
package co.ci.b;

import android.app.Dialog;
import android.view.View;

class EnableInternetClickListener implements View.OnClickListener {

	private final BuyActivity activity;
	private final Dialog dialog;

	EnableInternetClickListener(BuyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		BuyActivity.enableMobileData(activity);
	}
}
