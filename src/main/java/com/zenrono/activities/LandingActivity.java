/*
 * First-launch screen where the user picks a country before the app starts. bindViews creates the
 * country list shared with the adapter. setupViews attaches the recycler, schedules the loading
 * background, logs an Adjust event and requests the countries, and onJson refills the shared list
 * from the response. Tapping apply is accepted only once a country flag is stored; it then clears
 * the first-launch flag and hands over to SplashActivity.
 */
package com.zenrono.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zenrono.R;
import com.zenrono.adapters.CountryAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.model.FormField;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends BaseActivity implements View.OnClickListener, Runnable, JsonCallback {

    private ArrayList<FormField> countries;
    private RecyclerView countriesRecycler;
    private CountryAdapter adapter;
    private View loadingBackground;
    private View applyLayout;
    private Handler handler;
    private ApiRequest pageLoader;

    private void bindViews() {
        countries = new ArrayList<>();
        loadingBackground = findViewById(R.id.activity_loading_bottom_background_view);
        applyLayout = findViewById(R.id.activity_landing_apply_layout);
        countriesRecycler = findViewById(R.id.activity_landing_countries_recycler);
        // The adapter holds this same list, so onJson can change it in place and only needs to
        // call notifyDataSetChanged.
        adapter = new CountryAdapter(this, countries, 0);
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread during onCreate.
        handler = new Handler();
        pageLoader = new ApiRequest(this, findViewById(R.id.activity_landing_recycler_layout));
    }

    private void loadCountries() {
        pageLoader.setUrl(String.format("countries?lang=%s", AppUtils.getLang()));
        pageLoader.execute();
    }

    private void setupViews() {
        countriesRecycler.setLayoutManager(new LinearLayoutManager(this));
        countriesRecycler.setAdapter(adapter);
        applyLayout.setOnClickListener(this);

        // run() is posted here, so the loading background appears 250 ms after setup rather than
        // immediately.
        handler.postDelayed(this, 250);

        AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
        loadCountries();
    }

    @Override
    public void onJson(int request, JSONObject json) {
        try {
            countries.clear();
            // A null placeholder sits at index 0 ahead of the parsed countries, so the adapter
            // must accept a null item there; 12 countries give a list of 13. If "countries" is
            // missing, the JSONException is thrown after this line, leaving only the null and
            // skipping the notify.
            countries.add(null);
            countries.addAll(ListParser.parseCountries(json.getJSONArray("countries"), 0));
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == applyLayout) {
            // An empty stored flag means no country has been chosen yet.
            if (AppUtils.getUserCountryFlag().length() == 0) {
                SnackbarHelper.showError(this, getResources().getString(R.string.country_warning));
            } else {
                // commit writes synchronously, so the first-launch flag is stored before
                // SplashActivity starts. finish removes this screen, so back does not return to
                // it.
                AppConfig.preferencesEditor.putBoolean("firstLaunch", false);
                AppConfig.preferencesEditor.commit();
                startActivity(new Intent(LandingActivity.this, SplashActivity.class));
                finish();
            }
        }
    }

    @Override
    public void run() {
        loadingBackground.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        bindViews();
        setupViews();
    }
}
