/*
 * Plays BuyActivity's sixth sound id once the dialog is on screen, so the sound starts together
 * with the dialog.
 */
package co.ci.b;

import android.content.DialogInterface;

class SmsDialogShowListener implements DialogInterface.OnShowListener {

	private final BuyActivity activity;

	SmsDialogShowListener(BuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		activity.playSound(BuyActivity.soundIds[5]);
	}
}
