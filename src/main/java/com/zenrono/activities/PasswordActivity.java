/*
 * Sends a password reset request for a login name typed by the user. The screen slides up from the
 * bottom when opened and slides back down when closed by back or by the toolbar's close action,
 * both of which go through onBackPressed. The submit button is dimmed while the field is empty. A
 * tap checks the trimmed text before submitReset posts it, and onJson reports success and clears
 * the field.
 */
package com.zenrono.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrono.R;
import com.zenrono.callback.DismissListener;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.network.ApiRequest;

import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements JsonCallback,
        View.OnClickListener, TextWatcher, DismissListener {

    private EditText emailEdit;
    private TextView submitText;

    private ApiRequest pageLoader;
    private ToolbarController toolbar;

    private void bindViews() {
        emailEdit = findViewById(R.id.activity_password_email_edit);
        submitText = findViewById(R.id.activity_password_submit_text);
        toolbar = new ToolbarController(this, true);
        pageLoader = new ApiRequest(this);
    }

    private void setupListeners() {
        submitText.setOnClickListener(this);
        emailEdit.addTextChangedListener(this);
        setupToolbar();
    }

    private void submitReset() {
        pageLoader.setUrl(String.format("users/reset-password?lang=%s", AppUtils.getLang()));
        // The login name is sent trimmed under the parameter "loginName".
        pageLoader.putParam("loginName", emailEdit.getText().toString().trim());
        pageLoader.setDimmed(true);
        pageLoader.setPost();
        pageLoader.execute();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.password_title, true);
        toolbar.enableToolbarAction(this, R.drawable.ic_close, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Opacity follows the raw text, so spaces alone give full opacity even though onClick
        // rejects them after trimming.
        submitText.setAlpha(emailEdit.getText().toString().isEmpty() ? 0.5f : 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onJson(int request, JSONObject json) {
        SnackbarHelper.showSuccess(this, getResources().getString(R.string.password_sent));
        // Clearing the field fires afterTextChanged, which dims the submit button again.
        emailEdit.setText("");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The override follows super.onBackPressed so it applies to the closing transition.
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        if (v == submitText) {
            if (emailEdit.getText().toString().trim().isEmpty()) {
                AppUtils.showFieldError(this, emailEdit, R.string.account_error_email_empty);
            } else {
                submitReset();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so the opening transition slides the screen in from the
        // bottom.
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
        setContentView(R.layout.activity_password);
        bindViews();
        setupListeners();
    }

    @Override
    public void onToolbarActionClicked() {
        // The close action reuses onBackPressed, so it gets the same exit animation.
        onBackPressed();
    }
}
