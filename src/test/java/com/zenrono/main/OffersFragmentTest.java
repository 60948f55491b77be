/*
 * Tests the offers tab, whose TabLayout switches between a promotions list and a coupons list. The
 * first test counts four promotion rows, opens the brand a promotion targets, comes back and
 * switches to coupons to read two codes. The second edits the test server's seed data to empty
 * promotions and then coupons, and checks that the empty-state text appears only after both are
 * empty and the screen is refreshed.
 */
package com.zenrono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.fragments.OffersFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OffersFragmentTest extends MainScreenTest {

    @Test
    public void offersListPromotionsAndCouponsAndAPromotionOpensItsTarget() {
        MainActivity main = startMain(0);
        click(main, "Offers");
        awaitAnswers();
        RecyclerView list = shown(main).getView().findViewById(R.id.fragment_recycler_list_recycler);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(main).contains("Best sellers"));

        click(main, "Belle makeup");
        awaitAnswers();
        // This promotion targets a brand list, so the new fragment's arguments carry brandId 2.
        assertEquals(2, shown(main).getArguments().getInt("brandId"));

        main.onBackPressed();
        awaitAnswers();
        assertTrue(shown(main) instanceof OffersFragment);
        couponsTab(main).performClick();
        frame();
        // The coupons page has its own RecyclerView under the same id, so the list is looked up
        // again rather than reused.
        list = shown(main).getView().findViewById(R.id.fragment_recycler_list_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(main).contains("SAVE10"));
        assertTrue(texts(main).contains("5 USD off orders of 30 USD or more."));
    }

    @Test
    public void emptyStateShowsOnlyWhenThereAreNeitherPromotionsNorCoupons() throws Exception {
        // Promotions are emptied before launch, so the screen opened at position 1 has only
        // coupons and must still hide the empty state.
        seed().put("promotions", new JSONArray());
        MainActivity main = startMain(1);
        assertFalse(texts(main).contains("Nothing to show"));
        couponsTab(main).performClick();
        frame();
        assertTrue(texts(main).contains("FLAT5"));

        // Emptying coupons as well takes effect only on the refresh that follows.
        seed().put("coupons", new JSONArray());
        ((SwipeRefreshLayout.OnRefreshListener) shown(main)).onRefresh();
        awaitAnswers();
        assertTrue(texts(main).contains("Nothing to show"));
    }

    private static android.view.View couponsTab(MainActivity main) {
        TabLayout tabs = shown(main).getView().findViewById(R.id.fragment_offers_titles_tab);
        // Tab index 1 is the coupons tab; clicking its view selects it as a user would.
        return tabs.getTabAt(1).view;
    }

    /** The server's seed data, changed here until the next reset. */
    private static JSONObject seed() throws Exception {
        // setAccessible opens the private field, and get returns the server's own object, so puts
        // on it change what later requests answer.
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(server);
    }
}
