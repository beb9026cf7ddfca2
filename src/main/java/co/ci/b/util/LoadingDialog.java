/*
 * Indeterminate and not cancelable, so the user cannot close it and the code that shows it must
 * dismiss it.
 */
package co.ci.b.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with the given message.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setIndeterminate(true);
		setCancelable(false);
	}
}
