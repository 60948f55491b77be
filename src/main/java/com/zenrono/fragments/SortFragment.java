/*
 * Bottom sheet that lists the sort options for one sort type. newInstance stores the type in the
 * arguments; onCreateView reads it back and builds a SortAdapter that reports choices to the
 * parent fragment as a ValueCallback. The close icon dismisses the sheet. The sheet must be shown
 * through the child manager of a fragment that implements ValueCallback.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.adapters.SortAdapter;
import com.zenrono.callback.ValueCallback;

public class SortFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;
    private ImageView closeImage;
    private RecyclerView sortList;

    private String sortType;

    private AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    private void bindViews() {
        // Requires the arguments set by newInstance; a sheet made with the plain constructor has
        // none.
        sortType = getArguments().getString("type");
        closeImage = rootView.findViewById(R.id.fragment_sort_close_image);
        sortList = rootView.findViewById(R.id.fragment_sort_list_recycler);
    }

    /**
     * The type goes into the arguments bundle, which the framework restores when it recreates the
     * fragment; plain fields are not restored.
     */
    public static SortFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        SortFragment fragment = new SortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        sortList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Throws ClassCastException when the parent fragment does not implement ValueCallback.
        sortList.setAdapter(new SortAdapter(getHostActivity(), (ValueCallback) getParentFragment(), sortType));
        closeImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sort, container, false);
        bindViews();
        setupList();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == closeImage) {
            dismiss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window can take the DialogAnimation style for
        // showing and hiding the sheet.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
