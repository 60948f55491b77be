package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.adapters.VariantAdapter;
import com.zenrono.model.ProductVariant;

import java.util.ArrayList;

/**
 * Bottom sheet that lists the product variants passed to newInstance.
 */
public class BottomSheetListFragment extends BottomSheetDialogFragment {
	// The layout view that will show
	private View rootView;

	// The views that the user will interact with
	private TextView titleText;
	private RecyclerView recyclerView;

	// The items that will show in the recycler view
	private ArrayList<ProductVariant> items;

	private AppCompatActivity getHostActivity() {
		return (AppCompatActivity) getActivity();
	}

	/**
	 * The cast is unchecked. The "array" argument must hold an ArrayList of ProductVariant, and it
	 * is null if the sheet was not made through newInstance.
	 */
	private void bindViews() {
		// Get the arguments from activity
		items = (ArrayList<ProductVariant>) getArguments().getSerializable("array");

		/* Bind the views from the layout to the java file */
		titleText = rootView.findViewById(R.id.fragment_bottom_sheet_title_text);
		recyclerView = rootView.findViewById(R.id.fragment_bottom_sheet_recycler);
	}

	private void setupViews() {
		// Add the text to the title view
		titleText.setText(getResources().getString(R.string.details_options));

		// Setup the recycler view
		recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
		recyclerView.setAdapter(new VariantAdapter(getHostActivity(), items));
	}

	/**
	 * The list goes in as a Serializable, so every item in it must be serializable for the bundle
	 * to be saved.
	 */
	public static BottomSheetListFragment newInstance(ArrayList<ProductVariant> items) {
		// Create new object for the bundle class and put an array inside it
		Bundle bundle = new Bundle();
		bundle.putSerializable("array", items);

		// Create a new fragment, then add the bundle object that we created to it
		BottomSheetListFragment fragment = new BottomSheetListFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the view that will show
		rootView = inflater.inflate(R.layout.fragment_bottom_recycler, container, false);

		// Call the methods that will set everything up
		bindViews();
		setupViews();

		// Return the view to the activity
		return rootView;
	}

	/**
	 * The dialog and its window must exist here, because the animation is set on them directly.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Add an animation to the sheet
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	}
}
