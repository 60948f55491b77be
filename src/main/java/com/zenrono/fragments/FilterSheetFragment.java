/*
 * Presents a list of filter settings in a bottom sheet and hands the user's choices back to the
 * fragment that opened it. newInstance packs the settings list into the arguments. onCreateView
 * reads the list back, builds a FilterAdapter that reports value changes to the parent fragment,
 * and wires the submit and close buttons. onStart stretches the sheet container to full height
 * and, after layout, sets the peek height to the content's measured height. The parent fragment
 * must implement both ValueCallback and CompleteCallback, since it is cast to each.
 */
package com.zenrono.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.adapters.FilterAdapter;
import com.zenrono.callback.CompleteCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.Settings;

import java.util.ArrayList;

public class FilterSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleText;
    private TextView submitText;
    private ImageView closeImage;
    private RecyclerView recyclerView;
    private FilterAdapter filterAdapter;

    /**
     * The same list passed to newInstance, read back from the arguments under the key "array" and
     * handed to the adapter.
     */
    private ArrayList<Settings> filterItems;

    private CompleteCallback filterListener;

    public static FilterSheetFragment newInstance(ArrayList<Settings> filters) {
        Bundle args = new Bundle();
        // The list is stored as a Serializable, so its Settings elements must be serializable for
        // the arguments to be saved.
        args.putSerializable("array", filters);
        FilterSheetFragment fragment = new FilterSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        bindViews();

        setupViews();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material container that holds the inflated layout; giving
            // it MATCH_PARENT height lets the sheet grow to the full screen height.
            View bottom = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottom.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Posted so it runs after the next layout pass, when rootView has a measured height to
        // read.
        rootView.post(this::adjustPeekHeight);
    }

    private void adjustPeekHeight() {
        View parent = (View) rootView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) params.getBehavior();
        // With the peek height equal to the content height, the sheet opens showing all of its
        // content rather than a partial strip.
        behavior.setPeekHeight(rootView.getMeasuredHeight());
    }

    @Override
    public void onClick(View source) {
        if (source == submitText) {
            // Submit only notifies the parent; the sheet stays open unless the parent dismisses
            // it.
            filterListener.onComplete();
        } else if (source == closeImage) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the dialog exists, so its window can take the custom enter and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    private void bindViews() {
        filterItems = (ArrayList<Settings>) getArguments().getSerializable("array");

        titleText = rootView.findViewById(R.id.fragment_filter_title_text);
        submitText = rootView.findViewById(R.id.fragment_filter_submit_text);
        closeImage = rootView.findViewById(R.id.fragment_filter_close_image);
        recyclerView = rootView.findViewById(R.id.fragment_filter_recycler);

        // getParentFragment() is cast here and again on the next line, so this sheet has to be
        // shown from a fragment that implements both callbacks.
        filterAdapter = new FilterAdapter(getHostActivity(), (ValueCallback) getParentFragment(), filterItems);

        filterListener = (CompleteCallback) getParentFragment();
    }

    private void setupViews() {
        titleText.setText(getResources().getString(R.string.products_filters));
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(filterAdapter);

        submitText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }
}
