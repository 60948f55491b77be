/*
 * Shows the home feed as a paged list of blocks that grows as the user scrolls to the bottom.
 * loadPage builds the request for currentPage with the active currency and language. onJson either
 * replaces the list on page 1 or appends to it on later pages, reads totalPages from the
 * response's meta, and passes the popup ad to the host activity. A scroll listener posts this
 * fragment as a Runnable when the list stops at its end, and run fetches the next page while pages
 * remain. The loading flag keeps a second page request from being queued while one is pending.
 */
package com.zenrono.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.adapters.HomeAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.callback.ResultCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Cart;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;
import com.zenrono.parser.ResponseParser;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements JsonCallback,
        SwipeRefreshLayout.OnRefreshListener, Runnable {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeAdapter bannerAdapter;

    /**
     * Backing list shared with bannerAdapter; onJson clears it on page 1 and appends to it on
     * later pages.
     */
    private ArrayList<Cart> banners;

    /**
     * The host MainActivity, which receives the popup ad parsed from each response.
     */
    private ResultCallback popupAdListener;

    private ApiRequest pageController;

    /**
     * True from the moment a next-page fetch is posted until onJson runs, so repeated idle events
     * at the bottom do not stack requests.
     */
    private boolean loading;

    /**
     * cachedJson and lastCurrency are set together, and only from a page-1 response.
     */
    private String cachedJson;
    private String lastCurrency;
    private int currentPage;
    private int totalPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, container, false);

        bindViews();

        setupRecycler();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        pageController.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume restarts paging from page 1, whether the data comes from the cache or the
        // network.
        currentPage = 1;

        try {
            // The cache is reused only while the currency matches the one it was fetched with;
            // otherwise page 1 is fetched again with the new currency.
            if (cachedJson != null && lastCurrency.contentEquals(AppUtils.getCurrencyIso())) {
                onJson(0, new JSONObject(cachedJson));
            } else {
                loadPage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        currentPage = 1;
        loadPage();
    }

    @Override
    public void onJson(int tag, JSONObject response) {
        try {
            if (currentPage == 1) {
                lastCurrency = AppUtils.getCurrencyIso();
                cachedJson = response.toString();

                banners.clear();
            }

            int firstNew = banners.size();
            // parseHomeBlocks is told whether this response is page 1.
            banners.addAll(ListParser.parseHomeBlocks(response.getJSONArray("banners"), currentPage == 1));
            popupAdListener.onResult(ResponseParser.parseBanner(response.getJSONObject("popupAd")));

            if (response.has("meta")) {
                // Without a meta object totalPages keeps its earlier value, which is 0 before any
                // meta arrives, so run then fetches nothing past page 1.
                totalPages = response.getJSONObject("meta").getInt("totalPages");
            }

            if (currentPage == 1) {
                bannerAdapter.notifyDataSetChanged();
            } else {
                // Example: with 10 items before and 8 parsed from page 2, positions 10 to 17 are
                // reported as inserted.
                bannerAdapter.notifyItemRangeInserted(firstNew, banners.size() - firstNew);
            }

            loading = false;
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the adapter is refreshed with whatever the list holds, and
            // loading is cleared so a later scroll can try again.
            bannerAdapter.notifyDataSetChanged();
            loading = false;
        }
    }

    @Override
    public void run() {
        // Example: with totalPages 3 and page 1 loaded, two scrolls to the bottom fetch pages 2
        // and 3; after that, calls do nothing.
        if (currentPage < totalPages) {
            currentPage++;

            // Later pages always pass true to setDimmed, since earlier items are already on
            // screen.
            pageController.setDimmed(true);

            loadPage();
        }
    }

    private void bindViews() {
        banners = new ArrayList<>();

        refreshLayout = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_recycler_list_recycler);

        bannerAdapter = new HomeAdapter(getMainActivity(), banners, 0);

        popupAdListener = getMainActivity();

        pageController = new ApiRequest(getMainActivity(), this, rootView);
    }

    private void setupRecycler() {
        refreshLayout.setColorSchemeColors(AppUtils.getPrimaryColor(getMainActivity()));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        recyclerView.setAdapter(bannerAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Requests the next page once the list has come to rest at its bottom
                if (!loading && !recyclerView.canScrollVertically(1) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posting defers the fetch to a later pass of the message queue instead of
                    // starting it inside the scroll callback.
                    HomeFragment.this.recyclerView.post(HomeFragment.this);
                    loading = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int action = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // The toolbar is raised once the first item has scrolled out of view, and only
                // while this fragment is visible.
                getMainActivity().toolbar.setToolbarElevation(action >= 1 && HomeFragment.this.isVisible());
            }
        });
    }

    private void loadPage() {
        // Locale.ENGLISH keeps the page number in ASCII digits whatever the device locale.
        pageController.setUrl(String.format(Locale.ENGLISH, "home/content?page=%d&currency=%s&lang=%s",
                currentPage, AppUtils.getCurrencyIso(), AppUtils.getLang()));
        pageController.setDimmed(banners.size() > 0);
        pageController.execute();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
