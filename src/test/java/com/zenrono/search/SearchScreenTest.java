/*
 * Drives the search page opened from the main screen's search bar. The first test types a query
 * and reads the one suggestion, then submits to reach a ProductsFragment results list and a stored
 * recent keyword. It then sees that keyword offered for a shorter prefix, reruns it with a tap and
 * clears the recents. The second checks that cutting the text back to two letters before
 * suggestions arrive shows the stored recent searches and no suggestion. idle advances the main
 * looper by a given time and then waits for server answers, so the screen's timed steps can run.
 */
package com.zenrono.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrono.AppTestBase;
import com.zenrono.R;
import com.zenrono.activities.MainActivity;
import com.zenrono.fragments.ProductsFragment;
import com.zenrono.model.Message;
import com.zenrono.singletons.RoomDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends AppTestBase {

    @Test
    public void typingSuggestsSubmittingListsAndRecordsTappingARecentListsAgainAndClearingEmpties() {
        MainActivity main = openSearch();
        EditText search = main.findViewById(R.id.view_toolbar_search_edit);

        search.setText("dune body");
        // 600 ms of looper time pass before the single suggestion is expected.
        idle(600);
        RecyclerView list = main.findViewById(R.id.fragment_search_list_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(main).contains("Dune Body Lotion"));

        // IME_ACTION_SEARCH acts as the keyboard's search key and submits the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(200);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("5") instanceof ProductsFragment);
        assertTrue(texts(main).contains("Results for dune body"));
        assertTrue(texts(main).contains("Dune Body Lotion"));
        assertFalse(texts(main).contains("Dune Hydra Face Cream"));
        // The submitted keyword must be the first row of getAll, which is newest first.
        assertEquals("dune body", RoomDB.getInstance(main).searchDao().getAll().get(0).getKeyword());

        main.onBackPressed();
        idle(50);
        // With two letters typed, the list shows the recent keyword "dune body".
        search.setText("du");
        idle(50);
        list = main.findViewById(R.id.fragment_search_list_recycler);
        assertTrue(texts(main).contains("dune body"));

        // The first row is that recent keyword; tapping it opens its results again.
        list.getChildAt(0).performClick();
        idle(200);
        assertTrue(texts(main).contains("Results for dune body"));
        main.onBackPressed();
        idle(50);
        list = main.findViewById(R.id.fragment_search_list_recycler);

        // The delete text must empty both the shown list and the database.
        main.findViewById(R.id.fragment_search_recent_delete_text).performClick();
        idle(50);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(RoomDB.getInstance(main).searchDao().getAll().isEmpty());
    }

    @Test
    public void deletingBackToTwoLettersBeforeTheSuggestionsKeepsTheRecentSearches() {
        // Seeds a recent keyword before opening so there is something to fall back to.
        RoomDB.getInstance(RuntimeEnvironment.getApplication()).searchDao().insert(new Message("lipstick"));
        MainActivity main = openSearch();
        EditText search = main.findViewById(R.id.view_toolbar_search_edit);

        search.setText("dune");
        idle(100);
        // Shortened after 100 ms, before the 600 ms that suggestions took above; no loading
        // indicator may show.
        search.setText("du");
        assertFalse(main.findViewById(R.id.fragment_search_loading).isShown());
        idle(600);
        // Only the recent keyword shows, and the suggestion for "dune" never appears.
        assertTrue(texts(main).contains("lipstick"));
        assertFalse(texts(main).contains("Dune Body Lotion"));
    }

    /** Opens the main screen and taps its search bar. */
    private static MainActivity openSearch() {
        MainActivity main = (MainActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitAnswers();
        // Tapping the search bar row opens the search page.
        main.findViewById(R.id.row_search_bar_main_layout).performClick();
        idle(50);
        return main;
    }

    private static void idle(long millis) {
        // Time is advanced first so delayed work is posted; awaitAnswers then waits for any
        // requests it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        awaitAnswers();
    }
}
