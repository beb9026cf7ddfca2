/*
 * Hosts an ordering flow in which fragments call back into this activity through listener
 * interfaces, and the activity swaps fragments in the containerBuy view and plays prompt sounds at
 * some steps. On creation it shows an intro fragment when the network is up, or else a yes/no
 * dialog offering to switch mobile data on. Item lists pass from one fragment to the next either
 * as an ArrayList or as Gson JSON, and each step goes on the back stack so Back returns to the
 * previous one. A finished order goes to a Parse cloud function when online, or is turned into
 * plain text for an SMS prompt when offline.
 */
package co.ci.b;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import co.ci.b.fragments.EdukanIntro;
import co.ci.b.fragments.EdukaanListener;
import co.ci.b.fragments.ItemListener;
import co.ci.b.fragments.OrderConfirmListener;
import co.ci.b.fragments.OrderDetailFragment;
import co.ci.b.fragments.OrderFragment;
import co.ci.b.fragments.OrderListener;
import co.ci.b.fragments.OrderQtyFragment;
import co.ci.b.fragments.OrderQtyListener;
import co.ci.b.model.Item;
import co.ci.b.util.ActionBarStyler;
import co.ci.b.util.AudioPlayer;
import co.ci.b.util.ConfigKey;
import co.ci.b.util.ConfigLoader;
import co.ci.b.util.LoadingDialog;
import co.ci.b.util.NetworkChecker;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends AppCompatActivity implements OrderListener, ItemListener,
		OrderConfirmListener, OrderQtyListener, EdukaanListener {
	/**
	 * Holds the activity itself, so dialogs and helpers built here use this activity as their
	 * context.
	 */
	Context context = this;
	FragmentManager fragmentManager;
	/**
	 * Incremented on each call to enableMobileData.
	 */
	int retryCount = 0;
	ConfigLoader config;
	public static String pendingItems = "";
	public static String pendingCity = "";
	public LoadingDialog loadingDialog;
	/**
	 * Sound resource ids loaded in onCreate from the config under the EDUKAAN key. They are static
	 * so the static helpers can read them, and since indexes 0 and 6 are used, the array needs at
	 * least seven entries.
	 */
	public static int[] soundIds;
	/**
	 * Shared instance from AudioPlayer.getInstance; playSound, onCreate and onPause all stop it
	 * before anything else.
	 */
	static AudioPlayer soundPlayer;

	/**
	 * Static bridge to the private toJson, for code that holds only an activity reference.
	 */
	static JSONObject convertToJson(final BuyActivity activity, final ParseObject item)
			throws ParseException, JSONException {
		return activity.toJson(item);
	}

	/**
	 * Builds a JSON object from every key of a Parse object. Nested ParseObjects are converted
	 * recursively, relations are left out, and any other value is stored as its toString text, so
	 * numbers arrive as strings. fetchIfNeeded runs synchronously, may wait on the network, and
	 * throws ParseException if the fetch fails.
	 */
	private JSONObject toJson(final ParseObject item) throws ParseException,
			JSONException {
		JSONObject json = new JSONObject();
		item.fetchIfNeeded();
		for (String key : item.keySet()) {
			Object value = item.get(key);
			if (value instanceof ParseObject) {
				ParseObject parseValue = item.getParseObject(key);
				// For example, an item whose unit_id points to a Units row yields a unit_id key
				// holding that row's own fields as a nested object.
				json.put(key, toJson(parseValue));
			} else if (value instanceof ParseRelation) {
				// relations are skipped
			} else {
				json.put(key, value.toString());
			}
		}
		return json;
	}

	/**
	 * Hides the actionbar view, plays sound index 6, and replaces the container with an intro
	 * fragment showing two success strings separated by a blank line. It passes false where
	 * showEdukaanIntro passes true.
	 */
	static void showOrderSuccess(final BuyActivity activity) {
		activity.findViewById(R.id.actionbar).setVisibility(View.GONE);
		activity.playSound(soundIds[6]);
		activity.fragmentManager
				.beginTransaction()
				.replace(R.id.containerBuy,
						EdukanIntro.newInstance(activity.getString(R.string.edukaanSuccess) + "\n\n"
								+ activity.getString(R.string.edukaanSuccess2), false))
				.addToBackStack("EdukanIntroFrag").commit();
	}

	final void showEdukaanIntro() {
		fragmentManager
				.beginTransaction()
				.replace(R.id.containerBuy,
						EdukanIntro.newInstance(getString(R.string.edukaanIntro), true))
				.addToBackStack("EdukanIntroFrag").commit();
		playSound(soundIds[0]);
	}

	/**
	 * Tries to turn mobile data on by reading the private mService field of the
	 * ConnectivityManager and calling its setMobileDataEnabled(true) through reflection. Any of
	 * the caught reflection failures is only printed, and the method then still shows a
	 * non-cancelable progress dialog and posts InternetRetryRunnable with that dialog five seconds
	 * later.
	 */
	static void enableMobileData(final BuyActivity activity) {
		activity.retryCount++;
		// switch mobile data on through the hidden connectivity service
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Field serviceField = Class.forName(connectivityManager.getClass().getName())
					.getDeclaredField("mService");
			serviceField.setAccessible(true);
			Object service = serviceField.get(connectivityManager);
			Method setMobileDataEnabled = Class.forName(service.getClass().getName())
					.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			setMobileDataEnabled.setAccessible(true);
			setMobileDataEnabled.invoke(service, true);
		} catch (IllegalArgumentException | InvocationTargetException | ClassNotFoundException
				| NoSuchFieldException | IllegalAccessException | NoSuchMethodException e) {
			e.printStackTrace();
		}
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.Enablinginternet));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A Handler created with no arguments binds to the calling thread's looper, so this must
		// run on a thread that has one, such as the main thread.
		new Handler().postDelayed(new InternetRetryRunnable(activity, progressDialog), 5000);
	}

	@Override
	public final void loadItems() {
		// Shows the loading dialog, then asks for Item_Products rows whose unit_id pointer matches
		// a Units row that has name_ur set. Results arrive asynchronously in ItemsFindCallback,
		// which gets the empty list created here.
		loadingDialog.show();
		// find items whose unit has an Urdu name
		final ArrayList<Item> itemArrayList = new ArrayList<>();
		ParseQuery<ParseObject> query_units = ParseQuery.getQuery("Units");
		query_units.whereExists("name_ur");

		ParseQuery<ParseObject> query_items = ParseQuery
				.getQuery("Item_Products");
		query_items.whereMatchesQuery("unit_id", query_units);
		query_items.findInBackground(new ItemsFindCallback(this, itemArrayList));
	}

	/**
	 * Stops whatever the shared player is playing, creates a new MediaPlayer for the given raw
	 * resource and starts it, then sets state to 1 after the start.
	 */
	public final void playSound(int soundId) {
		soundPlayer.stop();
		soundPlayer.mediaPlayer = MediaPlayer.create(context, soundId);
		soundPlayer.mediaPlayer.start();
		soundPlayer.state = 1;
	}

	/**
	 * Adds OrderDetailFragment on top of the current fragment rather than replacing it, passing
	 * the ordered items JSON and the total.
	 */
	@Override
	public final void onOrderConfirm(String json_orderedItems, float totalAmount) {
		fragmentManager.beginTransaction()
				.add(R.id.containerBuy, OrderDetailFragment.newInstance(json_orderedItems, totalAmount))
				.addToBackStack("OrderDetailFrag").commit();
		Log.e("onOrderConfirm", json_orderedItems);
	}

	/**
	 * Online, the order goes to the saveNewOrder cloud function as string parameters name,
	 * phone_number, items, user_id, totalAmount and city, and SaveOrderCallback gets the result.
	 * Offline, data must parse as a JSON array of objects that each have name and qty. These
	 * become name-qty lines followed by the customer's name and phone, shown through an SMS prompt
	 * dialog. If the array is malformed, the exception is only printed and no dialog appears.
	 */
	@Override
	public final void onOrderCompletion(String data, String name, String phone,
						float totalAmount) {
		Log.e("onOrderCompletion", data + " " + name + " " + phone);
		if (NetworkChecker.isConnected(context)) {
			try {
				// Any exception from showing the dialog is printed, and the order is still sent.
				loadingDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sending to server

			Map<String, String> params = new HashMap<>();
			params.put("name", name);
			params.put("phone_number", phone);
			Log.e("saveToServer", data);
			params.put("items", data);
			// There must be a logged-in Parse user here, or getObjectId is called on null.
			params.put("user_id", ParseUser.getCurrentUser().getObjectId());
			params.put("totalAmount", String.valueOf(totalAmount));
			try {
				// If reading the city fails, the exception is printed and the city key is left
				// out.
				params.put("city", ActionBarStyler.getCity(context));
			} catch (Exception e) {
				e.printStackTrace();
			}

			ParseCloud.callFunctionInBackground("saveNewOrder", params,
					new SaveOrderCallback(this));
		} else {
			// Order via SMS

			try {
				// Parsing JSONArray
				JSONArray jsonArray = new JSONArray(data);
				Log.e("JSONArray", jsonArray.toString());
				String orderText = "";
				for (int i = 0; i < jsonArray.length(); i++) {
					// Parsing JSONObject
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Log.e("JSONObject", jsonObject.toString());
					String item = jsonObject.getString("name");
					String qty = jsonObject.getString("qty");
					// Example: items [{name:Rice,qty:2},{name:Oil,qty:1}] with name N and phone P
					// give the text Rice-2, Oil-1, N, P on four lines. getString also turns a
					// numeric qty into text.
					if (i == 0) {
						orderText = item + "-" + qty;
					} else {
						orderText += "\n" + item + "-" + qty;
					}
				}
				orderText += "\n" + name + "\n" + phone;
				Log.e("onOrderConfirm", orderText);

				// The SMS prompt is logged to both Flurry and Answers before the dialog is built.
				FlurryAgent.logEvent("edukaan smsPrompt");
				Answers.getInstance().logCustom(
						new CustomEvent("edukaan").putCustomAttribute("name",
								"edukaan smsPrompt"));

				// start dialog
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_alert_one_button);
				TextView textView = (TextView) dialog
						.findViewById(R.id.textView1);
				textView.setText(getString(R.string.edukaanSMS));
				Button button = (Button) dialog
						.findViewById(R.id.positiveButton);
				button.setOnClickListener(new SmsClickListener(this, dialog, orderText));
				dialog.setOnShowListener(new SmsDialogShowListener(this));
				dialog.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps each position in choice to the item at that index of itemArrayList, keeping the order
	 * of choice; a position out of range throws IndexOutOfBoundsException. Example: choice [2,0]
	 * over items A,B,C gives [C,A]. The selection goes to OrderQtyFragment, added on top and put
	 * on the back stack.
	 */
	@Override
	public final void onBuyItemsSelected(List<Integer> choice,
										 ArrayList<Item> itemArrayList) {
		Log.e("onBuyItemsSelected", "choice: " + choice.toString());
		Log.e("onBuyItemsSelected", "itemArrayList: " + itemArrayList);
		ArrayList<Item> selectionArrayList = new ArrayList<>();
		for (int i = 0; i < choice.size(); i++) {
			selectionArrayList.add(itemArrayList.get(choice.get(i)));
		}

		fragmentManager.beginTransaction()
				.add(R.id.containerBuy, OrderQtyFragment.newInstance
						(selectionArrayList))
				.addToBackStack("OrderQtyFrag").commit();
	}

	@Override
	public final void onArticleSelected(ArrayList<Item> itemArrayList) {
		// Gson turns the whole list into a single JSON array string, so it can travel as one
		// string argument.
		String json = new Gson().toJson(itemArrayList);

		// Move to the order fragment with the items as JSON
		fragmentManager.beginTransaction()
				.add(R.id.containerBuy, OrderFragment.newInstance(json)).addToBackStack("OrderFrag").commit();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Only request code 543 is handled, and other results are ignored. A loader is shown, and
		// ActivityResultRunnable receives it three seconds later.
		if (requestCode == 543) {
			try {
				final LoadingDialog loader = new LoadingDialog(context,
						"Please wait...");
				loader.show();

				// handle delay
				Handler handler = new Handler();
				handler.postDelayed(new ActivityResultRunnable(this, loader), 3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets up the toolbar, hides the actionbar view, and loads the sound ids and shared player
	 * before branching on connectivity. Offline, it plays a fixed prompt and shows a two-button
	 * dialog. The positive button goes to EnableInternetClickListener and the negative one to
	 * SkipInternetClickListener, and each is given the dialog. soundIds and soundPlayer are
	 * static, so each new BuyActivity overwrites them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_buy);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ActionBarStyler.style(ab, this);
		}
		findViewById(R.id.actionbar).setVisibility(View.GONE);

		config = new ConfigLoader();
		soundIds = config.getSounds().get(ConfigKey.EDUKAAN);
		soundPlayer = AudioPlayer.getInstance();

		loadingDialog = new LoadingDialog(context,
				getString(R.string.pleaseWait));

		// Must be set before showEdukaanIntro, which uses it.
		fragmentManager = getFragmentManager();
		if (NetworkChecker.isConnected(context)) {
			showEdukaanIntro();
		} else {
			// ask the user to turn on the internet
			soundPlayer.stop();
			soundPlayer.mediaPlayer = null;
			soundPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(),
					R.raw.google_category_press_fake_urdu);
			soundPlayer.mediaPlayer.start();
			soundPlayer.state = 1;

			final Dialog dialog = new Dialog(context);

			// Not cancelable, so Back or a tap outside cannot close it and the user has to pick
			// one of the two buttons.
			dialog.setCancelable(false);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_alert_two_button);
			TextView textView = (TextView) dialog.findViewById(R.id.textView1);
			textView.setText(getString(R.string.turnOnInternet));
			Button edukanButton = (Button) dialog
					.findViewById(R.id.positiveButton);
			Button ciButton = (Button) dialog
					.findViewById(R.id.negativeButton);
			edukanButton.setText(getString(R.string.yes));
			ciButton.setText(getString(R.string.no));

			// OnClick
			edukanButton.setOnClickListener(new EnableInternetClickListener(this, dialog));
			ciButton.setOnClickListener(new SkipInternetClickListener(this, dialog));

			// start dialog
			dialog.show();

		}
	}

	/**
	 * Stops the sound when the activity leaves the foreground, so a prompt does not keep playing
	 * over other screens.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		soundPlayer.stop();
	}
}
