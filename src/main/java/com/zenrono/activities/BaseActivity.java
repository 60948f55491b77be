/*
 * Makes every activity that extends this class load its resources in the language returned by
 * AppUtils.getLang.
 */
package com.zenrono.activities;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrono.helpers.AppUtils;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Copies the configuration so the original context's resources stay unchanged.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(new Locale(AppUtils.getLang()));
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }
}
