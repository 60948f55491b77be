package com.zenrono.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenrono.R;

/**
 * Dialog telling the user the app must be updated, with one button that opens the store page.
 */
public class UpdateFragment extends DialogFragment implements View.OnClickListener {
	// The layout view that will show
	private View rootView;

	// The views that the user will interact with
	private TextView messageText;
	private TextView submitText;

	// The text message that will show to the user when the version of the app is not updated
	private String forceUpdateMessage;

	/**
	 * When the message argument is missing, the text view is left with an empty string.
	 */
	private void bindViews() {
		// Get the arguments from activity
		forceUpdateMessage = getArguments().getString("forceUpdateMessage", "");

		/* Bind the views from the layout to the java file */
		messageText = rootView.findViewById(R.id.fragment_update_message_text);
		submitText = rootView.findViewById(R.id.fragment_update_submit_text);
	}

	/**
	 * setCancelable(false) stops back presses and outside taps from closing the dialog. The submit
	 * button does not dismiss it either, so it stays on screen.
	 */
	private void setupViews() {
		// Add the text to the description view
		messageText.setText(forceUpdateMessage);

		// Implement onClickListener on the submit text view
		submitText.setOnClickListener(this);

		// Prevent the dialog from dismissing after clicking on back button and outside the dialog
		setCancelable(false);
	}

	public static UpdateFragment newInstance(String forceUpdateMessage) {
		// Create new object for the bundle class and put a string inside it
		Bundle bundle = new Bundle();
		bundle.putString("forceUpdateMessage", forceUpdateMessage);

		// Create a new fragment, then add the bundle object that we created to it
		UpdateFragment fragment = new UpdateFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the view that will show
		rootView = inflater.inflate(R.layout.fragment_update, container, false);

		// Call the methods that will set everything up
		bindViews();
		setupViews();

		// Return the view to the activity
		return rootView;
	}

	@Override
	public void onClick(View view) {
		if (view == submitText) {
			// Open a link that leads the user to the app on Google play
			String googlePlay = "https://play.google.com/store/apps/details?id=%s";
			// The package id is written out here, so it must change if the application id changes.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(googlePlay, "com.zenrono"))));
		}
	}
}
