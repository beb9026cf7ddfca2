/*
 * Receives the chosen items as a Serializable list, builds a name label and a number field for
 * each, and on Next writes each quantity into its item before handing the list to the host, which
 * must implement OrderQtyListener.
 */
package co.ci.b.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.ci.b.R;
import co.ci.b.model.Item;

import java.util.ArrayList;

/**
 * Asks for the quantity of each chosen item; none may be left empty.
 */
public class OrderQtyFragment extends Fragment implements View.OnClickListener {

	private ArrayList<Item> items;
	/**
	 * Filled in the same order as items, so field i holds item i's quantity; onClick relies on
	 * that pairing.
	 */
	private final ArrayList<EditText> qtyFields = new ArrayList<>();

	public static OrderQtyFragment newInstance(ArrayList<Item> items) {
		OrderQtyFragment fragment = new OrderQtyFragment();
		Bundle args = new Bundle();
		args.putSerializable("items", items);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_qty, container, false);
		items = (ArrayList<Item>) getArguments().getSerializable("items");
		LinearLayout list = (LinearLayout) view.findViewById(R.id.qtyList);
		for (Item item : items) {
			TextView name = new TextView(getActivity());
			name.setText(item.name);
			EditText qty = new EditText(getActivity());
			// Number input limits entry to digits, so the trimmed text can be parsed as an int.
			qty.setInputType(InputType.TYPE_CLASS_NUMBER);
			qty.setHint(R.string.qty);
			list.addView(name);
			list.addView(qty);
			qtyFields.add(qty);
		}
		view.findViewById(R.id.qtyNext).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Every field is checked before any item changes, so a rejected press leaves all
		// quantities as they were.
		for (EditText qty : qtyFields) {
			if (qty.getText().toString().trim().isEmpty()) {
				Toast.makeText(getActivity(), R.string.enterQty, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// E.g. " 4 " typed for item 0 sets items.get(0).qty to 4.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).qty = Integer.parseInt(qtyFields.get(i).getText().toString().trim());
		}
		((OrderQtyListener) getActivity()).onArticleSelected(items);
	}
}
