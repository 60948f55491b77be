/*
 * Shows a bottom sheet listing countries fetched from the server. onCreateView inflates the
 * layout, bindViews creates an empty list, an adapter over that same list and a request that
 * reports back here, and setupList attaches the adapter and starts the request. The response
 * arrives in onJson, which replaces the list contents in place and notifies the adapter. The
 * adapter therefore always works on the instance created in bindViews.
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
import com.zenrono.adapters.CountryAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.FormField;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CountrySelectSheet extends BottomSheetDialogFragment implements JsonCallback {

    private View rootView;
    private RecyclerView recycler;
    private TextView titleText;
    private CountryAdapter adapter;
    private ApiRequest loader;
    private ArrayList<FormField> countries;

    private AppCompatActivity getHostActivity() {
        return ((AppCompatActivity) getActivity());
    }

    private void bindViews() {
        this.countries = new ArrayList<>();
        this.titleText = rootView.findViewById(R.id.fragment_bottom_sheet_title_text);
        this.recycler = rootView.findViewById(R.id.fragment_bottom_sheet_recycler);
        // The adapter holds this exact list; onJson mutates it rather than assigning a new one, or
        // the adapter would keep showing stale data.
        this.adapter = new CountryAdapter(this, countries);
        this.loader = new ApiRequest(getHostActivity(), this, rootView.findViewById(R.id.fragment_recycler_layout));
    }

    private void loadCountries() {
        // Builds a relative path with the current language as a query value; for a language of
        // "en" this gives "countries?lang=en".
        loader.setUrl((String.format("countries?lang=%s", AppUtils.getLang())));
        loader.execute();
    }

    private void setupList() {
        titleText.setText(getResources().getString(R.string.profile_settings_country));
        recycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recycler.setAdapter(adapter);
        loadCountries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bottom_recycler, group, false);
        bindViews();
        setupList();
        return rootView;
    }


    @Override
    public void onJson(int requestId, JSONObject object) {
        try {
            // Clearing first makes a repeated response replace the rows instead of appending to
            // them; requestId is ignored because this sheet issues only one kind of request.
            countries.clear();
            countries.addAll(ListParser.parseCountries(object.getJSONArray("countries"), AppUtils.getUserCountry()));
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // On a malformed response the trace is printed and the adapter is not notified.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog is built.
        int style = BottomSheetDialogFragment.STYLE_NORMAL, theme = R.style.bottomSheetDialog;
        setStyle(style, theme);
    }
}
