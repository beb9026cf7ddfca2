/*
 * Is both the Parse query callback and the listener of the dialog it builds, so the choice list
 * lives across the dialog's clicks and reaches the activity on OK.
 */
package co.ci.b;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import co.ci.b.model.Item;

import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Turns the items that the query found into Items and offers them as a multiple-choice list; OK
 * hands the chosen indexes, in the order they were chosen, to the activity.
 */
class ItemsFindCallback implements FindCallback<ParseObject>,
		DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {

	private final BuyActivity activity;
	private final ArrayList<Item> itemArrayList;
	private final List<Integer> choice = new ArrayList<>();

	ItemsFindCallback(BuyActivity activity, ArrayList<Item> itemArrayList) {
		this.activity = activity;
		this.itemArrayList = itemArrayList;
	}

	@Override
	public void done(List<ParseObject> objects, ParseException e) {
		// loaded is cleared if any row fails to convert, so one bad row drops the whole list and
		// shows the failure toast.
		boolean loaded = e == null;
		if (loaded) {
			try {
				Gson gson = new Gson();
				for (ParseObject object : objects) {
					// Each row goes through BuyActivity.convertToJson and then Gson, so its JSON
					// keys must match Item's fields.
					itemArrayList.add(gson.fromJson(
							BuyActivity.convertToJson(activity, object).toString(), Item.class));
				}
			} catch (ParseException | JSONException ex) {
				ex.printStackTrace();
				loaded = false;
			}
		}
		activity.loadingDialog.dismiss();
		if (!loaded) {
			Toast.makeText(activity, R.string.loadFailed, Toast.LENGTH_LONG).show();
			return;
		}
		// Row i of the dialog is item i, named by Item.toString; an empty result gives a dialog
		// with no rows.
		String[] names = new String[itemArrayList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = itemArrayList.get(i).toString();
		}
		new AlertDialog.Builder(activity).setTitle(R.string.chooseItems)
				.setMultiChoiceItems(names, null, this)
				.setPositiveButton(android.R.string.ok, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			choice.add(which);
		} else {
			// Integer.valueOf selects remove(Object), so the value is removed rather than the
			// element at that position; e.g. choice [3, 1] with 3 unchecked becomes [1].
			choice.remove(Integer.valueOf(which));
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// choice is empty if OK is pressed with nothing checked.
		activity.onBuyItemsSelected(choice, itemArrayList);
	}
}
