/*
 * Drives BuyActivity under Robolectric. It covers start-up with and without a network, picking
 * items loaded from Parse, entering quantities, the order summary and contact details, and sending
 * the order either online through a Parse cloud function or offline by SMS. Connectivity is faked
 * through the shadow ConnectivityManager. Dialogs are reached as ShadowDialog's latest one, and
 * the current screen is whatever fragment sits in containerBuy. Background Parse work is awaited
 * with waitFor, which polls while draining the main looper.
 */
package co.ci.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.ci.b.fragments.EdukanIntro;
import co.ci.b.fragments.OrderDetailFragment;
import co.ci.b.fragments.OrderFragment;
import co.ci.b.fragments.OrderQtyFragment;
import co.ci.b.model.Item;
import co.ci.b.util.ActionBarStyler;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop against the Parse backend stand-in (stubs/parse-server/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest extends AppTest {

	/**
	 * Order items as a JSON string; the online order test expects the server to store this exact
	 * string.
	 */
	private static final String ITEMS = "[{\"name\":\"Rice\",\"price\":120.0,\"qty\":2},"
			+ "{\"name\":\"Sugar\",\"price\":95.0,\"qty\":1}]";

	/**
	 * A null active network means offline; online is a Wi-Fi network reported as available and
	 * CONNECTED.
	 */
	private static void setConnected(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * setup() runs create, start and resume; idle() then runs the work those steps posted to the
	 * main looper, before any test looks at the screen.
	 */
	private static BuyActivity start() {
		BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
		idle();
		return activity;
	}

	/**
	 * Null when no fragment was added, as after the offline retries give up.
	 */
	private static Fragment top(Activity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.containerBuy);
	}

	private static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, draining the main looper
	 * each time so callbacks posted from Parse's threads can run; it fails if the condition still
	 * does not hold.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void onlineStartShowsTheIntroWithItsSound() {
		BuyActivity activity = start();
		Fragment intro = top(activity);
		assertTrue(intro instanceof EdukanIntro);
		assertEquals(activity.getString(R.string.edukaanIntro), text(intro, R.id.introText));
		assertEquals(View.VISIBLE, intro.getView().findViewById(R.id.introButton).getVisibility());
		// The player must hold the first entry of soundIds.
		assertSound(BuyActivity.soundIds[0]);
	}

	@Test
	public void offlineStartTurnsOnTheInternetThenShowsTheIntro() {
		setConnected(false);
		BuyActivity activity = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.turnOnInternet),
				((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		assertSound(R.raw.google_category_press_fake_urdu);

		// Yes hides the prompt and shows a progress dialog while retries run; because the network
		// is back before the 5 seconds pass, the next retry succeeds and the intro appears.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		setConnected(true);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(progress.isShowing());
		assertTrue(top(activity) instanceof EdukanIntro);
	}

	@Test
	public void offlineStartGivesUpAfterThreeTries() {
		setConnected(false);
		BuyActivity activity = start();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The loop covers MAX_RETRIES - 1 five-second windows, with the progress still showing
		// after each. The next window uses up the last try: the progress closes, retryCount equals
		// MAX_RETRIES, a noInternet toast appears and no fragment was ever added.
		for (int i = 1; i < InternetRetryRunnable.MAX_RETRIES; i++) {
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(InternetRetryRunnable.MAX_RETRIES, activity.retryCount);
		assertEquals(activity.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
		assertEquals(null, top(activity));
	}

	@Test
	public void offlineNoClosesTheScreen() {
		setConnected(false);
		BuyActivity activity = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No finishes the activity instead of retrying.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void itemsOfUnitsWithAnUrduNameAreOffered() throws Exception {
		BuyActivity activity = start();
		// The intro button shows loadingDialog while the items are queried from Parse; the list
		// checks below expect the server to return exactly Rice and Sugar.
		top(activity).getView().findViewById(R.id.introButton).performClick();
		assertTrue(activity.loadingDialog.isShowing());
		waitFor(() -> !activity.loadingDialog.isShowing());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		assertEquals(2, list.getCount());
		assertEquals("Rice", list.getItemAtPosition(0).toString());
		assertEquals("Sugar", list.getItemAtPosition(1).toString());
		// Sugar is picked before Rice. The quantity screen lists rows in the order they were
		// picked, each a label followed by its field, so Sugar is child 0 and Rice is child 2.
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ViewGroup rows = (ViewGroup) top(activity).getView().findViewById(R.id.qtyList);
		assertEquals("Sugar", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("Rice", ((TextView) rows.getChildAt(2)).getText().toString());
	}

	@Test
	public void quantitiesThenOrderThenDetails() {
		BuyActivity activity = start();
		Item rice = new Item(), sugar = new Item();
		rice.name = "Rice";
		rice.price = 120;
		sugar.name = "Sugar";
		sugar.price = 95;
		// Calling the selection callback directly skips the dialog; positions 0 and 1 of the given
		// list count as chosen.
		activity.onBuyItemsSelected(Arrays.asList(0, 1), new ArrayList<>(Arrays.asList(rice, sugar)));
		idle();
		Fragment qty = top(activity);
		assertTrue(qty instanceof OrderQtyFragment);
		ViewGroup rows = (ViewGroup) qty.getView().findViewById(R.id.qtyList);
		((EditText) rows.getChildAt(1)).setText("2");
		// Only Rice's field (child 1) is filled, so Next is refused with the enterQty toast and
		// the quantity screen stays on top.
		qty.getView().findViewById(R.id.qtyNext).performClick();
		assertEquals(activity.getString(R.string.enterQty), ShadowToast.getTextOfLatestToast());
		idle();
		assertTrue(top(activity) instanceof OrderQtyFragment);

		((EditText) rows.getChildAt(3)).setText("1");
		// With Sugar's field (child 3) set to 1, Next opens the order screen. Each line reads
		// name: qty × price = subtotal, for example 2 × 120.00 = 240.00, and the total is 240 + 95
		// = 335.00.
		qty.getView().findViewById(R.id.qtyNext).performClick();
		idle();
		Fragment order = top(activity);
		assertTrue(order instanceof OrderFragment);
		rows = (ViewGroup) order.getView().findViewById(R.id.orderList);
		assertEquals("Rice: 2 × 120.00 = 240.00", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("Sugar: 1 × 95.00 = 95.00", ((TextView) rows.getChildAt(1)).getText().toString());
		assertEquals("Total: 335.00", text(order, R.id.orderTotal));

		order.getView().findViewById(R.id.orderConfirm).performClick();
		idle();
		Fragment detail = top(activity);
		assertTrue(detail instanceof OrderDetailFragment);
		((EditText) detail.getView().findViewById(R.id.detailName)).setText("Ali");
		// A name alone is not enough: send also needs a phone number.
		detail.getView().findViewById(R.id.detailSend).performClick();
		assertEquals(activity.getString(R.string.enterDetails), ShadowToast.getTextOfLatestToast());

		((EditText) detail.getView().findViewById(R.id.detailPhone)).setText("0300");
		setConnected(false);
		// Offline, send asks whether to text the order, and yes starts an SMS activity for a
		// result. Its body holds a name-qty line per item, then the name and the phone.
		detail.getView().findViewById(R.id.detailSend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("Rice-2\nSugar-1\nAli\n0300", sms.getStringExtra("sms_body"));
	}

	@Test
	public void onlineOrderIsSavedByTheCloudFunction() throws Exception {
		BuyActivity activity = start();
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString(ActionBarStyler.CITY, "Lahore").commit();
		// The current user is saved first so that it has an objectId, which the order must carry
		// as user_id.
		ParseUser.getCurrentUser().save();
		// A nanoTime suffix makes the phone number unique per run, so getFirst finds this run's
		// order and not one left by an earlier run.
		String phone = "0300" + System.nanoTime();
		activity.onOrderCompletion(ITEMS, "Ali", phone, 335f);
		assertTrue(activity.loadingDialog.isShowing());
		waitFor(() -> !activity.loadingDialog.isShowing());
		idle();
		assertEquals(activity.getString(R.string.edukaanSuccess) + "\n\n"
				+ activity.getString(R.string.edukaanSuccess2), text(top(activity), R.id.introText));
		// The player must hold soundIds[6] once the order succeeds.
		assertSound(BuyActivity.soundIds[6]);

		ParseObject order = ParseQuery.getQuery("Orders").whereEqualTo("phone_number", phone).getFirst();
		assertEquals("Ali", order.getString("name"));
		assertEquals(ITEMS, order.getString("items"));
		assertEquals(ParseUser.getCurrentUser().getObjectId(), order.getString("user_id"));
		// totalAmount is stored as text: 335f becomes "335.0".
		assertEquals("335.0", order.getString("totalAmount"));
		assertEquals("Lahore", order.getString("city"));
	}

	@Test
	public void offlineOrderGoesBySms() {
		BuyActivity activity = start();
		setConnected(false);
		// The network goes off after start, so the intro has already shown; the order then falls
		// back to an SMS prompt that plays soundIds[5].
		activity.onOrderCompletion(ITEMS, "Ali", "0300", 335f);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.edukaanSMS),
				((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		assertSound(BuyActivity.soundIds[5]);

		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		Intent sms = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("smsto:" + activity.getString(R.string.smsNumber), sms.getDataString());
		// Returning RESULT_OK as the SMS activity's result shows a loader, which must close within
		// 3 seconds and leave the success text on top.
		shadowOf(activity).receiveResult(sms, Activity.RESULT_OK, null);
		Dialog loader = ShadowDialog.getLatestDialog();
		assertTrue(loader.isShowing());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(loader.isShowing());
		assertEquals(activity.getString(R.string.edukaanSuccess) + "\n\n"
				+ activity.getString(R.string.edukaanSuccess2), text(top(activity), R.id.introText));
	}

	@Test
	public void serverErrorsCloseTheLoaderAndSaySo() {
		BuyActivity activity = start();
		// Each callback is called directly with a CONNECTION_FAILED error rather than through a
		// server; each must dismiss loadingDialog and toast its own failure string.
		ParseException error = new ParseException(ParseException.CONNECTION_FAILED, "down");
		activity.loadingDialog.show();
		// A null result paired with an error takes the callback's error branch.
		new ItemsFindCallback(activity, new ArrayList<>()).done(null, error);
		assertFalse(activity.loadingDialog.isShowing());
		assertEquals(activity.getString(R.string.loadFailed), ShadowToast.getTextOfLatestToast());

		activity.loadingDialog.show();
		new SaveOrderCallback(activity).done(null, error);
		assertFalse(activity.loadingDialog.isShowing());
		assertEquals(activity.getString(R.string.orderFailed), ShadowToast.getTextOfLatestToast());
	}
}
