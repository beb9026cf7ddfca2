/*
 * Parses the items JSON from its arguments with Gson, adds one row per item, and keeps the JSON
 * and the computed total to send, on confirm, to the host, which must implement OrderListener.
 */
package co.ci.b.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ci.b.R;
import co.ci.b.model.Item;

import com.google.gson.Gson;

/**
 * The order summary: each item with its quantity, price and line total, then the order total.
 */
public class OrderFragment extends Fragment implements View.OnClickListener {

	private String json;
	private float total;

	public static OrderFragment newInstance(String json) {
		OrderFragment fragment = new OrderFragment();
		Bundle args = new Bundle();
		args.putString("items", json);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		json = getArguments().getString("items");
		LinearLayout list = (LinearLayout) view.findViewById(R.id.orderList);
		// total is reset before summing, so a view created again does not count the items twice.
		total = 0;
		for (Item item : new Gson().fromJson(json, Item[].class)) {
			// E.g. qty 3 at price 2.5 gives a line total of 7.5, which is added to total.
			float lineTotal = item.qty * item.price;
			total += lineTotal;
			TextView row = new TextView(getActivity());
			// orderLine takes its four arguments in this order: name, quantity, price, line total.
			row.setText(getString(R.string.orderLine, item.name, item.qty, item.price, lineTotal));
			list.addView(row);
		}
		((TextView) view.findViewById(R.id.orderTotal)).setText(getString(R.string.orderTotal, total));
		view.findViewById(R.id.orderConfirm).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		((OrderListener) getActivity()).onOrderConfirm(json, total);
	}
}
