/*
 * Static helpers shared across screens. They format percentages and prices from string resources,
 * read and write session and contact values in the shared preferences held by AppConfig, show or
 * hide the soft keyboard, give shake-and-toast feedback, hash strings with SHA-256 and build
 * ProductsFragment instances with argument bundles. clearSession writes each session key back to
 * the default its getter returns. It leaves lang, currency, country, contact numbers and popup
 * time untouched. isTokenExpired reads the expiry through getTokenExpiryDate and may call
 * clearSession, and formatCurrency consults isArabic, so AppConfig's preferences must be ready
 * before these are called.
 */
package com.zenrono.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenrono.R;
import com.zenrono.config.AppConfig;
import com.zenrono.fragments.ProductsFragment;
import com.zenrono.model.ProductVariant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AppUtils {
    // region Formatters
    public static String formatPercent(AppCompatActivity activity, int discount) {
        // Locale.ENGLISH keeps Western digits even when the app language is Arabic, and the
        // discount is passed as the single format argument.
        return String.format(Locale.ENGLISH, activity.getResources().getString(R.string.percent), discount);
    }

    public static String formatCurrency(AppCompatActivity activity, String currency, Double amount) {
        // A null activity or currency yields an empty string instead of a formatted price.
        if (activity == null || currency == null) {
            return "";
        }

        // A "$" currency under an Arabic language uses currency_dollar with the symbol passed
        // before the amount. Every other case uses currency with the amount first, so the two
        // resource strings must take their arguments in those orders.
        if (currency.contentEquals("$") && isArabic()) {
            return String.format(Locale.ENGLISH, activity.getResources().getString(R.string.currency_dollar), currency, amount);
        } else {
            return String.format(Locale.ENGLISH, activity.getResources().getString(R.string.currency), amount, currency);
        }
    }
    // endregion

    // region Utilities
    public static ProductVariant findDefaultVariant(ArrayList<ProductVariant> variants) {
        // Starts from an empty ProductVariant, so a list with no default yields that blank object
        // rather than null. When several entries are flagged as default, the loop keeps the last
        // one. The list itself must not be null.
        ProductVariant product = new ProductVariant();
        for (int i = 0; i < variants.size(); i++) {
            if (variants.get(i).getDefaultVariant()) {
                product = variants.get(i);
            }
        }
        return product;
    }

    public static int getScreenWidth() {
        // Reads the system-wide display metrics rather than the activity's, so the value is the
        // whole display's width in pixels, independent of the calling window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getPrimaryColor(AppCompatActivity activity) {
        return ContextCompat.getColor(activity, R.color.mainColor);
    }
    // endregion

    // region Feedback
    public static void shakeAndToast(AppCompatActivity activity, View view, int message) {
        // The one-second shake runs asynchronously, so the toast appears while the view is still
        // moving. The message is a string resource id.
        YoYo.with(Techniques.Shake).duration(1000).playOn(view);
        Toast.makeText(activity, activity.getResources().getString(message), Toast.LENGTH_LONG).show();
    }
    // endregion

    // region Keyboard
    public static void hideKeyboard(AppCompatActivity activity) {
        // requireNonNull turns a missing input service into an immediate NullPointerException. The
        // token comes from the root view of the content frame, so the keyboard hides whichever
        // field in the window holds focus.
        InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getRootView().getWindowToken(), 0);
    }

    public static void focusAndShowKeyboard(AppCompatActivity activity, EditText editText) {
        // Focus is requested first because showSoftInput acts only on a focused view.
        // SHOW_IMPLICIT lets the system decline to show the keyboard.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    // endregion

    // region State
    public static boolean isTokenExpired() {
        // An empty expiry counts as expired, and so does one that fails to parse. Only a parsed
        // time already in the past also wipes the session through clearSession. A future or
        // exactly current expiry returns false.
        if (!getTokenExpiryDate().isEmpty()) {
            try {
                // The stored value must match yyyy-MM-dd HH:mm:ss. It is read in the device's
                // default time zone, since no zone is set on the formatter.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date date = dateFormat.parse(getTokenExpiryDate());
                if (new Date().after(date)) {
                    clearSession();
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static void clearSession() {
        // Each key is reset to the default its getter returns, so afterwards the user reads as
        // logged out with an empty cart and no user id.
        AppConfig.preferencesEditor.putString("user_token", "");
        AppConfig.preferencesEditor.putString("user_token_expires_date", "");
        AppConfig.preferencesEditor.putInt("user_id", 0);
        AppConfig.preferencesEditor.putString("user_name", "");
        AppConfig.preferencesEditor.putString("user_email", "");
        AppConfig.preferencesEditor.putString("user_phone", "");
        AppConfig.preferencesEditor.putString("cartNumber", "");
        AppConfig.preferencesEditor.putInt("itemsInCart", 0);
        AppConfig.preferencesEditor.putBoolean("isNotLogin", true);
        // commit writes to disk before returning, so the cleared values are persisted by the time
        // isTokenExpired reports expiry.
        AppConfig.preferencesEditor.commit();
    }
    // endregion

    // region Assets
    public static Typeface getBoldTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.bold);
    }
    // endregion

    // region Validation
    public static void showFieldError(AppCompatActivity activity, EditText editText, int message) {
        // Sets the error and then focuses the field with the keyboard open, so the user lands on
        // the field to correct.
        editText.setError(activity.getResources().getString(message));
        focusAndShowKeyboard(activity, editText);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input returns false before the pattern is tried. Otherwise the whole
        // string must match Android's email pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    // endregion

    // region Cryptography
    public static String sha256(String original) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // Hashing UTF-8 bytes gives the same digest for the same text on every device,
            // whatever its default charset.
            byte[] encodedhash = digest.digest(original.getBytes(StandardCharsets.UTF_8));

            StringBuilder hexString = new StringBuilder();
            for (byte b : encodedhash) {
                // Masking with 0xff drops the sign of negative bytes, so -1 becomes ff rather than
                // ffffffff. Single-digit results such as a for 0x0a are padded to 0a, giving 64
                // lowercase hex characters in all.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception exception) {
            // Failures are rethrown unchecked, so callers need no try block.
            throw new RuntimeException(exception);
        }
    }
    // endregion

    // region Shared Preferences
    public static String getUserToken() {
        return AppConfig.preferences.getString("user_token", "");
    }

    public static String getTokenExpiryDate() {
        return AppConfig.preferences.getString("user_token_expires_date", "");
    }

    public static int getUserId() {
        return AppConfig.preferences.getInt("user_id", 0);
    }

    public static String getLang() {
        // Falls back to "ar" when no language has been stored; isArabic uses the same default.
        return AppConfig.preferences.getString("lang", "ar");
    }

    public static void setCallNumber(String number) {
        AppConfig.preferencesEditor.putString("call", number);
        AppConfig.preferencesEditor.commit();
    }

    public static String getCallNumber() {
        return AppConfig.preferences.getString("call", "+900000000002");
    }

    public static void setWhatsApp(String number) {
        AppConfig.preferencesEditor.putString("whatsApp", number);
        AppConfig.preferencesEditor.commit();
    }

    public static String getWhatsApp() {
        return AppConfig.preferences.getString("whatsApp", "900000000001");
    }

    public static void setLastPopupTime(long time) {
        AppConfig.preferencesEditor.putLong("lastTimePopupShown", time);
        AppConfig.preferencesEditor.commit();
    }

    public static long getLastPopupTime() {
        // 0 means no popup time has been recorded yet.
        return AppConfig.preferences.getLong("lastTimePopupShown", 0);
    }

    public static boolean isNotLoggedIn() {
        // Defaults to true, so a fresh install counts as logged out until something stores false.
        return AppConfig.preferences.getBoolean("isNotLogin", true);
    }

    public static int getCartCount() {
        return AppConfig.preferences.getInt("itemsInCart", 0);
    }

    public static String getCartNumber() {
        return AppConfig.preferences.getString("cartNumber", "");
    }

    public static String getUserName() {
        return AppConfig.preferences.getString("user_name", "");
    }

    public static String getUserEmail() {
        return AppConfig.preferences.getString("user_email", "");
    }

    public static String getUserPhone() {
        return AppConfig.preferences.getString("user_phone", "");
    }

    public static boolean isArabic() {
        String lang = AppConfig.preferences.getString("lang", "ar");
        // contains rather than equals, so any stored value that includes "ar" counts, and an unset
        // language counts as Arabic.
        return lang.contains("ar");
    }

    public static String getCurrencyIso() {
        return AppConfig.preferences.getString("user_currency_iso", "USD");
    }

    public static int getUserCountry() {
        // -1 marks that no country has been stored.
        return AppConfig.preferences.getInt("user_country", -1);
    }

    public static String getUserCountryFlag() {
        return AppConfig.preferences.getString("user_country_flag", "");
    }
    // endregion

    // region Fragment Builders
    public static Bundle buildSearchBundle(String query) {
        Bundle bundle = new Bundle();
        // A search bundle always has is_search set to true, while buildValueBundle lets the caller
        // choose it; both become ProductsFragment arguments in the factories below.
        bundle.putBoolean("is_search", true);
        bundle.putBoolean("fromMain", true);
        bundle.putString("search", query);
        return bundle;
    }

    public static Bundle buildValueBundle(String key, int value, boolean isSearch) {
        Bundle bundle = new Bundle();
        // The int goes under a key chosen by the caller, while fromMain is fixed to true.
        bundle.putInt(key, value);
        bundle.putBoolean("fromMain", true);
        bundle.putBoolean("is_search", isSearch);
        return bundle;
    }

    public static Fragment newSearchFragment(String query) {
        Fragment fragment = new ProductsFragment();
        fragment.setArguments(buildSearchBundle(query));
        return fragment;
    }

    public static Fragment newValueSearchFragment(String key, int value, boolean isSearch) {
        Fragment fragment = new ProductsFragment();
        fragment.setArguments(buildValueBundle(key, value, isSearch));
        return fragment;
    }
    //endregion
}
