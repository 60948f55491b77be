/*
 * Shows the coupon list in a pull-to-refresh recycler. onCreateView runs bindViews, then
 * setupList, which starts the first load. Each response goes to onJson, which replaces the shared
 * list and notifies the adapter. A pull reloads the same URL through the same request object.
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

import com.zenrono.R;
import com.zenrono.adapters.CouponAdapter;
import com.zenrono.callback.JsonCallback;
import com.zenrono.helpers.AppUtils;
import com.zenrono.model.Coupon;
import com.zenrono.network.ApiRequest;
import com.zenrono.parser.ListParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, JsonCallback {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private View rootView;
    private CouponAdapter adapter;
    private ArrayList<Coupon> coupons;
    private ApiRequest loader;

    private void bindViews() {
        this.coupons = new ArrayList<>();
        this.refreshLayout = rootView.findViewById(R.id.fragment_recycler_swipe_refresh);
        this.recycler = rootView.findViewById(R.id.fragment_recycler_list_recycler);
        // The adapter shares the coupons list that onJson refills in place.
        this.adapter = new CouponAdapter(coupons, getHostActivity());
        this.loader = new ApiRequest(getHostActivity(), this, rootView);
    }


    private void loadCoupons() {
        loader.setUrl(String.format("coupons?lang=%s", AppUtils.getLang()));
        // Dimmed only when rows are already shown, that is on a reload; the first load with an
        // empty list is not dimmed.
        loader.setDimmed(coupons.size() > 0);
        loader.execute();
    }

    private void setupList() {
        refreshLayout.setColorSchemeColors(AppUtils.getPrimaryColor(getHostActivity()));
        refreshLayout.setOnRefreshListener(this);

        // Adds default spacing above and below the list and none at the sides.
        recycler.setPadding(0, getResources().getDimensionPixelSize(R.dimen.default_spacing), 0, getResources().getDimensionPixelSize(R.dimen.default_spacing));
        recycler.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recycler.setAdapter(adapter);
        loadCoupons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recycler, group, false);
        bindViews();
        setupList();
        return rootView;
    }

    public AppCompatActivity getHostActivity() {
        return ((AppCompatActivity) getActivity());
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once rather than when the response arrives; the reload
        // itself is left to loadCoupons.
        refreshLayout.setRefreshing(false);
        loadCoupons();
    }


    @Override
    public void onJson(int requestId, JSONObject object) {
        try {
            // Clearing before adding makes each refresh replace the list rather than grow it.
            coupons.clear();
            coupons.addAll(ListParser.parseCoupons(object.getJSONArray("coupons")));
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
