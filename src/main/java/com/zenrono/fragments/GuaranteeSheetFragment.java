/*
 * Shows a single message in a bottom sheet with a close button. newInstance puts the text into the
 * arguments, onCreateView reads it back and sets it on the message view, and tapping close
 * dismisses the sheet.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;

public class GuaranteeSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;

    private TextView messageText;
    private TextView closeText;

    private String message;

    public static GuaranteeSheetFragment newInstance(String message) {
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString in bindViews; this works because the
        // value is a String.
        args.putSerializable("message", message);
        GuaranteeSheetFragment fragment = new GuaranteeSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guarantee, container, false);

        bindViews();

        setupViews();

        return rootView;
    }

    @Override
    public void onClick(View source) {
        if (source == closeText) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the enter and exit animation on the dialog window once the dialog has been created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    private void bindViews() {
        message = getArguments().getString("message");

        messageText = rootView.findViewById(R.id.fragment_guarantee_message_text);
        closeText = rootView.findViewById(R.id.fragment_guarantee_close_text);
    }

    private void setupViews() {
        messageText.setText(message);
        closeText.setOnClickListener(this);
    }
}
