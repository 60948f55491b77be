/*
 * Edits the account's name, phone and email against the values stored in preferences. A name-only
 * change posts to update-name at once. A phone or email change first opens ChangePasswordSheet,
 * which calls onPasswordConfirmed, then runs update-name if needed, then update-loginname. Each
 * reply writes the returned info back to preferences and either chains the next request or
 * finishes.
 */
package com.zenrono.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zenrono.R;
import com.zenrono.network.ApiRequest;
import com.zenrono.callback.JsonCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.ChangePasswordSheet;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsAccountActivity extends BaseActivity implements View.OnClickListener, TextWatcher, JsonCallback {

    private TextView nameText;
    private TextView emailText;
    private TextView passwordText;
    private TextView submitText;
    private ApiRequest loadingHelper;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private ToolbarController actionBarHelper;
    /**
     * newName, newPhone and newEmail hold the edited values, or null when a value matches the
     * stored one.
     */
    private String newName;
    private String newPhone;
    private String newEmail;
    /**
     * Set by onPasswordConfirmed and sent only with the login name update.
     */
    private String password;
    /**
     * Type tag for the update-name request, so onJson knows when a login name update may follow.
     */
    private int requestCode = 1;

    private void initViews() {
        nameText = findViewById(R.id.activity_details_account_name_text);
        emailText = findViewById(R.id.activity_details_account_email_text);
        passwordText = findViewById(R.id.activity_details_account_password_text);
        submitText = findViewById(R.id.activity_details_account_submit_text);
        nameEdit = findViewById(R.id.activity_details_account_name_edit);
        phoneEdit = findViewById(R.id.activity_details_account_phone_edit);
        emailEdit = findViewById(R.id.activity_details_account_email_edit);
        actionBarHelper = new ToolbarController(this, true);
        loadingHelper = new ApiRequest(this);
    }

    private void preparePostRequest() {
        loadingHelper.setPost();
        loadingHelper.setDimmed(true);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit re-checks whether the submit button should be active.
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private HashMap<String, String> buildAccountParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AppUtils.getUserId()));
        // The phone number is sent under the username key.
        params.put("username", phoneEdit.getText().toString().trim());
        params.put("email", emailEdit.getText().toString().trim());
        params.put("password", password);
        return params;
    }

    private HashMap<String, String> buildNameParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AppUtils.getUserId()));
        params.put("firstName", nameEdit.getText().toString().trim());
        return params;
    }

    @Override
    public void onClick(View v) {
        DialogFragment fragment = null;

        if (v == submitText) {
            // Empty name or email is reported first. After that, submitting works only when the
            // button is fully opaque, meaning some field differs from the stored value.
            if (nameEdit.getText().toString().length() == 0) {
                AppUtils.showFieldError(this, nameEdit, R.string.details_account_name_warning);
            } else if (emailEdit.getText().toString().length() == 0) {
                AppUtils.showFieldError(this, emailEdit, R.string.details_account_email_warning);
            } else if (submitText.getAlpha() == 1.0f) {
                newName = nameEdit.getText().toString().trim();
                newPhone = phoneEdit.getText().toString().trim();
                newEmail = emailEdit.getText().toString().trim();
                if (newName.contentEquals(AppUtils.getUserName())) {
                    newName = null;
                }
                if (newPhone.contentEquals(AppUtils.getUserPhone())) {
                    newPhone = null;
                }
                if (newEmail.contentEquals(AppUtils.getUserEmail())) {
                    newEmail = null;
                }
                // A phone or email change needs a password, so the sheet is shown. A name-only
                // change is sent at once, and the return skips the dialog.
                if (newPhone != null || newEmail != null) {
                    fragment = ChangePasswordSheet.newInstance(newName, newPhone, newEmail);
                } else {
                    updateName();
                    return;
                }
            }
        } else if (v == passwordText) {
            // The password link opens the sheet with no pending changes.
            fragment = ChangePasswordSheet.newInstance(null, null, null);
        }

        if (fragment != null) {
            fragment.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onJson(int type, JSONObject result) {
        try {
            // Each key in info is optional, and only the keys present overwrite their stored
            // preference.
            JSONObject jsonObject = result.getJSONObject("info");
            if (jsonObject.has("fullName")) {
                AppConfig.preferencesEditor.putString("user_name", jsonObject.getString("fullName"));
            }
            if (jsonObject.has("phone")) {
                AppConfig.preferencesEditor.putString("user_phone", jsonObject.getString("phone"));
            }
            if (jsonObject.has("email")) {
                AppConfig.preferencesEditor.putString("user_email", jsonObject.getString("email"));
            }
            AppConfig.preferencesEditor.commit();
            // After an update-name reply with a phone or email change pending, the name views are
            // refreshed and the pending values are cleared before the login name update is sent.
            // Any other reply closes the screen; the success toast shows in both cases.
            if (type == requestCode && (newPhone != null || newEmail != null)) {
                nameEdit.setText(AppUtils.getUserName());
                nameText.setText(AppUtils.getUserName());
                newPhone = null;
                newEmail = null;
                updateLoginName();
            } else {
                finish();
            }
            Toast.makeText(this, getResources().getString(R.string.account_details_success), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_account);
        initViews();
        setupViews();
    }

    public void onPasswordConfirmed(String password) {
        this.password = password;
        // With an unchanged name, the login name update is sent directly. Otherwise update-name
        // goes first and its reply chains the login update, so a name and email change runs
        // update-name, then update-loginname, then finish.
        if (newName == null) {
            updateLoginName();
        } else {
            updateName();
        }
    }

    private void setupToolbar() {
        actionBarHelper.setTitle(R.string.details_account_title, true);
        actionBarHelper.showBackButton();
    }

    private void setupViews() {
        nameText.setText(AppUtils.getUserName());
        emailText.setText(AppUtils.getUserEmail());
        nameEdit.setText(AppUtils.getUserName());
        phoneEdit.setText(AppUtils.getUserPhone());
        emailEdit.setText(AppUtils.getUserEmail());
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
        passwordText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        setupToolbar();
        updateSubmitState();
        // Sets POST and dimming once here, so every later request on the shared ApiRequest uses
        // them.
        preparePostRequest();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void updateLoginName() {
        loadingHelper.setUrl("user/update-loginname");
        loadingHelper.setParams(buildAccountParams());
        loadingHelper.showLoading();
        loadingHelper.execute();
    }

    private void updateName() {
        loadingHelper.setUrlAndType(String.format("user/update-name?lang=%s", AppUtils.getLang()), requestCode);
        loadingHelper.setParams(buildNameParams());
        loadingHelper.execute();
    }

    private void updateSubmitState() {
        // Dimmed only when all three fields equal the stored values; changing just the phone makes
        // it fully opaque.
        submitText.setAlpha(nameEdit.getText().toString().contentEquals(AppUtils.getUserName()) && phoneEdit.getText().toString().contentEquals(AppUtils.getUserPhone()) && emailEdit.getText().toString().contentEquals(AppUtils.getUserEmail()) ? 0.5f : 1.0f);
    }
}
