/*
 * The order text travels in the sms_body extra, which messaging apps take as the draft.
 */
package co.ci.b;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the SMS app with the order text, addressed to the shop's number.
 */
class SmsClickListener implements View.OnClickListener {

	private final BuyActivity activity;
	private final Dialog dialog;
	private final String text;

	SmsClickListener(BuyActivity activity, Dialog dialog, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// ACTION_SENDTO with an smsto: URI limits the choice to messaging apps and fills in the
		// recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + activity.getString(R.string.smsNumber)));
		intent.putExtra("sms_body", text);
		// The request code lets the activity's onActivityResult recognise this return.
		activity.startActivityForResult(intent, 543);
	}
}
