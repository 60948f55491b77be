/*
 * Shows a bottom sheet with a titled list of Choice items. newInstance stores a string resource id
 * and the list in the arguments. bindViews reads both back and builds an adapter that receives the
 * host activity and this fragment. setupList then resolves the title and attaches the adapter.
 */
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
import com.zenrono.adapters.CountryContentAdapter;
import com.zenrono.model.Choice;

import java.util.ArrayList;

public class ListBottomSheet extends BottomSheetDialogFragment {

    private TextView titleText;
    private RecyclerView recycler;
    private CountryContentAdapter adapter;
    private View rootView;
    private ArrayList<Choice> items;
    private int titleRes;

    private AppCompatActivity getHostActivity() {
        return ((AppCompatActivity) getActivity());
    }

    private void bindViews() {
        // The title must be a valid string resource id; with the default of 0, getString in
        // setupList throws Resources.NotFoundException.
        this.titleRes = getArguments().getInt("title", 0);
        // The list comes back from the bundle as a Serializable and is cast unchecked.
        this.items = ((ArrayList<Choice>) getArguments().getSerializable("array"));
        this.titleText = rootView.findViewById(R.id.fragment_bottom_sheet_title_text);
        this.recycler = rootView.findViewById(R.id.fragment_bottom_sheet_recycler);
        this.adapter = new CountryContentAdapter(getHostActivity(), this, items);
    }

    /**
     * The title is a resource id rather than text, so it is resolved only when the view is built.
     */
    public static ListBottomSheet newInstance(int title, ArrayList<Choice> items) {
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putSerializable("array", items);
        ListBottomSheet fragment = new ListBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        titleText.setText(getResources().getString(titleRes));
        recycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recycler.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_recycler, group, false);
        bindViews();
        setupList();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this callback, so its window animation can be set here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = BottomSheetDialogFragment.STYLE_NORMAL, theme = R.style.bottomSheetDialog;
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(style, theme);
    }

}
