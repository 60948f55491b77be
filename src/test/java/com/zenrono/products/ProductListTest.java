/*
 * Opens the products list inside MainActivity through intent extras (position 5 plus either a key
 * and value or a search keyword) and checks what the test server's products produce on screen. The
 * tests cover a category list with its banner and count, sorting and filtering through bottom
 * sheets, loading a second page by dragging, the search empty state and a keyword holding an
 * ampersand. The helpers take a sheet as the parent's newest child fragment, find list rows by
 * text down into nested RecyclerViews, count products across inner grids, check relative order of
 * texts and fake a finger drag with raw MotionEvents.
 */
package com.zenrono.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends AppTestBase {

    @Test
    public void categoryListShowsBannerAndProductsThenSortsAndFilters() {
        // Key "id" with value 3 opens a category list, and the list fragment is then found by tag
        // "5".
        MainActivity main = openList(new Intent().putExtra("key", "id").putExtra("value", 3));
        List<String> shown = texts(main);
        assertTrue(shown.contains("Skin care"));
        assertTrue(shown.contains("3 products"));
        // Checks that each name appears before the next; they need not be adjacent.
        assertInOrder(shown, "Dune Hydra Face Cream", "Dune Body Lotion", "Aurora Night Serum");

        Fragment list = main.getSupportFragmentManager().findFragmentByTag("5");
        // The sort sheet opens as a child fragment of the list fragment; sheet idles the looper so
        // it is attached before being read.
        list.getView().findViewById(R.id.activity_products_sort_layout).performClick();
        View options = sheet(list).getView().findViewById(R.id.fragment_sort_list_recycler);
        row(options, "Price: low to high").performClick();
        awaitAnswers();
        // After the low-to-high sort the order changes from lotion second to lotion first.
        assertInOrder(texts(main), "Dune Body Lotion", "Dune Hydra Face Cream", "Aurora Night Serum");

        list.getView().findViewById(R.id.activity_products_filters_layout).performClick();
        View filters = sheet(list).getView();
        row(filters.findViewById(R.id.fragment_filter_recycler), "Fragrances").performClick();
        // Brands is expanded by its title layout rather than selected, so its brand rows appear
        // inside the sheet.
        row(filters.findViewById(R.id.fragment_filter_recycler), "Brands").findViewById(R.id.row_recycler_title_layout).performClick();
        // Idling lays out the expanded brand rows; without it row cannot find "Aurora" among the
        // RecyclerView's children.
        shadowOf(Looper.getMainLooper()).idle();
        row(filters.findViewById(R.id.fragment_filter_recycler), "Aurora").performClick();
        filters.findViewById(R.id.fragment_filter_submit_text).performClick();
        awaitAnswers();
        shown = texts(main);
        // With Fragrances and Aurora both selected, the Aurora fragrance shows and the Aurora
        // serum does not.
        assertTrue(shown.contains("Aurora Rose Eau de Parfum"));
        assertFalse(shown.contains("Aurora Night Serum"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        MainActivity main = openList(new Intent().putExtra("is_search", true).putExtra("key", "ar"));
        assertTrue(texts(main).contains("Results for ar"));
        RecyclerView recycler = main.findViewById(R.id.fragment_recycler_list_recycler);
        // The first page of results for "ar" holds four products, summed across inner grids.
        assertEquals(4, products(recycler));

        drag(recycler);
        awaitAnswers();
        // The drag loads the next page, bringing the count from four to five.
        assertEquals(5, products(recycler));
    }

    @Test
    public void aSearchWithoutResultsShowsTheSearchEmptyState() {
        MainActivity main = openList(new Intent().putExtra("is_search", true).putExtra("key", "zzz"));
        assertTrue(texts(main).contains("Nothing to show"));
        ImageView image = main.findViewById(R.id.view_other_image);
        // getCreatedFromResId gives the drawable resource the image was set from, so the
        // search-specific empty picture is checked.
        assertEquals(R.drawable.img_search_empty, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSearchWithAnAmpersandListsWhatMatchesTheWholeKeyword() {
        // The ampersand must stay inside the keyword, so only the product matching the whole
        // phrase is listed.
        MainActivity main = openList(new Intent().putExtra("is_search", true).putExtra("key", "Cedar & Co oil"));
        assertTrue(texts(main).contains("Results for Cedar & Co oil"));
        assertTrue(texts(main).contains("Cedar Beard Oil"));
        assertFalse(texts(main).contains("Cedar Oud Intense"));
    }

    private MainActivity openList(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", true).putExtra("position", 5).putExtras(extras);
        MainActivity main = (MainActivity) launch(intent);
        // 200 ms of looper time lets fragment transactions and layout finish before waiting for
        // server answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        awaitAnswers();
        return main;
    }

    private static DialogFragment sheet(Fragment parent) {
        // Idling runs pending transactions so a newly shown sheet is in the child manager; the
        // last fragment in the list is taken as that sheet.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = parent.getChildFragmentManager().getFragments();
        return (DialogFragment) shown.get(shown.size() - 1);
    }

    /**
     * Counts only laid-out children of the outer list, summing each inner grid's adapter count;
     * one grid holding 4 products gives 4.
     */
    private static int products(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView grid = list.getChildAt(i).findViewById(R.id.row_recycler_recycler);
            if (grid != null && grid.getAdapter() != null) count += grid.getAdapter().getItemCount();
        }
        return count;
    }

    /** The row of a list (a RecyclerView or a view holding them) that shows the text. */
    static View row(View list, String text) {
        // Returns null for any view that is not a RecyclerView and for rows that are not currently
        // laid out.
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (shows(recycler.getChildAt(i), text)) {
                    View inner = null;
                    // An inner RecyclerView row showing the text is returned in place of the outer
                    // row, so a click lands on the nested item, such as "Aurora" inside the
                    // expanded Brands section.
                    for (View v : children(recycler.getChildAt(i))) {
                        if (v instanceof RecyclerView && (inner = row(v, text)) != null) return inner;
                    }
                    return recycler.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (View child : children(view)) if (shows(child, text)) return true;
        return false;
    }

    /**
     * Flattens the whole subtree in preorder, each child followed by all of its descendants.
     */
    private static List<View> children(View view) {
        List<View> list = new java.util.ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.add(((ViewGroup) view).getChildAt(i));
                list.addAll(children(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    private static void assertInOrder(List<String> shown, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            // A later text that is missing gives indexOf -1 and fails the check, as does a missing
            // earlier text.
            assertTrue(texts[i - 1] + " before " + texts[i] + " in " + shown,
                    shown.indexOf(texts[i - 1]) >= 0 && shown.indexOf(texts[i - 1]) < shown.indexOf(texts[i]));
        }
    }

    /**
     * Starts at 80% of the height and moves up in ten steps of 60 px, 100 ms apart, ending 600 px
     * higher at 1000 ms; two seconds of idling let the scroll and its listeners settle.
     */
    private static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
