/*
 * Shows the address list on a screen whose toolbar has the address-settings title and a back
 * button. onCreate creates the toolbar controller before setting its title, then places the list
 * fragment.
 */
package com.zenrono.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.zenrono.R;
import com.zenrono.fragments.AddressListFragment;
import com.zenrono.helpers.ToolbarController;

public class AddressesActivity extends BaseActivity {

    private ToolbarController toolbarHelper;

    private void initToolbar() {
        toolbarHelper = new ToolbarController(this, true);
    }

    private void setupToolbar() {
        setToolbarTitle();
    }

    private void showAddressList() {
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add keeps a single list in the container even when the
        // activity is recreated with a restored fragment.
        manager.replace(R.id.activity_main_container_frame, new AddressListFragment());
        manager.commit();
    }

    private void setToolbarTitle() {
        toolbarHelper.setTitle(R.string.profile_settings_addresses, true);
        toolbarHelper.showBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initToolbar();
        setupToolbar();
        showAddressList();
    }
}
