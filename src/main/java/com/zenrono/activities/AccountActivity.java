/*
 * Signs users in or registers them through a two-tab form, where the selected tab sets mode and 0
 * means login. Login runs two POST requests: auth sends a SHA-256 challenge of a fresh random
 * verifier and receives a code, then onJson schedules the token request carrying that code, the
 * verifier and the credentials. Registration posts the form to user/signup directly. Any non-auth
 * response with an access token saves the user and token through the shared preferences editor,
 * logs analytics and Adjust events, and closes the screen.
 */
package com.zenrono.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.res.ResourcesCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrono.R;
import com.zenrono.callback.DismissListener;
import com.zenrono.callback.JsonCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.network.ApiRequest;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseActivity implements JsonCallback, View.OnClickListener, TextWatcher, DismissListener, NavigationTabStrip.OnTabStripSelectedIndexListener {

    /**
     * mode is the selected tab. The three step values are request tags given to ApiRequest, and
     * onJson compares against them to tell the auth response from the others.
     */
    private int mode, authStep = 1, tokenStep = 2, signupStep = 3;
    private View privacyLayout;
    private TextView privacyText, submitText, forgotPasswordText;
    private EditText nameEdit, emailEdit, phoneEdit, passwordEdit;
    private NavigationTabStrip navigationTabs;
    private FirebaseAnalytics analytics;
    private ToolbarController toolbarHelper;
    private ApiRequest apiRequest;
    /**
     * authCode comes from the auth response and codeVerifier from buildAuthParams; both must be
     * set before buildTokenParams runs.
     */
    private String authCode, codeVerifier;

    /**
     * Each call replaces the stored verifier, so a new login attempt makes the verifier from any
     * earlier auth request unusable for the token step.
     */
    private String generateCodeVerifier() {
        codeVerifier = UUID.randomUUID().toString();
        return codeVerifier;
    }

    private HashMap<String, String> buildAuthParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("X-API-Key", "YOUR_API_KEY");
        params.put("response_type", "code");
        params.put("code_challenge_method", "sha256");
        // Only the hash is sent here; the plain verifier follows in the token step, which lets the
        // server match the two.
        params.put("code_challenge", AppUtils.sha256(generateCodeVerifier()));
        return params;
    }

    private void requestToken() {
        // The language goes in the query string, the same way as in the auth and signup URLs.
        String apiName = String.format("token?lang=%s", AppUtils.getLang());
        sendRequest(apiName, tokenStep, buildTokenParams());
    }

    private HashMap<String, String> buildTokenParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("code", authCode);
        params.put("code_verifier", codeVerifier);
        params.put("loginName", emailEdit.getText().toString().trim());
        params.put("password", passwordEdit.getText().toString());
        // playerId is added to this map from OneSignal's callback rather than directly, so it is
        // present only once that callback has run.
        OneSignal.idsAvailable((playerId, registrationId) -> params.put("playerId", playerId));
        return params;
    }

    private HashMap<String, String> buildSignupParams() {
        HashMap<String, String> params = new HashMap<>();
        // username is sent only when the phone field is not empty.
        if (!phoneEdit.getText().toString().isEmpty()) {
            params.put("username", phoneEdit.getText().toString().trim());
        }
        params.put("firstName", nameEdit.getText().toString().trim());
        params.put("email", emailEdit.getText().toString().trim());
        params.put("password", passwordEdit.getText().toString());
        OneSignal.idsAvailable((playerId, registrationId) -> params.put("playerId", playerId));
        return params;
    }

    /**
     * The tag is stored on the shared ApiRequest so onJson can match each response to its step;
     * every call here is a dimmed POST request.
     */
    private void sendRequest(String apiName, int tag, HashMap<String, String> params) {
        apiRequest.setUrl(apiName);
        apiRequest.setRequestType(tag);
        apiRequest.setParams(params);
        apiRequest.setDimmed(true);
        apiRequest.setPost();
        apiRequest.execute();
    }

    private void bindViews() {
        // The starting tab arrives as the intent extra "type" and defaults to 0, which is login.
        mode = getIntent().getIntExtra("type", 0);
        privacyLayout = findViewById(R.id.activity_account_privacy_layout);
        nameEdit = findViewById(R.id.activity_account_name_edit);
        emailEdit = findViewById(R.id.activity_account_email_edit);
        phoneEdit = findViewById(R.id.activity_account_phone_edit);
        passwordEdit = findViewById(R.id.activity_account_password_edit);
        privacyText = findViewById(R.id.activity_account_privacy_text);
        submitText = findViewById(R.id.activity_account_submit_text);
        forgotPasswordText = findViewById(R.id.activity_account_forgot_password_text);
        navigationTabs = findViewById(R.id.activity_account_tab);
        analytics = FirebaseAnalytics.getInstance(this);
        toolbarHelper = new ToolbarController(this, true);
        apiRequest = new ApiRequest(this);
    }

    private void setupViews() {
        navigationTabs.setTypeface(ResourcesCompat.getFont(this, R.font.medium));
        navigationTabs.setTabIndex(mode, true);
        navigationTabs.setOnTabStripSelectedIndexListener(this);
        privacyLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        setupToolbar();
        // Applies the mode read in bindViews to the freshly bound views.
        updateFormState();
    }

    private boolean isLoginMode() {
        return mode == 0;
    }

    /**
     * Login hides the name field, phone field and privacy link and shows the forgot-password link;
     * registration does the reverse. Text listeners are attached on every call, which includes
     * each tab change.
     */
    private void updateFormState() {
        nameEdit.setVisibility(isLoginMode() ? View.GONE : View.VISIBLE);
        phoneEdit.setVisibility(isLoginMode() ? View.GONE : View.VISIBLE);
        forgotPasswordText.setVisibility(isLoginMode() ? View.VISIBLE : View.GONE);
        privacyLayout.setVisibility(isLoginMode() ? View.GONE : View.VISIBLE);
        privacyText.setText(getResources().getString(isLoginMode() ? R.string.account_privacy_login : R.string.account_privacy_register));
        submitText.setText(getResources().getString(isLoginMode() ? R.string.account_submit_login : R.string.account_submit_register));
        nameEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    private void setupToolbar() {
        toolbarHelper.setTitle(R.string.account_title, true);
        toolbarHelper.enableToolbarAction(this, R.drawable.ic_close, true);
    }

    /**
     * The Firebase event follows the current mode, so it records LOGIN or SIGN_UP depending on
     * which tab was used to submit.
     */
    private void trackLoginEvent() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, "email");
        analytics.logEvent(isLoginMode() ? FirebaseAnalytics.Event.LOGIN : FirebaseAnalytics.Event.SIGN_UP, params);
        Adjust.trackEvent(new AdjustEvent("ag0z3q"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
        setContentView(R.layout.activity_account);
        bindViews();
        setupViews();
    }

    @Override
    public void onJson(int tag, JSONObject response) {
        try {
            // Auth response: store the code, then start the token request from a posted handler
            // callback rather than inside this callback.
            if (tag == authStep) {
                authCode = response.getString("code");
                new Handler().postDelayed(this::requestToken, 1);
            } else {
                // Token and signup responses share this branch; a response without access_token
                // changes nothing.
                if (response.has("access_token")) {
                    JSONObject user = response.getJSONObject("user");
                    AppConfig.preferencesEditor.putBoolean("isNotLogin", false);
                    AppConfig.preferencesEditor.putString("user_token", response.getString("access_token"));
                    AppConfig.preferencesEditor.putString("user_token_expires_date", response.getString("expires_in"));
                    AppConfig.preferencesEditor.putInt("user_id", Integer.parseInt(user.getString("id")));
                    AppConfig.preferencesEditor.putString("user_name", user.getString("name"));
                    AppConfig.preferencesEditor.putString("user_phone", user.getString("phone"));
                    AppConfig.preferencesEditor.putString("user_email", user.getString("email"));
                    // commit writes synchronously, so the stored login is on disk before the
                    // screen closes.
                    AppConfig.preferencesEditor.commit();
                    // Once OneSignal has the registration id, it is passed to Adjust as the push
                    // token.
                    OneSignal.idsAvailable((playerId, registrationId) -> Adjust.setPushToken(registrationId, this));
                    Toast.makeText(this, getResources().getString(R.string.account_login_success), Toast.LENGTH_LONG).show();
                    trackLoginEvent();
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same pair of transitions used on opening, after the base class has handled the
        // back press.
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.push_out_to_bottom);
    }

    @Override
    public void onClick(View view) {
        if (view == privacyLayout) {
            new CustomTabsIntent
                    .Builder()
                    .build()
                    .launchUrl(this, Uri.parse("https://store.example/about/terms-of-use"));
        } else if (view == submitText) {
            // Fields are checked in the order name (registration only), email, password. The first
            // empty field gets the error and no request is sent. Phone is not checked here, even
            // though afterTextChanged dims the button when it is empty.
            EditText editText = null;
            int error = 0;
            if (!isLoginMode() && nameEdit.getText().toString().isEmpty()) {
                editText = nameEdit;
                error = R.string.account_error_name_empty;
            } else if (emailEdit.getText().toString().isEmpty()) {
                editText = emailEdit;
                error = R.string.account_error_email_empty;
            } else if (passwordEdit.getText().toString().isEmpty()) {
                editText = passwordEdit;
                error = R.string.account_error_password_empty;
            } else if (isLoginMode()) {
                sendRequest(String.format("auth?lang=%s", AppUtils.getLang()), authStep, buildAuthParams());
            } else {
                sendRequest(String.format("user/signup?lang=%s", AppUtils.getLang()), signupStep, buildSignupParams());
            }
            // error stays 0 when a request was sent, because only the empty-field branches assign
            // a string resource id.
            if (error > 0) {
                AppUtils.showFieldError(this, editText, error);
            }
        } else if (view == forgotPasswordText) {
            // Password recovery opens on top of this screen, which stays open beneath it.
            startActivity(new Intent(this, PasswordActivity.class));
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Name and phone are only required when registering
        submitText.setAlpha(!isLoginMode() && nameEdit.getText().toString().isEmpty()
                || emailEdit.getText().toString().isEmpty()
                || !isLoginMode() && phoneEdit.getText().toString().isEmpty()
                || passwordEdit.getText().toString().isEmpty() ? 0.5f : 1);
    }

    @Override
    public void onStartTabSelected(String s, int i) {
        // The tab index becomes the new mode. afterTextChanged is called with null only to
        // recompute the button alpha, since it ignores its argument.
        mode = i;
        updateFormState();
        afterTextChanged(null);
    }

    @Override
    public void onEndTabSelected(String s, int i) {
    }

    @Override
    public void onToolbarActionClicked() {
        // The toolbar's close action behaves like the back key, including the closing transition.
        onBackPressed();
    }
}
