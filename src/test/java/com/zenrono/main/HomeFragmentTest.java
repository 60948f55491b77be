/*
 * Drives the main screen's home tab against the test server. The first test compares the adapter's
 * view-type sequence before and after scrolling pulls a second page and after a swipe refresh. The
 * second taps a product, a category and a "View all" link and checks what each opens. The third
 * serializes a home block with an object set in every slot it offers. The private types helper
 * turns a list into its adapter's view types in position order, so a page of blocks is compared in
 * one assertion.
 */
package com.zenrono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrono.R;
import com.zenrono.activities.DetailsActivity;
import com.zenrono.activities.MainActivity;
import com.zenrono.fragments.HomeFragment;
import com.zenrono.fragments.ProductsFragment;
import com.zenrono.model.BannerItem;
import com.zenrono.model.Cart;
import com.zenrono.model.Category;
import com.zenrono.model.Collection;
import com.zenrono.model.Coupon2;
import com.zenrono.model.Digest;
import com.zenrono.model.Filter2;
import com.zenrono.model.Headline;
import com.zenrono.model.Profile;
import com.zenrono.model.Transfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends MainScreenTest {

    @Test
    public void homeDrawsTheServersBlocksPageByPageAndRefreshReloads() {
        MainActivity main = startMain(0);
        RecyclerView list = shown(main).getView().findViewById(R.id.fragment_recycler_list_recycler);
        // The first page gives six rows; comparing the whole list checks both their kinds and
        // their order.
        assertEquals(List.of(1, 2, 4, 9, 5, 11), types(list));
        assertTrue(texts(main).contains("Up to 25% off fragrances and makeup"));
        List<Integer> inserted = new ArrayList<>();
        // Each insertion is recorded as a start and count pair, so one append of six rows after
        // the first six leaves [6, 6].
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(List.of(start, count));
            }
        });

        // Scrolling to the last row is what asks for the next page; three seconds of looper time
        // let the smooth scroll finish before awaitAnswers waits for the reply.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitAnswers();
        assertEquals(List.of(1, 2, 4, 9, 5, 11, 10, 12, 13, 14, 17, 6), types(list));
        // A single insert at position 6 of six rows; a full notifyDataSetChanged would not call
        // onItemRangeInserted and would leave this list empty.
        assertEquals(List.of(6, 6), inserted);
        // Jumping to the last block and running a frame lays it out, so its "Hair care" text is in
        // the view tree when the texts are read.
        list.scrollToPosition(11);
        frame();
        assertTrue(texts(main).contains("Hair care"));

        ((SwipeRefreshLayout.OnRefreshListener) shown(main)).onRefresh();
        // After refresh only the first page's six types remain, so refresh replaces the rows
        // rather than appending to them.
        awaitAnswers();
        assertEquals(List.of(1, 2, 4, 9, 5, 11), types(list));
    }

    @Test
    public void tapsOnBlocksOpenTheProductOrListTheyName() {
        MainActivity main = startMain(0);

        click(main, "Belle Velvet Lipstick");
        // getNextStartedActivity removes and returns the oldest intent that Robolectric recorded
        // as started.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // A default of 0 makes a missing id extra fail the equality check instead of passing
        // silently.
        assertEquals(3, details.getIntExtra("id", 0));

        click(main, "Fragrances");
        awaitAnswers();
        // The category tap replaces the shown fragment with a ProductsFragment whose arguments
        // carry the category id.
        assertEquals(1, shown(main).getArguments().getInt("id"));
        assertTrue(shown(main) instanceof ProductsFragment);

        // Back pops the products page so the home blocks, and their "View all" link, are shown
        // again.
        main.onBackPressed();
        awaitAnswers();
        assertTrue(shown(main) instanceof HomeFragment);
        click(main, "View all");
        awaitAnswers();
        assertEquals(2, shown(main).getArguments().getInt("id"));
    }

    @Test
    public void aHomeBlockCanBeSerializedWhateverItCarries() throws Exception {
        // writeObject throws NotSerializableException if any object reachable from the block, list
        // elements included, is not Serializable; the test passes simply by not throwing.
        Cart block = new Cart("block");
        block.setCategoryBillboard(new Category());
        block.setCategoryCover(new Collection());
        block.setProductsBlock(new Coupon2());
        block.setMainBlock(new Filter2());
        block.setPromotionsCover(new Headline());
        block.setPromotionsBox(new Profile());
        block.setCoverBlock(new BannerItem());
        block.setGifts(new ArrayList<>(List.of(new Transfer())));
        block.setSlides(new ArrayList<>(List.of(new Digest())));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(block);
    }

    /**
     * Asks the adapter for each position's type rather than reading laid-out children, so rows
     * that are off screen count too.
     */
    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }
}
