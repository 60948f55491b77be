/*
 * Hosts the app's tabbed main screen, swapping fragments in one container under a bottom
 * navigation bar and a shared toolbar. Each fragment goes through showFragment with its position
 * as tag and back-stack name. Positions 0 to 4 and 6 come from selectTab, 5 is a product list from
 * onFragmentChanged, and 7 is the search screen. After each change, updateNavigation derives the
 * toolbar's logo, search field, back button and elevation from currentPosition. Tabs, popups,
 * notification extras, activity results and toolbar searches all end in selectTab or
 * onFragmentChanged, and onBackPressed recovers the position from the tag of the fragment left on
 * top.
 */
package com.zenrono.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.zenrono.R;
import com.zenrono.callback.ClickListener;
import com.zenrono.callback.DismissListener;
import com.zenrono.callback.FragmentCallback;
import com.zenrono.callback.ResultCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.fragments.CartFragment;
import com.zenrono.fragments.CategoriesBrandsFragment;
import com.zenrono.fragments.CouponsFragment;
import com.zenrono.fragments.HomeFragment;
import com.zenrono.fragments.OffersFragment;
import com.zenrono.fragments.ProductsFragment;
import com.zenrono.fragments.ProfileFragment;
import com.zenrono.fragments.SearchFragment;
import com.zenrono.helpers.AppUtils;
import com.zenrono.helpers.ToolbarController;
import com.zenrono.model.Message;
import com.zenrono.model.Popup;
import com.zenrono.navigation.IntentNavigator;
import com.zenrono.singletons.RoomDB;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class MainActivity extends BaseActivity implements AHBottomNavigation.OnTabSelectedListener,
        DismissListener, ClickListener, FragmentCallback, ValueCallback, TextView.OnEditorActionListener, TextWatcher, ResultCallback {

    public ToolbarController toolbar;
    private AHBottomNavigation bottomNavigation;
    /**
     * Read from the intent extra "type". When it is true and the position is 5, initViews opens a
     * product list from the intent's extras instead of a tab.
     */
    private boolean fromNotification;
    /**
     * The position now shown. showFragment sets it, and onBackPressed restores it from the top
     * fragment's tag.
     */
    private int currentPosition;
    private TypedArray icons;
    private TypedArray selectedIcons;
    /**
     * Holds the last fragment passed to onFragmentChanged.
     */
    private ProductsFragment productsFragment;
    private View popupLayout;
    private ImageView popupPicture;
    private ImageView popupClose;

    private void bindViews() {
        Intent i = getIntent();
        fromNotification = i.getBooleanExtra("type", false);
        currentPosition = i.getIntExtra("position", 0);

        popupLayout = findViewById(R.id.activity_main_popup_layout);
        popupPicture = findViewById(R.id.activity_main_popup_picture_image);
        popupClose = findViewById(R.id.activity_main_popup_close_image);

        bottomNavigation = findViewById(R.id.activity_main_navigation_view);
        toolbar = new ToolbarController(this, false);
        // Both icon arrays are recycled at the end of setupBottomNavigation and cannot be read
        // after that.
        icons = getResources().obtainTypedArray(R.array.main_bottom_icons);
        selectedIcons = getResources().obtainTypedArray(R.array.main_bottom_icons_selected);
    }

    private void clearSearch() {
        AppUtils.focusAndShowKeyboard(this, toolbar.getSearchEdit());
        toolbar.getSearchEdit().setText("");
    }

    private void showFragment(Fragment fragment, int position) {
        currentPosition = position;
        // The tag and the back-stack name are both the position, so selectTab can find an existing
        // fragment by tag instead of creating a new one. Each call adds a back-stack entry, so
        // every switch can be undone with back.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.activity_main_container_frame, fragment, String.valueOf(position));
        transaction.addToBackStack(String.valueOf(position));
        transaction.commit();
    }

    private void updateNavigation() {
        // Position 7 is search mode: the logo gives way to the search field, with a back button
        // and a raised toolbar.
        if (currentPosition == 7) {
            toolbar.setLogoVisible(false);
            toolbar.showSearch(true);
            toolbar.showBackButton(this, true);
            // setSearchVisible(false) also flattens the toolbar, so the elevation call has to come
            // after it.
            setSearchVisible(false);
            toolbar.setToolbarElevation(true);
        } else {
            toolbar.setLogoVisible(true);
            toolbar.showSearch(false);
            toolbar.showBackButton(this, currentPosition == 5);
            // Here too the elevation call after setSearchVisible wins. At position 1 the search
            // shows and the toolbar stays raised, at 2 the search hides but elevation ends true,
            // and only home (0) ends flat.
            setSearchVisible(currentPosition == 1 || currentPosition == 5);
            toolbar.setToolbarElevation(currentPosition != 0);
        }
    }

    private void initViews() {
        setupToolbar();
        setupBottomNavigation();

        // A notification aimed at position 5 opens a product list directly. With "is_search" true,
        // the "key" extra is used as the search keyword; otherwise "key" and "value" go to
        // newValueSearchFragment, for example "brandId" and 12.
        if (fromNotification && currentPosition == 5) {
            int value = getIntent().getIntExtra("value", 0);
            boolean isSearch = getIntent().getBooleanExtra("is_search", false);
            String key = getIntent().getStringExtra("key");
            if (isSearch) {
                onFragmentChanged(AppUtils.newSearchFragment(key));
            } else {
                onFragmentChanged(AppUtils.newValueSearchFragment(key, value, false));
            }
        } else {
            selectTab(currentPosition);
        }
    }

    private void setupBottomNavigation() {

        for (int i = 0; i < icons.length(); i++) {
            // The title, icon and selected icon come from the same index of three resource arrays,
            // so main_bottom_items must be at least as long as main_bottom_icons.
            AHBottomNavigationItem item = new AHBottomNavigationItem(getResources().getStringArray(R.array.main_bottom_items)[i], icons.getResourceId(i, 0), selectedIcons.getResourceId(i, 0));
            bottomNavigation.addItem(item);
        }

        bottomNavigation.setVisibility(View.VISIBLE);
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.mainColor));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.bottomNavigationInactive));
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.bottomNavigation));
        bottomNavigation.setTitleTypeface(ResourcesCompat.getFont(this, R.font.medium));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setOnTabSelectedListener(this);

        // Recycling releases the arrays, so this method can run only once per activity.
        icons.recycle();
        selectedIcons.recycle();
    }

    private void setupToolbar() {
        toolbar.showLogo();
        toolbar.enableToolbarAction(this, R.drawable.ic_search_white, true);
    }

    @Override
    public void onValue(Object object) {
        // The value must be an Integer tab position, since the cast unboxes it.
        selectTab((int) object);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the search fragment, tagged 7, receives the typed text; with any other screen on
        // top the edits are ignored. The clear icon shows only while the field holds text.
        if (getSupportFragmentManager().findFragmentByTag(String.valueOf(7)) instanceof SearchFragment) {
            SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(String.valueOf(7));
            if (fragment != null) {
                fragment.onSearchTextChanged(toolbar.getSearchEdit().getText().toString().trim());
                toolbar.getClearImage().setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onResult(Popup item) {
        // the popup is shown at most once a day
        if (System.currentTimeMillis() >= AppUtils.getLastPopupTime() + 86400000 && item.getImage() != null && !item.getImage().isEmpty()) {
            // The last-shown time is saved only in onSuccess, so a failed image load leaves the
            // popup eligible on the next result. For example, a popup shown at time T can appear
            // again from T + 86,400,000 ms.
            Picasso.get()
                    .load(item.getImage())
                    .into(popupPicture, new Callback() {
                        @Override
                        public void onSuccess() {
                            AppUtils.setLastPopupTime(System.currentTimeMillis());

                            popupLayout.setVisibility(View.VISIBLE);
                            popupClose.setOnClickListener(v -> hidePopup(v));
                            popupPicture.setOnClickListener(v -> onPopupClick(item, v));
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });

        }
    }

    private void hidePopup(View v) {
        popupLayout.setVisibility(View.GONE);
    }

    private void onPopupClick(Popup item, View v) {
        popupLayout.setVisibility(View.GONE);

        // Target "product" opens the details screen, and "promotions" selects the offers tab (1).
        // Any other target opens a product list filtered by the target id, keyed as "brandId" for
        // "brand", "customId" for "customCategory" and "id" otherwise. The target id must parse as
        // an int, or parseInt throws NumberFormatException.
        if (item.getTarget().contentEquals("product")) {
            IntentNavigator.getInstance().openDetails(this, Integer.parseInt(item.getTargetId()));
        } else {
            if (item.getTarget().contentEquals("promotions")) {
                selectTab(1);
            } else {
                String key = "id";

                if (item.getTarget().contentEquals("brand")) {
                    key = "brandId";
                } else if (item.getTarget().contentEquals("customCategory")) {
                    key = "customId";
                }

                onFragmentChanged(AppUtils.newValueSearchFragment(key, Integer.parseInt(item.getTargetId()), false));
            }
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {
        // The fragment must be a ProductsFragment, or this cast throws ClassCastException. The
        // categories tab (2) is highlighted while the list sits at position 5.
        productsFragment = (ProductsFragment) fragment;
        bottomNavigation.setCurrentItem(2, false);
        showFragment(fragment, 5);
        updateNavigation();

        Bundle bundle = fragment.getArguments();
        // A "search" argument that is present but null makes requireNonNull throw. Only a
        // non-empty keyword is passed on to the fragment.
        if (bundle != null && bundle.containsKey("search") && !Objects.requireNonNull(bundle.getString("search")).isEmpty()) {
            productsFragment.setKeyword(fragment.getArguments().getString("search"));
        }
        AppUtils.hideKeyboard(this);
    }

    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        // Reselecting the tab already shown does nothing, so repeated taps don't stack identical
        // back-stack entries.
        if (currentPosition != position) {
            selectTab(position);
        }
        return true;
    }

    public void selectTab(int position) {
        // An existing fragment with this position's tag is reused; otherwise a new one is created
        // for the position.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        // A fresh Bundle replaces the fragment's arguments on every call, so only tab 1 carries an
        // argument, "fromMain".
        Bundle bundle = new Bundle();

        switch (position) {
            case 0:
                if (fragment == null) {
                    fragment = new HomeFragment();
                }
                break;

            case 1:
                if (fragment == null) {
                    fragment = new OffersFragment();
                }
                bundle.putBoolean("fromMain", true);
                break;

            case 2:
                if (fragment == null) {
                    fragment = new CategoriesBrandsFragment();
                }
                break;

            case 3:
                if (fragment == null) {
                    fragment = new ProfileFragment();
                }
                AppUtils.isTokenExpired();
                break;

            case 4:
                if (fragment == null) {
                    fragment = new CartFragment();
                }
                break;

            case 6:
                if (fragment == null) {
                    fragment = new CouponsFragment();
                }
                break;

            case 7:
                if (fragment == null) {
                    fragment = new SearchFragment();
                }
                break;
        }

        fragment.setArguments(bundle);

        bottomNavigation.setCurrentItem(position, false);
        showFragment(fragment, position);
        updateNavigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, a "brandId" extra opens that brand's product list;
        // otherwise the cart tab (4) is shown. data is read without a null check, so such a result
        // must carry an intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data.hasExtra("brandId")) {
                onFragmentChanged(AppUtils.newValueSearchFragment("brandId", data.getIntExtra("brandId", 0), false));
            } else {
                selectTab(4);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry or none left, the activity closes instead of popping, so the container is
        // never emptied.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
        // fragments are tagged with their tab position
        currentPosition = Integer.parseInt(getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame).getTag());
        updateNavigation();
        // Position 5 has no tab of its own, so the categories tab (2) is highlighted for it. The
        // search screen (7) gets focus and the keyboard; on any other screen the keyboard is
        // hidden.
        bottomNavigation.setCurrentItem(currentPosition == 5 ? 2 : currentPosition, false);
        if (currentPosition == 7) {
            AppUtils.focusAndShowKeyboard(this, toolbar.getSearchEdit());
        } else {
            AppUtils.hideKeyboard(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindViews();
        initViews();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trimmed query is saved to the local Room search table before the results open.
            // Returning true marks the search action as handled, and any other action falls
            // through with false.
            RoomDB.getInstance(this).searchDao().insert(new Message(toolbar.getSearchEdit().getText().toString().trim()));
            onFragmentChanged(AppUtils.newSearchFragment(toolbar.getSearchEdit().getText().toString().trim()));
            return true;
        }
        return false;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    protected void onResume() {
        super.onResume();
        updateCartBadge();
    }

    public void updateCartBadge() {
        // Counts above 999 show "+999", so 1200 gives "+999" and 37 gives "37". Zero sends an
        // empty string, which clears the badge on the cart item (4).
        String cartCount = AppUtils.getCartCount() > 999 ? "+999" : String.valueOf(AppUtils.getCartCount());
        bottomNavigation.setNotification(AppUtils.getCartCount() == 0 ? "" : cartCount, 4);
    }

    public void setSearchVisible(boolean visible) {
        // Showing the toolbar's end view and raising the toolbar always go together here.
        toolbar.setEndVisible(visible);
        toolbar.setToolbarElevation(visible);
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onToolbarActionClicked() {
        // The search tab opens first. clearSearch is posted to run 10 ms later on the main thread,
        // where it focuses the field, shows the keyboard and empties any old query.
        selectTab(7);
        new Handler().postDelayed(() -> clearSearch(), 10);
    }
}
