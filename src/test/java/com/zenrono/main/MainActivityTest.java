/*
 * Covers the main activity's bottom bar, cart badge and popup ad. tab returns the bar's child at a
 * position. markedTab finds the tab whose label, the tab's third child, is drawn in the main
 * accent color, which is how the bar shows the current tab. The first test walks the tabs in
 * order, then checks that back goes through the earlier tabs and updates the mark. The others add
 * a product from a "View all" list, read the badge and the server's cart, and check that the popup
 * ad shows, opens its product and stays hidden on a second launch.
 */
package com.zenrono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrono.R;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.activities.MainActivity;
import com.zenrono.fragments.CartFragment;
import com.zenrono.fragments.CategoriesBrandsFragment;
import com.zenrono.fragments.HomeFragment;
import com.zenrono.fragments.OffersFragment;
import com.zenrono.fragments.ProductsFragment;
import com.zenrono.fragments.ProfileFragment;
import com.zenrono.fragments.SearchFragment;
import com.zenrono.helpers.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreenTest {

    @Test
    public void bottomBarOpensTheTabsSearchOpensItsPageAndBackReturnsToTheTabBeforeAndMarksIt() {
        MainActivity main = startMain(0);
        assertTrue(shown(main) instanceof HomeFragment);
        // Array index equals the child position in the bottom bar, so tabs[tab] is the fragment
        // expected after tapping that child.
        Class<?>[] tabs = {HomeFragment.class, OffersFragment.class, CategoriesBrandsFragment.class, ProfileFragment.class, CartFragment.class};
        // Starts at 1 because the home tab is already shown after launch.
        for (int tab = 1; tab < tabs.length; tab++) {
            tab(main, tab).performClick();
            awaitAnswers();
            assertEquals(tabs[tab], shown(main).getClass());
            assertEquals(tab, markedTab(main));
        }

        // Goes from the cart tab back to offers, where the toolbar's end icon must be visible and
        // opens search.
        tab(main, 1).performClick();
        awaitAnswers();
        View searchIcon = main.findViewById(R.id.view_toolbar_end_image);
        assertTrue(searchIcon.isShown());
        searchIcon.performClick();
        awaitAnswers();
        assertTrue(shown(main) instanceof SearchFragment);

        // History is home, offers, categories, profile, cart, offers, search, so back goes to
        // offers (tab 1) and back again goes to cart (tab 4).
        main.onBackPressed();
        awaitAnswers();
        assertTrue(shown(main) instanceof OffersFragment);
        assertEquals(1, markedTab(main));
        main.onBackPressed();
        awaitAnswers();
        assertTrue(shown(main) instanceof CartFragment);
        assertEquals(4, markedTab(main));

        // The products page opened from the categories tab stays in the history, so back from
        // profile lands on it with tab 2 marked.
        tab(main, 2).performClick();
        awaitAnswers();
        click(main, "Men's perfume");
        awaitAnswers();
        tab(main, 3).performClick();
        awaitAnswers();
        main.onBackPressed();
        awaitAnswers();
        assertTrue(shown(main) instanceof ProductsFragment);
        assertEquals(2, markedTab(main));
    }

    @Test
    public void cartTabBadgeShowsTheCartCount() throws Exception {
        MainActivity main = startMain(0);
        // The badge is the cart tab's first child; with an empty cart it must not be visible.
        TextView badge = (TextView) tab(main, 4).getChildAt(0);
        assertNotEquals(View.VISIBLE, badge.getVisibility());

        click(main, "View all");
        awaitAnswers();
        click(main, "Add to cart");
        awaitAnswers();

        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The server's own cart for the app's cart number must also hold one line item, so the add
        // reached the server and not only the badge.
        assertEquals(1, server.cart(AppUtils.getCartNumber()).getInt("totalLineItems"));
    }

    @Test
    public void popupAdShowsOnceADayAndItsTapOpensItsProduct() {
        MainActivity main = startMain(0);
        View popup = main.findViewById(R.id.activity_main_popup_layout);
        // Waits for the condition instead of asserting at once, since the popup may become visible
        // only after startMain returns.
        waitFor(() -> popup.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.activity_main_popup_picture_image).performClick();
        // The tap hides the popup before the product details are opened.
        assertEquals(View.GONE, popup.getVisibility());
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(7, details.getIntExtra("id", 0));

        // A second launch in the same test must keep the popup gone, as it has already been shown
        // once that day.
        MainActivity later = startMain(0);
        assertEquals(View.GONE, later.findViewById(R.id.activity_main_popup_layout).getVisibility());
    }

    private static ViewGroup tab(MainActivity main, int position) {
        // The cast assumes each child of the navigation view is a ViewGroup laid out in bar order.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main_navigation_view)).getChildAt(position);
    }

    /**
     * Looks at positions 0 to 4 only; returns -1 when no label has the accent color, which fails
     * any assertion on a tab index.
     */
    private static int markedTab(MainActivity main) {
        int accent = ContextCompat.getColor(main, R.color.mainColor);
        for (int i = 0; i < 5; i++) {
            if (((TextView) tab(main, i).getChildAt(2)).getCurrentTextColor() == accent) {
                return i;
            }
        }
        return -1;
    }
}
