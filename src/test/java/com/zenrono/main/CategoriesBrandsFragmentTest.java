/*
 * Checks the categories and brands screen reached from the main screen's "Categories" entry. It
 * covers the category list and opening a child category, and returning with back. It also covers
 * the brands tab, its search field filtering the list down to one brand, and that the brands tab
 * stays selected after the activity is paused and resumed. Navigation helpers and the lookup of
 * the fragment on show come from MainScreenTest.
 */
package com.zenrono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.fragments.CategoriesBrandsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoriesBrandsFragmentTest extends MainScreenTest {

    @Test
    public void categoriesWithChildrenAndFilteredBrandsOpenTheirProductLists() {
        MainActivity main = startMain(0);
        click(main, "Categories");
        awaitAnswers();
        View page = shown(main).getView();
        RecyclerView list = page.findViewById(R.id.fragment_recycler_list_recycler);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(main).contains("Women's perfume"));

        click(main, "Men's perfume");
        awaitAnswers();
        // Opening "Men's perfume" shows a fragment whose "id" argument is 12.
        assertEquals(12, shown(main).getArguments().getInt("id"));

        main.onBackPressed();
        awaitAnswers();
        assertTrue(shown(main) instanceof CategoriesBrandsFragment);
        // The page view is looked up again after going back, since the fragment shown at that
        // point may have a new view.
        page = shown(main).getView();
        ((TabLayout) page.findViewById(R.id.fragment_recycler_tab)).getTabAt(1).view.performClick();
        EditText search = page.findViewById(R.id.fragment_recycler_tab_search_edit);
        assertEquals(View.VISIBLE, search.getVisibility());
        RecyclerView brands = page.findViewById(R.id.fragment_recycler_list_recycler);
        assertEquals(4, brands.getAdapter().getItemCount());

        search.setText("Be");
        // Typing "Be" narrows the four brands to one; the count is polled rather than checked at
        // once.
        waitFor(() -> brands.getAdapter().getItemCount() == 1);
        click(main, "Belle");
        awaitAnswers();
        assertEquals(2, shown(main).getArguments().getInt("brandId"));
    }

    @Test
    public void theBrandsTabKeepsItsListWhenTheScreenComesBack() {
        // Built through a controller instead of startMain so the test can drive pause and resume
        // itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        awaitAnswers();
        click(main, "Categories");
        awaitAnswers();
        View page = shown(main).getView();
        ((TabLayout) page.findViewById(R.id.fragment_recycler_tab)).getTabAt(1).view.performClick();

        // After resuming, the same page still shows the search field and brand names but no
        // category names, so the brands tab is still selected.
        controller.pause().resume();
        awaitAnswers();
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_recycler_tab_search_edit).getVisibility());
        assertTrue(texts(main).contains("Belle"));
        assertFalse(texts(main).contains("Women's perfume"));
    }
}
