/*
 * Shows promotions and coupons in two tabs backed by one RecyclerView, both filled from a single
 * promos request. onJson keeps the raw response in cachedJson, refills both lists and calls
 * onTabSelected. That method either shows an empty state when both lists are empty or sets the
 * adapter for the current tab. onResume acts only while the fromMain flag is set, and onPause
 * clears it, so the cached replay or first load happens only on the first resume after the view is
 * created. Pull to refresh always fetches again.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.zenrono.R;
import com.zenrono.adapters.CouponAdapter;
import com.zenrono.adapters.PromotionAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Coupon;
import com.zenrono.model.Popup;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OffersFragment extends Fragment implements JsonCallback,
        SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    private View rootView;
    private TabLayout tabLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PromotionAdapter promotionsAdapter;
    private CouponAdapter couponsAdapter;

    /**
     * Backing lists handed to the adapters in initViews; onJson clears and refills them in place.
     */
    private ArrayList<Popup> promotions;
    private ArrayList<Coupon> coupons;

    private ApiRequest pageController;

    private String cachedJson;
    /**
     * Read from the "fromMain" argument when the view is built, and false once the fragment has
     * paused.
     */
    private boolean fromMain;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offers, container, false);

        initViews();

        setupListeners();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        pageController.cancel();

        // Later resumes of the same view skip loading; only a newly built view reads the argument
        // again.
        fromMain = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fromMain) {
            try {
                if (cachedJson != null) {
                    // Replays the cached response through onJson, the same path a network result
                    // takes, with no request.
                    onJson(0, new JSONObject(cachedJson));
                } else {
                    loadPromotions();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Snaps the tab indicator to the selected tab with zero offset and updates the
            // selected tab's text.
            tabLayout.setScrollPosition(tabLayout.getSelectedTabPosition(), 0, true);
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        // The spinner is stopped at once, before the fetch starts.
        loadPromotions();
    }

    @Override
    public void onJson(int tag, JSONObject response) {
        try {
            cachedJson = response.toString();

            promotions.clear();
            coupons.clear();

            promotions.addAll(ListParser.parseBanners(response.getJSONArray("promotionsBlocks")));
            coupons.addAll(ListParser.parseCoupons(response.getJSONArray("coupons")));

            // onTabSelected ignores its argument, so null only serves to refresh whichever tab is
            // selected.
            onTabSelected(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab g) {
        // The empty state appears only when both lists are empty; if one has items, the current
        // tab shows its own list even when that list is empty.
        if (promotions.size() == 0 && coupons.size() == 0) {
            pageController.showOtherView();
            // The error icon, title and description are set again on every empty result, after
            // showOtherView.
            pageController.setErrorIcon(R.drawable.img_products_empty);
            pageController.setErrorTitle(R.string.empty_product_title);
            pageController.setErrorDescription(R.string.empty_product_description);
        } else {
            // Position 0 shows promotions; any other position shows coupons.
            if (tabLayout.getSelectedTabPosition() == 0) {
                recyclerView.setAdapter(promotionsAdapter);
                promotionsAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setAdapter(couponsAdapter);
                couponsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab g) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab g) {

    }

    private void initViews() {
        // getArguments() must not be null here; when the key is absent the flag is false.
        fromMain = getArguments().getBoolean("fromMain", false);

        promotions = new ArrayList<>();
        coupons = new ArrayList<>();

        tabLayout = rootView.findViewById(R.id.fragment_offers_titles_tab);
        refreshLayout = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_recycler_list_recycler);

        promotionsAdapter = new PromotionAdapter(promotions, getHostActivity());
        couponsAdapter = new CouponAdapter(coupons, getHostActivity());

        pageController = new ApiRequest(getHostActivity(), this, rootView.findViewById(R.id.fragment_recycler_layout));
    }

    private void setupListeners() {
        tabLayout.addOnTabSelectedListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(AppUtils.getPrimaryColor(getHostActivity()));
        setupRecycler();
    }

    private void loadPromotions() {
        pageController.setUrl(String.format(Locale.ENGLISH, "products/promos?lang=%s", AppUtils.getLang()));
        // setDimmed gets true only when promotions from an earlier response are listed; coupons
        // alone do not count.
        pageController.setDimmed(promotions.size() > 0);
        pageController.execute();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The same spacing dimension pads all four sides of the list.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8),
                getResources().getDimensionPixelSize(R.dimen.default_spacing_x0_8));
        recyclerView.setAdapter(promotionsAdapter);
    }

    public AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }
}
