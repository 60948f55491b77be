/*
 * Shows a bottom sheet with two modes. When no account details were passed in, it changes the
 * user's password with a POST request. When any of name, phone or email was passed, it asks only
 * for the current password and returns that password to the host activity. onCreateView reads the
 * arguments and binds the views, then setupListeners fixes the mode. afterTextChanged and onClick
 * both test hasNoAccountDetails, so their required-field rules always match that mode. The host
 * must be a DetailsAccountActivity, because getDetailsActivity casts to that type.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.activities.DetailsAccountActivity;
import com.zenrono.helpers.AppUtils;
import com.zenrono.network.ApiRequest;

import java.util.HashMap;

public class ChangePasswordSheet extends BottomSheetDialogFragment implements View.OnClickListener, TextWatcher {

    private View rootView;
    private EditText oldPasswordEdit, newPasswordEdit;
    private TextView titleText, oldPasswordText, newPasswordText, submitText;
    private ImageView closeImage;
    private ApiRequest apiRequest;
    private String userName, userPhone, userEmail;

    /**
     * Mode test. It is true only when all three arguments are null, which is password-change mode.
     * Any non-null value switches the sheet to confirm mode.
     */
    private boolean hasNoAccountDetails() {
        return (userName == null && userPhone == null && userEmail == null);
    }

    /**
     * Throws ClassCastException if the sheet is hosted by any other activity type.
     */
    private DetailsAccountActivity getDetailsActivity() {
        return (DetailsAccountActivity) getActivity();
    }

    /**
     * The old password goes under "password" and the new one under "newPassword". The fields are
     * read when submit runs, so the request carries their current text.
     */
    private HashMap<String, String> buildPasswordParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AppUtils.getUserId()));
        params.put("password", oldPasswordEdit.getText().toString());
        params.put("newPassword", newPasswordEdit.getText().toString());
        return params;
    }

    /**
     * Needs rootView to be inflated already, so it runs from onCreateView. With no arguments, all
     * three details stay null and the sheet opens in change mode.
     */
    private void bindViews() {
        if (getArguments() != null) {
            userName = getArguments().getString("name");
            userPhone = getArguments().getString("phone");
            userEmail = getArguments().getString("email");
        }
        titleText = rootView.findViewById(R.id.fragment_password_title_text);
        oldPasswordText = rootView.findViewById(R.id.fragment_password_old_text);
        newPasswordText = rootView.findViewById(R.id.fragment_password_new_text);
        submitText = rootView.findViewById(R.id.fragment_password_submit_text);
        oldPasswordEdit = rootView.findViewById(R.id.fragment_password_old_edit);
        newPasswordEdit = rootView.findViewById(R.id.fragment_password_new_edit);
        closeImage = rootView.findViewById(R.id.fragment_password_close_image);
        // No response callback is passed. onClick dismisses the sheet right after execute, so this
        // sheet never acts on the result.
        apiRequest = new ApiRequest(getDetailsActivity());
    }

    /**
     * Passing three nulls gives change mode, and any non-null value gives confirm mode. The values
     * travel in the argument Bundle, so they survive fragment re-creation.
     */
    public static ChangePasswordSheet newInstance(String name, String phone, String email) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("phone", phone);
        args.putString("email", email);
        ChangePasswordSheet fragment = new ChangePasswordSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called only from onClick, once the fields that change mode requires are non-empty. The
     * language code is added to the URL's query string.
     */
    private void submitPasswordUpdate() {
        apiRequest.setUrl(String.format("user/update-password?lang=%s", AppUtils.getLang()));
        apiRequest.setParams(buildPasswordParams());
        apiRequest.setPost();
        apiRequest.setDimmed(true);
        apiRequest.execute();
    }

    private void setupListeners() {
        // Account details given: relabel the sheet and hide the new-password row, only the current password is asked
        if (!hasNoAccountDetails()) {
            titleText.setText(R.string.details_account_submit);
            submitText.setText(R.string.details_account_submit);
            newPasswordText.setVisibility(View.GONE);
            newPasswordEdit.setVisibility(View.GONE);
        }
        // Both fields share one watcher. Submit's alpha is not set until the first edit, so it
        // starts at the layout's value.
        oldPasswordEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);
        closeImage.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password, container, false);
        bindViews();
        setupListeners();
        return rootView;
    }

    /**
     * Example in confirm mode: old "abc" and new empty gives hasNoAccountDetails false, so alpha
     * is 1.0. In change mode the same input gives 0.5.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Submit is dimmed until the required fields (old password, plus new password when no
        // account details were passed) have content.
        submitText.setAlpha(oldPasswordEdit.getText().toString().isEmpty() || (hasNoAccountDetails() && newPasswordEdit.getText().toString().isEmpty()) ? 0.5f : 1.0f);
    }

    @Override
    public void onClick(View view) {
        if (view == submitText) {
            // Focus + show keyboard on the first field that needs input
            if (oldPasswordEdit.getText().toString().isEmpty())
                AppUtils.focusAndShowKeyboard(getDetailsActivity(), oldPasswordEdit);
            else if (hasNoAccountDetails() && newPasswordEdit.getText().toString().isEmpty())
                AppUtils.focusAndShowKeyboard(getDetailsActivity(), newPasswordEdit);
            else {
                // Change mode sends the request. Confirm mode only passes the text to the
                // activity.
                if (hasNoAccountDetails()) {
                    submitPasswordUpdate();
                } else {
                    // Hand the entered password back to the host activity.
                    getDetailsActivity().onPasswordConfirmed(oldPasswordEdit.getText().toString());
                }
                // Runs in both modes, straight after the request or the hand-off.
                dismiss();
            }
        } else if (view == closeImage) {
            dismiss();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists here, because DialogFragment creates it before onCreateView.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialog);
    }
}
