/*
 * Shows the account screen and routes each tap on it. After the layout is inflated, the views are
 * looked up once and a request helper is built; on every resume, row visibility, texts, the flag
 * image and click listeners are refreshed from the login and locale state in AppUtils. One onClick
 * sends each tapped view to an activity, an external app, the country sheet, a language switch or
 * logout. Logout posts through the helper, and its reply reaches onJson, which clears the session
 * and restarts the task from SplashActivity. The language switch saves the preference and restarts
 * the same way.
 */
package com.zenrono.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenrono.R;
import com.zenrono.activities.AccountActivity;
import com.zenrono.activities.AddressesActivity;
import com.zenrono.activities.DetailsAccountActivity;
import com.zenrono.activities.HelpActivity;
import com.zenrono.activities.OrdersActivity;
import com.zenrono.activities.SplashActivity;
import com.zenrono.activities.SupportActivity;
import com.zenrono.callback.JsonCallback;
import com.zenrono.config.AppConfig;
import com.zenrono.helpers.AppUtils;
import com.zenrono.network.ApiRequest;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener, JsonCallback {

    /**
     * Inflated layout, set in onCreateView before bindViews runs, because every lookup in
     * bindViews reads from it.
     */
    private View rootView;
    /**
     * Built with this fragment as its JsonCallback, so the logout reply is delivered to onJson.
     */
    private ApiRequest requestController;

    private View profileLayout;
    private View ordersLayout;
    private View supportLayout;
    private View loginLayout;
    private View registerLayout;
    private View addressesLayout;
    private View currencyLayout;
    private View languageLayout;
    private View whatsappLayout;
    private View contactLayout;
    private View helpLayout;

    private View facebookImage;
    private View twitterImage;
    private View snapchatImage;
    private View instagramImage;

    private TextView nameText;
    private TextView languageValueText;
    private TextView logoutText;
    private TextView versionText;
    private TextView privacyText;

    private ImageView currencyFlagImage;

    /**
     * Must run after rootView is inflated. Besides finding the views, it creates the request
     * helper from the host activity, this callback and the frame view.
     */
    private void bindViews() {
        profileLayout = rootView.findViewById(R.id.fragment_profile_profile_layout);
        ordersLayout = rootView.findViewById(R.id.fragment_profile_orders_layout);
        supportLayout = rootView.findViewById(R.id.fragment_profile_support_layout);
        loginLayout = rootView.findViewById(R.id.fragment_profile_login_layout);
        registerLayout = rootView.findViewById(R.id.fragment_profile_register_layout);
        addressesLayout = rootView.findViewById(R.id.fragment_profile_addresses_layout);
        currencyLayout = rootView.findViewById(R.id.fragment_profile_currency_layout);
        languageLayout = rootView.findViewById(R.id.fragment_profile_language_layout);
        whatsappLayout = rootView.findViewById(R.id.fragment_profile_whatsapp_layout);
        contactLayout = rootView.findViewById(R.id.fragment_profile_contact_layout);
        helpLayout = rootView.findViewById(R.id.fragment_profile_help_layout);
        nameText = rootView.findViewById(R.id.fragment_profile_name_text);
        languageValueText = rootView.findViewById(R.id.fragment_profile_language_value_text);
        logoutText = rootView.findViewById(R.id.fragment_profile_logout_text);
        versionText = rootView.findViewById(R.id.fragment_profile_version_text);
        privacyText = rootView.findViewById(R.id.fragment_profile_privacy_text);
        currencyFlagImage = rootView.findViewById(R.id.fragment_profile_currency_flag_image);
        facebookImage = rootView.findViewById(R.id.fragment_profile_facebook_image);
        twitterImage = rootView.findViewById(R.id.fragment_profile_twitter_image);
        snapchatImage = rootView.findViewById(R.id.fragment_profile_snapchat_image);
        instagramImage = rootView.findViewById(R.id.fragment_profile_instagram_image);
        requestController = new ApiRequest(getHostActivity(), this, rootView.findViewById(R.id.fragment_profile_frame));
    }

    /**
     * Only starts the request: a dimmed POST to the logout endpoint carrying the current language.
     * Session cleanup and the restart happen later in onJson, when the reply arrives.
     */
    private void logout() {
        requestController.setUrl(String.format("user/logout?lang=%s", AppUtils.getLang()));
        requestController.setPost();
        requestController.setDimmed(true);
        requestController.execute();
    }

    /**
     * Runs on every onResume, so login or locale changes made in other screens show up when the
     * user returns. When logged out, the login and register rows are shown and the profile,
     * orders, addresses and logout entries are hidden; when logged in, it is the reverse.
     */
    private void populateViews() {
        profileLayout.setVisibility(AppUtils.isNotLoggedIn() ? View.GONE : View.VISIBLE);
        ordersLayout.setVisibility(AppUtils.isNotLoggedIn() ? View.GONE : View.VISIBLE);
        loginLayout.setVisibility(AppUtils.isNotLoggedIn() ? View.VISIBLE : View.GONE);
        registerLayout.setVisibility(AppUtils.isNotLoggedIn() ? View.VISIBLE : View.GONE);
        addressesLayout.setVisibility(AppUtils.isNotLoggedIn() ? View.GONE : View.VISIBLE);
        logoutText.setVisibility(AppUtils.isNotLoggedIn() ? View.GONE : View.VISIBLE);
        nameText.setText(String.format(getResources().getString(R.string.profile_hello), AppUtils.getUserName()));
        // Shows the name of the other language, the one a tap would switch to: with Arabic active
        // the label is English. This matches the toggle in onClick.
        languageValueText.setText(getResources().getString(AppUtils.isArabic() ? R.string.language_en : R.string.language_ar));
        versionText.setText(String.format(getResources().getString(R.string.profile_version), "1.7.2"));
        // Locale.ENGLISH makes the year come out in ASCII digits even when the default locale is
        // Arabic.
        privacyText.setText(String.format(Locale.ENGLISH, getResources().getString(R.string.profile_company_privacy), Calendar.getInstance().get(Calendar.YEAR)));
        // Loading is skipped when no flag URL is stored, which leaves the image view unchanged.
        // Otherwise the flag is fitted inside a square sized by the spacing dimen.
        if (!AppUtils.getUserCountryFlag().isEmpty()) {
            Picasso.get().load(AppUtils.getUserCountryFlag()).resizeDimen(R.dimen.default_spacing_x1_5, R.dimen.default_spacing_x1_5).centerInside().into(currencyFlagImage);
        }
        // setOnClickListener replaces any earlier listener, so repeating this on every resume
        // still leaves one listener per view.
        profileLayout.setOnClickListener(this);
        ordersLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        addressesLayout.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        facebookImage.setOnClickListener(this);
        twitterImage.setOnClickListener(this);
        snapchatImage.setOnClickListener(this);
        instagramImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        populateViews();
    }

    /**
     * getActivity returns null while the fragment is not attached, so callers get null in that
     * state.
     */
    public AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    // Logout finished: drop the session and restart the app from the splash screen
    @Override
    public void onJson(int code, JSONObject jsonObject) {
        // Neither the code nor the body is read, so any reply that reaches this callback ends the
        // session.
        AppUtils.clearSession();
        Intent i = new Intent(getHostActivity(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // cannot return to a screen from before the restart.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getHostActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Every branch either sets this or returns early, so it is never null at the final
        // startActivity.
        Intent i = null;
        if (v == profileLayout) {
            i = new Intent(getHostActivity(), DetailsAccountActivity.class);
        } else if (v == ordersLayout) {
            i = new Intent(getHostActivity(), OrdersActivity.class);
        } else if (v == supportLayout) {
            i = new Intent(getHostActivity(), SupportActivity.class);
        } else if (v == loginLayout) {
            i = new Intent(getHostActivity(), AccountActivity.class);
            // AccountActivity receives type 0 for the login row and type 1 for the register row.
            i.putExtra("type", 0);
        } else if (v == registerLayout) {
            i = new Intent(getHostActivity(), AccountActivity.class);
            i.putExtra("type", 1);
        } else if (v == addressesLayout) {
            i = new Intent(getHostActivity(), AddressesActivity.class);
        } else if (v == currencyLayout) {
            // The country sheet is hosted by this fragment's child manager. There is no intent to
            // start, so the method returns here.
            new CountrySelectSheet().show(getChildFragmentManager(), "");
            return;
        } else if (v == languageLayout) {
            // Switch between Arabic and English, then restart the app
            AppConfig.preferencesEditor.putString("lang", AppUtils.isArabic() ? "en" : "ar");
            // commit writes synchronously, so the new language is already stored before the
            // restarted app reads it.
            AppConfig.preferencesEditor.commit();
            i = new Intent(getHostActivity(), SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            getHostActivity().finish();
            return;
        } else if (v == whatsappLayout) {
            // The link needs a bare digit string: spaces and the plus sign are removed, so "+12
            // 345 678" becomes "12345678".
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + AppUtils.getWhatsApp().replace(" ", "").replace("+", "")));
        } else if (v == contactLayout) {
            // ACTION_DIAL only pre-fills the dialer and needs no call permission. Here only spaces
            // are stripped and any plus sign is kept.
            i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppUtils.getCallNumber().replace(" ", "")));
        } else if (v == helpLayout) {
            i = new Intent(getHostActivity(), HelpActivity.class);
        } else if (v == logoutText) {
            logout();
            return;
        } else if (v == facebookImage) {
            // Each social icon opens a fixed profile page through ACTION_VIEW, leaving the choice
            // of handling app to the system.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestore/"));
        } else if (v == twitterImage) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplestore"));
        } else if (v == snapchatImage) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.snapchat.com/add/examplestore"));
        } else if (v == instagramImage) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/examplestore/"));
        } else {
            // Any view not listed above is ignored.
            return;
        }
        startActivity(i);
    }

}
