/*
 * Collects a feedback message from the user, adds device details, and posts it to the server's
 * contact endpoint. onCreate inflates the layout, bindViews looks up the views and creates the
 * toolbar and request helper, and setupViews prefills and wires them, so that order must hold.
 * Typing in the subject or message updates the submit button's opacity. A tap on submit checks the
 * fields before submitFeedback sends them, and onJson closes the screen once a response arrives.
 */
package com.zenrono.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrono.R;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.network.ApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher, JsonCallback {

    private TextView deviceText;
    private TextView versionText;
    private TextView appVersionText;
    private TextView submitText;
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText titleEdit;
    private EditText messageEdit;

    private ToolbarController toolbar;
    private ApiRequest pageLoader;

    /**
     * Builds the POST body from the current text of every field, each trimmed, so a subject typed
     * as "  Hi  " is sent as "Hi".
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("osType", versionText.getText().toString().trim());
        params.put("osVer", appVersionText.getText().toString().trim());
        params.put("osModel", deviceText.getText().toString().trim());
        params.put("subject", titleEdit.getText().toString().trim());
        params.put("message", messageEdit.getText().toString().trim());
        params.put("name", nameEdit.getText().toString().trim());
        params.put("email", emailEdit.getText().toString().trim());
        return params;
    }

    private void bindViews() {
        deviceText = findViewById(R.id.activity_feedback_device_text);
        versionText = findViewById(R.id.activity_feedback_version_text);
        appVersionText = findViewById(R.id.activity_feedback_app_version_text);
        submitText = findViewById(R.id.activity_feedback_submit_text);
        nameEdit = findViewById(R.id.activity_feedback_name_edit);
        emailEdit = findViewById(R.id.activity_feedback_email_edit);
        titleEdit = findViewById(R.id.activity_feedback_title_edit);
        messageEdit = findViewById(R.id.activity_feedback_message_edit);

        toolbar = new ToolbarController(this, true);
        pageLoader = new ApiRequest(this, findViewById(R.id.activity_feedback_frame_layout));
    }

    private void submitFeedback() {
        // Sends a dimmed POST to the contact path, tagged with the current language, carrying the
        // fields collected by buildParams.
        pageLoader.setUrl(String.format("contact?lang=%s", AppUtils.getLang()));
        pageLoader.setPost();
        pageLoader.setParams(buildParams());
        pageLoader.setDimmed(true);
        pageLoader.execute();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.help_feedback, true);
        toolbar.showBackButton();
    }

    private void setupViews() {
        deviceText.setText(Build.MODEL);
        versionText.setText(Build.VERSION.RELEASE);
        appVersionText.setText("1.7.2");

        // Name and email are prefilled from the stored user details.
        nameEdit.setText(AppUtils.getUserName());
        emailEdit.setText(AppUtils.getUserEmail());

        // Only the subject and message get a watcher, so the submit opacity is recomputed only
        // when one of those two changes.
        titleEdit.addTextChangedListener(this);
        messageEdit.addTextChangedListener(this);

        // The name and email fields are hidden unless both isNotLoggedIn and isTokenExpired return
        // true.
        if (!AppUtils.isNotLoggedIn() || !AppUtils.isTokenExpired()) {
            nameEdit.setVisibility(View.GONE);
            emailEdit.setVisibility(View.GONE);
        }

        submitText.setOnClickListener(this);
        setupToolbar();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Full opacity signals that all four fields hold text, and any empty field drops it to
        // half. This is only a visual hint, because onClick repeats the checks before sending.
        if (!nameEdit.getText().toString().isEmpty() && !emailEdit.getText().toString().isEmpty() && !titleEdit.getText().toString().isEmpty() && !messageEdit.getText().toString().isEmpty()) {
            submitText.setAlpha(1);
        } else {
            submitText.setAlpha(0.5f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onJson(int request, JSONObject json) {
        // The request code and body are ignored: reaching this callback is taken as a successful
        // send, so the user sees a toast and the screen closes.
        Toast.makeText(this, getResources().getString(R.string.feedback_sent), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == submitText) {
            // Fields are checked in the order name, email, subject, message, and only the first
            // empty one gets an error. A field holding only spaces passes this check and is then
            // sent as an empty string after trimming.
            if (nameEdit.getText().toString().isEmpty()) {
                AppUtils.showFieldError(this, nameEdit, R.string.feedback_name_warning);
            } else if (emailEdit.getText().toString().isEmpty()) {
                AppUtils.showFieldError(this, emailEdit, R.string.feedback_email_warning);
            } else if (titleEdit.getText().toString().isEmpty()) {
                AppUtils.showFieldError(this, titleEdit, R.string.feedback_title_warning);
            } else if (messageEdit.getText().toString().isEmpty()) {
                AppUtils.showFieldError(this, messageEdit, R.string.feedback_message_warning);
            } else {
                submitFeedback();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById finds nothing without it.
        setContentView(R.layout.activity_feedback);
        bindViews();
        setupViews();
    }
}
