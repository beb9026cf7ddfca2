/*
 * newInstance puts the text and the button flag in the arguments, and onCreateView reads them
 * there, so both come back when the fragment is recreated.
 */
package co.ci.b.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ci.b.R;

/**
 * The shop's intro and success screen: a text and, when asked for, the button that loads the
 * items.
 */
public class EdukanIntro extends Fragment implements View.OnClickListener {

	public static EdukanIntro newInstance(String text, boolean showButton) {
		EdukanIntro fragment = new EdukanIntro();
		Bundle args = new Bundle();
		args.putString("text", text);
		args.putBoolean("showButton", showButton);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edukan_intro, container, false);
		((TextView) view.findViewById(R.id.introText)).setText(getArguments().getString("text"));
		View button = view.findViewById(R.id.introButton);
		// The listener is set even when the button is GONE; a hidden button receives no clicks.
		button.setVisibility(getArguments().getBoolean("showButton") ? View.VISIBLE : View.GONE);
		button.setOnClickListener(this);
		return view;
	}

	/**
	 * The host activity must implement EdukaanListener, or the cast throws ClassCastException on
	 * click.
	 */
	@Override
	public void onClick(View view) {
		((EdukaanListener) getActivity()).loadItems();
	}
}
