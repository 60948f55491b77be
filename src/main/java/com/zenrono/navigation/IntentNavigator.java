/*
 * Starts the details screen or the countries screen for a result. It passes either an item id or a
 * list of form fields as extras, and uses request codes 1 and 2 so the calling activity's
 * onActivityResult can tell the two replies apart.
 */
package com.zenrono.navigation;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrono.activities.CountriesActivity;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.model.FormField;

import java.util.ArrayList;

public class IntentNavigator {
    private static IntentNavigator instance = null;

    public IntentNavigator() {
    }

    /**
     * Creates the shared instance lazily on the first call, and later calls return that same
     * object. The public constructor still allows separate instances.
     */
    public static IntentNavigator getInstance() {
        if (null == instance) {
            instance = new IntentNavigator();
        }
        return instance;
    }

    public void openDetails(AppCompatActivity activity, int id) {
        Intent cartIntent = new Intent(activity, DetailsActivity.class);
        cartIntent.putExtra("id", id);
        activity.startActivityForResult(cartIntent, 1);
    }

    public void openCountries(AppCompatActivity activity, ArrayList<FormField> array) {
        Intent intent = new Intent(activity, CountriesActivity.class);
        intent.putExtra("array", array);
        activity.startActivityForResult(intent, 2);
    }
}
