/*
 * Shows a paged product list with category, brand and sort filters. One ApiRequest loads it and
 * reports each response to onJson. Each load builds its URL from the current categoryId, brandId,
 * customId, keyword, sortBy, page and selected brand ids. A page-1 response replaces the list and
 * rebuilds the filter and sort sheets. Later pages each append one products section. Scrolling to
 * the bottom posts this Runnable, and run() moves to the next page while one remains. A category
 * chosen in the filter sheet waits in pendingCategoryId until onComplete applies it. A sort choice
 * reloads at once.
 */
package com.zenrono.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.R;
import com.zenrono.adapters.HomeAdapter;
import com.zenrono.callback.CompleteCallback;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.ValueCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Cart;
import com.zenrono.model.Notification;
import com.zenrono.model.Option;
import com.zenrono.model.Reminder;
import com.zenrono.model.Section;
import com.zenrono.model.Settings;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends Fragment implements JsonCallback, View.OnClickListener, ValueCallback, SwipeRefreshLayout.OnRefreshListener, Runnable, CompleteCallback {

    /**
     * isLoadingMore stops repeated bottom-of-list events from queueing more page loads. fromMain
     * is set from the arguments and cleared in onPause.
     */
    private boolean isSearch, fromMain, isLoadingMore;
    private String keyword = "", sortBy = "", cachedJson;
    /**
     * totalPages comes from each successful response. pendingCategoryId holds the filter-sheet
     * category until the sheet is confirmed.
     */
    private int customId, categoryId, brandId, page = 1, totalPages = 0, pendingCategoryId;
    private View rootView, actionLayout, filtersLayout, sortLayout;
    private TextView keywordText;
    private RecyclerView recyclerView;
    private FilterSheetFragment filterSheet;
    private SortFragment sortSheet;
    private ArrayList<Cart> productSections;
    private ArrayList<Settings> filterSections;
    private ArrayList<Integer> selectedBrandIds;
    private ApiRequest apiRequest;
    private HomeAdapter productsAdapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Example: category 5, brand 0, custom 0, keyword "red shoe", empty sort, page 2 gives
     * products?categoryId=5&brandId=0&customId=0&search=red%20shoe&sortBy=&currency=…&page=2&lang=…,
     * followed by the brand query. Locale.ENGLISH keeps the digits ASCII. Only the keyword is
     * URI-encoded.
     */
    private String buildProductUrl() {
        return String.format("%s%s", String.format(Locale.ENGLISH, "products?categoryId=%d&brandId=%d&customId=%d&search=%s&sortBy=%s&currency=%s&page=%d&lang=%s", categoryId, brandId, customId, Uri.encode(keyword), sortBy, AppUtils.getCurrencyIso(), page, AppUtils.getLang()), buildBrandQuery());
    }

    /**
     * Example: ids [3, 7] give "&brand[0]=3&brand[1]=7". An empty list gives "".
     */
    private String buildBrandQuery() {
        String query = "";
        for (int i = 0; i < selectedBrandIds.size(); i++)
            query += String.format(Locale.ENGLISH, "&brand[%d]=%d", i, selectedBrandIds.get(i));

        return query;
    }

    /**
     * Needs rootView to be inflated first. pendingCategoryId starts equal to categoryId, so
     * confirming the filter sheet with no pick keeps the current category. Without arguments,
     * every id stays 0.
     */
    private void initArguments() {
        if (getArguments() != null) {
            categoryId = getArguments().getInt("id", 0);
            brandId = getArguments().getInt("brandId", 0);
            customId = getArguments().getInt("customId", 0);
            isSearch = getArguments().getBoolean("is_search", false);
            fromMain = getArguments().getBoolean("fromMain", false);

            pendingCategoryId = categoryId;
        }
        selectedBrandIds = new ArrayList<>();
        filterSections = new ArrayList<>();
        productSections = new ArrayList<>();
        actionLayout = rootView.findViewById(R.id.activity_products_action_layout);
        filtersLayout = rootView.findViewById(R.id.activity_products_filters_layout);
        sortLayout = rootView.findViewById(R.id.activity_products_sort_layout);
        keywordText = rootView.findViewById(R.id.fragment_products_keyword_text);
        refreshLayout = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_recycler_list_recycler);
        productsAdapter = new HomeAdapter(getAppCompatActivity(), productSections, -1);
        // Passing this as the callback sends responses to onJson. The view passed in is where
        // showOtherView and removeOtherView place the empty state.
        apiRequest = new ApiRequest(getAppCompatActivity(), this, rootView.findViewById(R.id.fragment_recycler_layout));
    }

    /**
     * Used after a keyword change. The category goes back to 0 and page 1, while selected brands
     * and sort order are kept.
     */
    private void resetAndReload() {
        categoryId = 0;
        page = 1;
        loadProducts();
    }

    /**
     * Runs once, because the listener removes itself on first layout. Example: height 100 gives
     * radius 50. With a default spacing of 8, the list's bottom padding is 50 + 20 = 70, which
     * leaves room under the floating bar.
     */
    private void setupActionLayoutRadius() {
        actionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                actionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int diameter = actionLayout.getMeasuredHeight() / 2;
                ((CardView) actionLayout).setRadius(diameter);
                recyclerView.setPadding(0, 0, 0, (int) (diameter + (getResources().getDimensionPixelSize(R.dimen.default_spacing) * 2.5)));
            }
        });
    }

    private void setupViews() {
        // INVISIBLE rather than GONE keeps the bar laid out, so the layout listener measures a
        // real height.
        actionLayout.setVisibility(View.INVISIBLE);
        keywordText.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(AppUtils.getPrimaryColor(getAppCompatActivity()));
        filtersLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        setupRecycler();
        setupActionLayoutRadius();
    }

    /**
     * Called on every page-1 response, so the sheets always get the freshly parsed filterSections
     * and current sortBy. onClick, the sort branch of onValue and onComplete all depend on them
     * being created here first.
     */
    private void createFilterSheets() {
        filterSheet = FilterSheetFragment.newInstance(filterSections);
        sortSheet = SortFragment.newInstance(sortBy);
    }

    private void loadProducts() {
        apiRequest.setUrl(buildProductUrl());
        // Dimmed only when results are already on screen.
        apiRequest.setDimmed(productSections.size() > 0);
        apiRequest.execute();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppCompatActivity()));
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(productsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list is at its bottom. The flag is
                // cleared only in onJson after a response with banners. If run() finds no next
                // page, the flag stays set and no further posts are made.
                if (!isLoadingMore && !recyclerView.canScrollVertically(1))
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // post defers run() until after the current scroll callback.
                        ProductsFragment.this.recyclerView.post(ProductsFragment.this);
                        isLoadingMore = true;
                    }
            }
        });

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    public void onValue(Object model) {
        // Sheet callback: a category pick (Section/Notification), a brand toggle (Reminder) or a sort option (Option)
        if (model instanceof Section)
            pendingCategoryId = ((Section) model).getId();
        else if (model instanceof Notification)
            pendingCategoryId = ((Notification) model).getId();
        else if (model instanceof Reminder) {
            // Brand toggles only change selectedBrandIds. The list is reloaded when the filter
            // sheet's onComplete fires.
            Reminder brand = (Reminder) model;
            if (brand.isSelected())
                selectedBrandIds.add(brand.getId());
            else
                for (int i = 0; i < selectedBrandIds.size(); i++)
                    if (selectedBrandIds.get(i) == brand.getId()) {
                        selectedBrandIds.remove(i);
                    }
        } else if (model instanceof Option) {
            // A sort choice takes effect at once and reloads from page 1, which replaces the list.
            sortBy = ((Option) model).getValue();
            sortSheet.dismiss();
            page = 1;
            loadProducts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_products, container, false);
        initArguments();
        setupViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops a response from reaching onJson while paused. Clearing fromMain means
        // only the first resume shows results.
        apiRequest.cancel();
        fromMain = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened from the main screen and not paused yet: show the cached first page or load it
        if (fromMain) {
            // Page 1 makes onJson treat the cached response as a fresh first page.
            page = 1;
            try {
                // Replaying the cached JSON rebuilds the list without a network call. In search
                // mode with no cache, nothing loads until setKeyword is called.
                if (cachedJson != null)
                    onJson(0, new JSONObject(cachedJson));
                else if (!isSearch)
                    loadProducts();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void onComplete() {
        // Filter sheet confirmed: apply the pending category and reload
        page = 1;
        // Brand toggles have already been collected in onValue, so only the category needs to be
        // applied here.
        categoryId = pendingCategoryId;
        loadProducts();
        filterSheet.dismiss();
    }

    public void setKeyword(String keyword) {
        // The delayed call goes through resetAndReload, so a new keyword also clears the category
        // and starts from page 1.
        this.keyword = keyword;
        // Reload from the first page shortly after the keyword changes
        new Handler().postDelayed(this::resetAndReload, 100);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is turned off at once, not when the response arrives.
        page = 1;
        refreshLayout.setRefreshing(false);
        loadProducts();
    }

    @Override
    public void onJson(int code, JSONObject jsonObject) {
        try {
            // First page reset: drop previous results and cache this page for later onResume re-display
            if (page == 1) {
                cachedJson = jsonObject.toString();
                productSections.clear();
                filterSections.clear();
            }
            // The "banners" key marks a usable response. totalPages is refreshed from every such
            // response.
            if (jsonObject.has("banners")) {
                totalPages = jsonObject.getInt("totalPages");
                // First page builds the layout: banners row, then the category + brand filter sections
                if (page == 1) {
                    // Banner blocks come first in productSections, ahead of any products section.
                    productSections.addAll(ListParser.parseHomeBlocks(jsonObject.getJSONArray("banners"), false));
                    // Two filter sections: index 0 holds the categories, index 1 the brands
                    for (int i = 0; i < 2; i++) {
                        Settings builder = new Settings();
                        if (i == 0)
                            builder.setCategoryFilters(ListParser.parseBlocks(jsonObject.getJSONArray("CategoryFilters"), categoryId));
                        else
                            builder.setBrandFilters(ListParser.parseBrands(jsonObject.getJSONArray("BrandFilters"), selectedBrandIds));
                        // The category section is always expanded. The brand section is expanded
                        // only while at least one brand is selected.
                        builder.setExpanded(i == 0 || selectedBrandIds.size() > 0);
                        filterSections.add(builder);
                    }
                }
                // Each page adds exactly one "products" section. That lets later pages report a
                // single insert at size() - 1: after page 1 with one banner block, page 2 is
                // inserted at index 2.
                productSections.add(new Cart("products", ListParser.parseProducts(jsonObject.getJSONArray("products"))));
                apiRequest.removeOtherView();
                isLoadingMore = false;
            } else {
                // On page 1 the lists are already empty, so only the empty state shows. On later
                // pages the earlier sections stay.
                apiRequest.showOtherView();
                apiRequest.setErrorIcon(isSearch ? R.drawable.img_search_empty : R.drawable.img_products_empty);
                apiRequest.setErrorTitle(R.string.empty_product_title);
                apiRequest.setErrorDescription(R.string.empty_product_description);
            }

            // Page 1 rebuilds the sheets and redraws everything. Later pages announce only the new
            // section.
            if (page == 1) {
                createFilterSheets();
                productsAdapter.notifyDataSetChanged();
            } else
                productsAdapter.notifyItemInserted(productSections.size() - 1);

            // Keep the recycler + filter bar hidden entirely when there is nothing to show
            recyclerView.setVisibility(productSections.size() > 0 ? View.VISIBLE : View.GONE);
            // The filter bar follows the list, so it stays hidden when there are no results.
            actionLayout.setVisibility(productSections.size() > 0 ? View.VISIBLE : View.GONE);

            // The search label appears only once a keyword is set. It stays hidden for plain
            // category browsing.
            if (!keyword.isEmpty()) {
                keywordText.setText(String.format(getResources().getString(R.string.products_search), keyword));
                keywordText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == filtersLayout)
            filterSheet.show(getChildFragmentManager(), "");
        else if (view == sortLayout)
            sortSheet.show(getChildFragmentManager(), "");
    }

    @Override
    public void run() {
        // Example: with totalPages 3, pages 1 and 2 advance, and at page 3 nothing loads.
        if (page < totalPages) {
            page++;
            apiRequest.setDimmed(true);
            loadProducts();
        }
    }
}
