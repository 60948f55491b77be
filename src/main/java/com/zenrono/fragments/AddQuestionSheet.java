package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.network.ApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Bottom sheet that posts a question for one product. The sheet closes and shows a success message
 * only after the server replies.
 */
public class AddQuestionSheet extends BottomSheetDialogFragment implements View.OnClickListener, JsonCallback {
	// The layout view that will show
	private View rootView;

	// The views that the user will interact with
	private TextView submitButton;
	private EditText commentEdit;
	private ImageView closeButton;

	// The product that the question will attach in it
	private int productId;

	// Network class
	private ApiRequest apiRequest;

	private AppCompatActivity getHostActivity() {
		return (AppCompatActivity) getActivity();
	}

	/**
	 * The question is sent trimmed of surrounding whitespace, and productId is sent as its decimal
	 * string.
	 */
	private HashMap<String, String> buildQuestionParams() {
		HashMap<String, String> params = new HashMap<>();
		params.put("productId", String.valueOf(productId));
		params.put("question", commentEdit.getText().toString().trim());

		return params;
	}

	/**
	 * getArguments() must be non-null, so create the sheet through newInstance. A missing
	 * productId falls back to 10000.
	 */
	private void bindViews() {
		// Get the arguments from activity
		productId = getArguments().getInt("productId", 10000);

		/* Bind the views from the layout to the java file */
		submitButton = rootView.findViewById(R.id.fragment_add_question_submit_text);
		commentEdit = rootView.findViewById(R.id.fragment_add_question_comment_edit);
		closeButton = rootView.findViewById(R.id.fragment_add_question_close_image);

		// Create a new class to make async request
		apiRequest = new ApiRequest(getHostActivity(), this, rootView);
	}

	/**
	 * Every tap on submit sends a new request, because nothing here blocks repeat taps before
	 * onJson runs.
	 */
	private void submitQuestion() {
		// Set the parameters that will submit into the server
		apiRequest.setUrl(String.format("products/ask-question?lang=%s", AppUtils.getLang()));
		apiRequest.setParams(buildQuestionParams());

		// Set the request type of the request
		apiRequest.setPost();

		// Set the loading dialog to be dim
		apiRequest.setDimmed(true);

		// Execute the API Call
		apiRequest.execute();
	}

	private void setListeners() {
		// Implement onClickListener to the views that the users will interact with
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * The id travels in the arguments bundle, so it is still there when the system re-creates the
	 * fragment.
	 */
	public static AddQuestionSheet newInstance(int productId) {
		// Create new object for the bundle class and put an integer inside it
		Bundle bundle = new Bundle();
		bundle.putInt("productId", productId);

		// Create a new fragment, then add the bundle object that we created to it
		AddQuestionSheet fragment = new AddQuestionSheet();
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Runs for any successful reply whatever its type. The response body is not read.
	 */
	@Override
	public void onJson(int type, JSONObject response) {
		// Close the sheet and show a message to the user
		dismiss();
		SnackbarHelper.showSuccess(getHostActivity(), getResources().getString(R.string.details_qanda_added));
	}

	@Override
	public void onClick(View view) {
		// Views are compared by identity, so only the two bound views react.
		if (view == submitButton) {
			submitQuestion();
		} else if (view == closeButton) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the view that will show
		rootView = inflater.inflate(R.layout.fragment_add_question, container, false);

		// Call the methods that will set everything up
		bindViews();
		setListeners();

		// Return the view to the activity
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Add an animation to the sheet
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}

	/**
	 * setStyle only takes effect before the dialog is created, which is why it runs in onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Apply the bottom sheet dialog style
		setStyle(STYLE_NORMAL, R.style.bottomSheetDialog);
	}
}
