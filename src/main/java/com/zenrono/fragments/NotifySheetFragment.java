/*
 * Lets the user sign up for a stock notice on a product variant from a bottom sheet. newInstance
 * stores the variant id. setupViews shows and fills the email field according to the login state,
 * and onClick checks the email and the agreement switch before submitSignup posts the request.
 * When a response arrives in onJson the sheet closes and a success snackbar appears.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.SnackbarHelper;
import com.zenrono.network.ApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class NotifySheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, JsonCallback {

    private View rootView;

    private EditText emailEdit;
    private ImageView closeImage;
    private SwitchCompat agreementSwitch;

    private TextView submitText;

    private ApiRequest loader;

    /**
     * Read from the arguments in bindViews, defaulting to 10000 when absent, and sent as the
     * variantId parameter.
     */
    private int variantId;

    public static NotifySheetFragment newInstance(int variantId) {
        Bundle args = new Bundle();
        args.putInt("variantId", variantId);
        NotifySheetFragment fragment = new NotifySheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notify, container, false);

        bindViews();

        setupViews();

        return rootView;
    }

    @Override
    public void onJson(int tag, JSONObject response) {
        // Any response that reaches onJson counts as success: the sheet closes, then the snackbar
        // is shown on the host activity.
        dismiss();

        SnackbarHelper.showSuccess(getHostActivity(),
                getResources().getString(R.string.notify_success));
    }

    @Override
    public void onClick(View source) {
        if (source == submitText) {
            // Email validation runs only when the user is both not logged in and holding an
            // expired token; in every other state the field is not checked here.
            if (AppUtils.isNotLoggedIn() && AppUtils.isTokenExpired() &&
                    !AppUtils.isValidEmail(emailEdit.getText().toString())) {
                AppUtils.showFieldError(getHostActivity(), emailEdit, R.string.account_error_email_validation);
            } else if (!agreementSwitch.isChecked()) {
                AppUtils.shakeAndToast(getHostActivity(), agreementSwitch, R.string.notify_agreement_warning);
            } else {
                submitSignup();
            }
        } else if (source == closeImage) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    private void bindViews() {
        variantId = getArguments().getInt("variantId", 10000);

        submitText = rootView.findViewById(R.id.fragment_notify_submit_text);
        emailEdit = rootView.findViewById(R.id.fragment_notify_email_edit);
        closeImage = rootView.findViewById(R.id.fragment_notify_close_image);
        agreementSwitch = rootView.findViewById(R.id.fragment_notify_agreement_switch);

        // The request reports back to this sheet's onJson and is tied to its root view.
        loader = new ApiRequest(getHostActivity(), this, rootView);
    }

    private AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    private void setupViews() {
        // The field is shown when either condition holds, but prefilled below only when they do
        // not both hold; for example, a logged-in user with an expired token sees the field filled
        // with the stored email.
        emailEdit.setVisibility(AppUtils.isNotLoggedIn() || AppUtils.isTokenExpired() ? View.VISIBLE : View.GONE);

        if (!(AppUtils.isNotLoggedIn() && AppUtils.isTokenExpired())) {
            emailEdit.setText(AppUtils.getUserEmail());
        }

        submitText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void submitSignup() {
        // Sent as a POST with dimming on, built from the form values at the moment of the tap.
        loader.setUrl(String.format("user/signup-to-stock?lang=%s", AppUtils.getLang()));
        loader.setParams(buildSignupParams());
        loader.setPost();
        loader.setDimmed(true);
        loader.execute();
    }

    private HashMap<String, String> buildSignupParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("variantId", String.valueOf(variantId));
        // Sent without surrounding spaces, including when the field is hidden and holds the
        // prefilled email.
        params.put("emailAddress", emailEdit.getText().toString().trim());
        // The token is added under the same condition that prefills the email, so a user treated
        // as signed out sends only the variant and the email.
        if (!(AppUtils.isNotLoggedIn() && AppUtils.isTokenExpired())) {
            params.put("token", AppUtils.getUserToken());
        }
        return params;
    }
}
