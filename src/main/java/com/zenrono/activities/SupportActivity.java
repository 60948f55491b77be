/*
 * Opens the support chat screen. It starts a chat session, copies the user's email, name and phone
 * into the chat profile when the login check passes, and sets up a titled toolbar with a back
 * button. initToolbar must run before initData, because initData ends by configuring the toolbar.
 */
package com.zenrono.activities;

import android.os.Bundle;

import com.zenrono.R;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;

import support.chat.sdk.SupportChat;

public class SupportActivity extends BaseActivity {


    private ToolbarController toolbar;


    private void initToolbar() {
        toolbar = new ToolbarController            (this, true);
    }

    private void initData() {
        SupportChat.Session.start();
        // The profile fields are copied when the user is logged in or when the token is expired.
        if (!AppUtils.isNotLoggedIn() || AppUtils.isTokenExpired()) {
            SupportChat.User.setEmail(AppUtils.getUserEmail());
            SupportChat.User.setName(AppUtils.getUserName());
            SupportChat.User.setPhone(AppUtils.getUserPhone());
        }
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setTitle(
                R.string.main_bottom_navigation_support,
                true);
        toolbar.showBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        initToolbar();
        initData();
    }

}
