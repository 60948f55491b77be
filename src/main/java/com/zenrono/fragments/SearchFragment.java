/*
 * Shows recent searches and server suggestions in one list. At creation, recent entries are loaded
 * from the Room DAO into a list shared with the adapter; every later change replaces that list's
 * contents in place and notifies the adapter. The host passes each text change to
 * onSearchTextChanged. Queries longer than two characters are debounced by 500 ms on a main-thread
 * handler before a suggestion request is sent. Shorter queries cancel pending work and bring back
 * the recent list. Replies arrive in onJson, which swaps in the parsed suggestions.
 */
package com.zenrono.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.adapters.SearchAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Message;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;
import com.zenrono.search.SearchDao;
import com.zenrono.singletons.RoomDB;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements JsonCallback {

    private View rootView;
    private ApiRequest requestController;
    private SearchAdapter suggestionsAdapter;

    private View recentLayout;
    private TextView deleteText;
    private View loadingView;
    private RecyclerView resultsList;

    private SearchDao recentSearchDao;
    /**
     * The same list object given to the adapter, so clear and addAll here change what the list
     * shows. It holds recent searches or suggestions depending on the query length.
     */
    private List<Message> recentItems;

    private Handler handler;
    /**
     * The last scheduled search, kept so the next keystroke can remove it before it runs.
     */
    private Runnable pendingSearch;

    private MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    private void bindViews() {
        recentSearchDao = RoomDB.getInstance(getHostActivity()).searchDao();
        recentItems = recentSearchDao.getAll();
        loadingView = rootView.findViewById(R.id.fragment_search_loading);
        recentLayout = rootView.findViewById(R.id.fragment_search_recent_layout);
        deleteText = rootView.findViewById(R.id.fragment_search_recent_delete_text);
        resultsList = rootView.findViewById(R.id.fragment_search_list_recycler);
        suggestionsAdapter = new SearchAdapter(getHostActivity(), recentItems);
        requestController = new ApiRequest(getHostActivity(), this, rootView.findViewById(R.id.fragment_recycler_layout));
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancelling first stops an older in-flight reply from overwriting newer results. Uri.encode
     * keeps the key inside one path segment, so "red shoes" becomes "red%20shoes".
     */
    private void requestSuggestions(String key) {
        requestController.cancel();
        requestController.setUrl(String.format("products/suggest/%s?lang=%s", Uri.encode(key), AppUtils.getLang()));
        requestController.setDimmed(true);
        requestController.setShowLoading(false);
        requestController.execute();
    }

    /**
     * Clears both the stored table and the in-memory list. The View parameter is there only so the
     * method fits OnClickListener as a method reference.
     */
    private void clearRecentSearches(View v) {
        recentSearchDao.clear();
        recentItems.clear();
        recentLayout.setVisibility(View.GONE);
        suggestionsAdapter.notifyDataSetChanged();
    }

    private void setupList() {
        loadingView.setVisibility(View.INVISIBLE);
        // The recent header appears only when the DAO returns at least one entry.
        recentLayout.setVisibility(recentSearchDao.getAll().size() > 0 ? View.VISIBLE : View.GONE);
        resultsList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        resultsList.setAdapter(suggestionsAdapter);
        deleteText.setOnClickListener(this::clearRecentSearches);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        bindViews();
        setupList();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here means no suggestion reply is applied while the fragment is paused.
        requestController.cancel();
    }

    // Debounces suggestion requests; short queries show the recent searches instead
    public void onSearchTextChanged(String text) {
        // "ab" shows recent searches and "abc" schedules a request. Each keystroke removes the
        // previous runnable, so typing "shoe" and then "shoes" within 500 ms sends only "shoes".
        if (text.length() > 2) {
            handler.removeCallbacks(pendingSearch);
            loadingView.setVisibility(View.VISIBLE);
            // The lambda captures this keystroke's text, so the delayed request uses the value
            // typed at that moment.
            pendingSearch = () -> requestSuggestions(text);
            handler.postDelayed(pendingSearch, 500);
        } else {
            handler.removeCallbacks(pendingSearch);
            requestController.cancel();
            loadingView.setVisibility(View.INVISIBLE);
            // Reloaded from the DAO because the list may still hold suggestions from a longer
            // query.
            recentItems.clear();
            recentItems.addAll(recentSearchDao.getAll());
            suggestionsAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onJson(int code, JSONObject jsonObject) {
        try {
            // The list is cleared before the key is checked, so a reply without "suggestions"
            // leaves the list empty. If parsing throws, the list stays cleared and the loading
            // view stays visible.
            recentItems.clear();
            if (jsonObject.has("suggestions")) {
                recentItems.addAll(ListParser.parseSuggestions(jsonObject.getJSONArray("suggestions")));
            }
            suggestionsAdapter.notifyDataSetChanged();
            loadingView.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
