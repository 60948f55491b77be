/*
 * Shows a menu of help options. One row opens an email app to write to support, one shows the FAQ
 * page in a Custom Tab, and one starts FeedbackActivity. onCreate binds the three rows and the
 * toolbar, then setupListeners makes this activity their click handler and titles the toolbar.
 */
package com.zenrono.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.zenrono.R;
import com.zenrono.helpers.ToolbarController;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private View emailLayout;
    private View qandaLayout;
    private View feedbackLayout;

    private ToolbarController toolbar;

    private void bindViews() {
        emailLayout = findViewById(R.id.activity_help_email_layout);
        qandaLayout = findViewById(R.id.activity_help_qanda_layout);
        feedbackLayout = findViewById(R.id.activity_help_feedback_layout);

        toolbar = new ToolbarController(this, true);
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.profile_contact_help, true);
        toolbar.showBackButton();
    }

    private void setupListeners() {
        emailLayout.setOnClickListener(this);
        qandaLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        // Toolbar setup happens here, so setupListeners must run after bindViews has created the
        // toolbar.
        setupToolbar();
    }

    @Override
    public void onClick(View v) {
        if (v == emailLayout) {
            // ACTION_SENDTO with a mailto URI is offered only to email apps. When none is
            // installed, the exception is swallowed and the tap does nothing.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@shop.example"));
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else if (v == qandaLayout) {
            // A default builder gives a Custom Tab with no extra styling.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, Uri.parse("https://shop.example/help-center/faqs"));
        } else if (v == feedbackLayout) {
            startActivity(new Intent(HelpActivity.this, FeedbackActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        bindViews();
        setupListeners();
    }
}
