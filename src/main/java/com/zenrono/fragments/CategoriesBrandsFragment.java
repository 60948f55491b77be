/*
 * Shows a two-tab catalog screen, with categories on the first tab and brands plus a search box on
 * the second, both filled from one catalog request. The result arrives in onJson, which keeps the
 * raw JSON in cachedJson so that onResume can replay it instead of fetching again. Pull to refresh
 * always fetches. The tab listener swaps which adapter the single RecyclerView shows, and
 * setSearchVisible keeps the search field and the toolbar elevation in step with that choice.
 * Typing in the search field filters only the brands adapter.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.adapters.BrandAdapter;
import com.zenrono.adapters.DepartmentAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Reminder;
import com.zenrono.model.Section;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesBrandsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        JsonCallback, TabLayout.OnTabSelectedListener, TextWatcher {

    private View rootView;
    private EditText searchEdit;
    private TabLayout tabLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The adapters wrap the categories and brands lists themselves, so onJson refills those same
     * list objects in place and then notifies, instead of replacing them.
     */
    private DepartmentAdapter categoriesAdapter;
    private BrandAdapter brandsAdapter;

    private ArrayList<Section> categories;
    private ArrayList<Reminder> brands;

    private ApiRequest pageController;

    /**
     * Raw text of the last catalog response, or null until the first one arrives; onResume uses it
     * to rebuild the lists without a network call.
     */
    private String cachedJson;

    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstance) {
        rootView = inflate.inflate(R.layout.fragment_recycler_tab, container, false);

        initViews();

        setupListeners();

        return rootView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab g) {
        // Position 0 shows categories; any other position shows brands.
        if (g.getPosition() == 0) {
            recyclerView.setAdapter(categoriesAdapter);
            setSearchVisible(false);
        } else {
            recyclerView.setAdapter(brandsAdapter);
            setSearchVisible(true);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab g) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab g) {
    }

    private void setSearchVisible(boolean visible) {
        searchEdit.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Elevation is the inverse of search visibility: with the search field shown the toolbar
        // gets no elevation, and with it hidden the toolbar is raised.
        getMainActivity().toolbar.setToolbarElevation(!visible);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops any request in flight so no response reaches onJson while the fragment is paused.
        pageController.cancel();

        // Clearing the text fires afterTextChanged, which resets the brand filter to the empty
        // string.
        searchEdit.setText("");

        AppUtils.hideKeyboard(getMainActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Replays the cached response through onJson with tag 0, the same path a network
            // result takes.
            if (cachedJson != null) {
                onJson(0, new JSONObject(cachedJson));
            } else {
                loadCatalog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Re-applies the selected tab so the adapter and the search visibility match it after
        // resume.
        onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        loadCatalog();

        // Hides search during a reload; onJson shows it again if the brands tab is still selected.
        setSearchVisible(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        brandsAdapter.getFilter().filter(searchEdit.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onJson(int tag, JSONObject response) {
        try {
            cachedJson = response.toString();

            // Both lists are cleared first, so a JSONException from a missing "brands" or
            // "categories" key leaves them empty or partly filled and skips the notify calls
            // below.
            categories.clear();
            brands.clear();

            brands.addAll(ListParser.parseBrands(response.getJSONArray("brands"), null));
            categories.addAll(ListParser.parseBlocks(response.getJSONArray("categories"), 0));

            categoriesAdapter.notifyDataSetChanged();
            brandsAdapter.notifyDataSetChanged();

            // Only an empty category list switches to the other view; an empty brand list alone
            // does not.
            if (categories.size() == 0) {
                pageController.showOtherView();
            }

            setSearchVisible(tabLayout.getSelectedTabPosition() == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        categories = new ArrayList<>();
        brands = new ArrayList<>();

        searchEdit = rootView.findViewById(R.id.fragment_recycler_tab_search_edit);
        tabLayout = rootView.findViewById(R.id.fragment_recycler_tab);
        refreshLayout = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_recycler_list_recycler);

        // Both adapters get the list objects created just above, so initViews must run before any
        // onJson call.
        categoriesAdapter = new DepartmentAdapter(getMainActivity(), categories, 2);
        brandsAdapter = new BrandAdapter(getMainActivity(), brands, 2);

        // The request reports back to this fragment's onJson and is bound to the
        // fragment_recycler_layout container.
        pageController = new ApiRequest(getMainActivity(), this, rootView.findViewById(R.id.fragment_recycler_layout));
    }

    private void setupListeners() {
        searchEdit.addTextChangedListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(AppUtils.getPrimaryColor(getMainActivity()));
        recyclerView.setBackgroundColor(ContextCompat.getColor(getMainActivity(), R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));

        tabLayout.addOnTabSelectedListener(this);

    }

    private void loadCatalog() {
        pageController.setUrl(String.format("products-categories-and-brands?lang=%s", AppUtils.getLang()));
        // setDimmed gets true only when categories from an earlier response are already listed, so
        // a first load and a reload are flagged differently.
        pageController.setDimmed(categories.size() > 0);
        pageController.execute();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
