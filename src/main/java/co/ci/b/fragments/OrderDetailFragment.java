/*
 * Carries the items JSON and total in its arguments, collects name and phone, and passes all four
 * to the host activity, which must implement OrderConfirmListener.
 */
package co.ci.b.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import co.ci.b.R;

/**
 * Asks for the customer's name and phone; neither may be left empty.
 */
public class OrderDetailFragment extends Fragment implements View.OnClickListener {

	/**
	 * Bound in onCreateView, so they are null until the view has been created.
	 */
	private EditText name, phone;

	public static OrderDetailFragment newInstance(String json, float totalAmount) {
		OrderDetailFragment fragment = new OrderDetailFragment();
		Bundle args = new Bundle();
		args.putString("items", json);
		args.putFloat("total", totalAmount);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
		name = (EditText) view.findViewById(R.id.detailName);
		phone = (EditText) view.findViewById(R.id.detailPhone);
		view.findViewById(R.id.detailSend).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Both inputs are trimmed, so a field holding only spaces counts as empty; e.g. "  "
		// becomes "" and is rejected with a toast.
		String nameText = name.getText().toString().trim();
		String phoneText = phone.getText().toString().trim();
		if (nameText.isEmpty() || phoneText.isEmpty()) {
			Toast.makeText(getActivity(), R.string.enterDetails, Toast.LENGTH_SHORT).show();
			return;
		}
		((OrderConfirmListener) getActivity()).onOrderCompletion(getArguments().getString("items"),
				nameText, phoneText, getArguments().getFloat("total"));
	}
}
