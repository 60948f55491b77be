/*
 * Lets the user pick a country from a FormField list passed in the "array" extra, filtered by the
 * search text and browsable with an alphabet index bar. The adapter reports the tapped item to
 * onValue, which returns it as the "model" result and closes the screen.
 */
package com.zenrono.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrono.R;
import com.zenrono.adapters.CountryAdapter;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.callback.ValueCallback;
import com.zenrono.model.FormField;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import java.util.ArrayList;

public class CountriesActivity extends BaseActivity implements ValueCallback {

    private EditText searchEdit;
    private IndexFastScrollRecyclerView indexRecycler;
    private CountryAdapter countriesAdapter;
    private ToolbarController actionBarHelper;
    private ArrayList<FormField> countries;

    private void initViews() {
        countries = (ArrayList<FormField>) getIntent().getSerializableExtra("array");
        searchEdit = findViewById(R.id.activity_countries_search_edit);
        indexRecycler = findViewById(R.id.activity_countries_recycler);
        countriesAdapter = new CountryAdapter(this, countries, 1);
        actionBarHelper = new ToolbarController(this, true);
    }

    private void setupRecycler() {
        indexRecycler.setLayoutManager(new LinearLayoutManager(this));
        indexRecycler.setAdapter(countriesAdapter);
        indexRecycler.setTypeface(ResourcesCompat.getFont(this, R.font.regular));
        indexRecycler.setIndexBarTransparentValue((float) 0.1);
        indexRecycler.setIndexBarStrokeVisibility(false);
        indexRecycler.setPreviewPadding(0);
        indexRecycler.setIndexBarStrokeWidth(0);
        indexRecycler.setIndexBarTextColor(R.color.black);
        indexRecycler.setIndexTextSize(16);
        indexRecycler.setIndexbarMargin(getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_5));
        // Keyboard visibility changes re-evaluate whether the index bar is shown.
        KeyboardVisibilityEvent.setEventListener(this, cardShowing -> updateIndexBarVisibility(cardShowing));
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Filters on every edit using the trimmed search text.
                countriesAdapter.getFilter().filter(searchEdit.getText().toString().trim());
            }
        });
        setupToolbar();
    }

    private void setupToolbar() {
        actionBarHelper.setTitle(R.string.countries, true);
        actionBarHelper.showBackButton();
    }

    @Override
    public void onValue(Object value) {
        // The adapter must pass a FormField, otherwise this cast throws.
        FormField model = (FormField) value;
        Intent answer = new Intent();
        answer.putExtra("model", model);
        setResult(RESULT_OK, answer);
        finish();
    }

    private void updateIndexBarVisibility(boolean cardShowing) {
        // The bar shows only when the keyboard is hidden and the search box is empty; typing "fr"
        // with the keyboard closed still hides it.
        indexRecycler.setIndexBarVisibility(!cardShowing && searchEdit.getText().toString().isEmpty());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        initViews();
        setupRecycler();
    }
}
