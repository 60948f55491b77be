/*
 * Shows a bottom sheet with the CVV layout and one close text that dismisses it. Unlike the other
 * sheets it sets no style in onCreate, but it still gives its dialog window the same animation.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrono.R;

public class CvvDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView closeText;

    private void bindViews() {
        this.closeText = rootView.findViewById(R.id.fragment_cvv_close_text);
    }

    private void setupListeners() {
        closeText.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cvv, group, false);
        bindViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the close text is handled; clicks from other views are ignored.
        if (view == closeText)
            this.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this callback, so its window animation can be set here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

}
