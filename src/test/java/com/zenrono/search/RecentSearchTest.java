/*
 * Checks the recent searches DAO straight from the Room database: two keywords inserted in turn
 * come back newest first from getAll, and clear leaves the store empty.
 */
package com.zenrono.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrono.AppTestBase;
import com.zenrono.model.Message;
import com.zenrono.singletons.RoomDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentSearchTest extends AppTestBase {

    @Test
    public void keepsEachKeywordNewestFirstAndClears() {
        SearchDao dao = RoomDB.getInstance(RuntimeEnvironment.getApplication()).searchDao();
        dao.insert(new Message("shoes"));
        dao.insert(new Message("watch"));

        List<Message> recent = dao.getAll();
        assertEquals(2, recent.size());
        // "watch" was inserted last, so it must be the first row returned.
        assertEquals("watch", recent.get(0).getKeyword());
        assertEquals("shoes", recent.get(1).getKeyword());

        dao.clear();
        // After clear, getAll returns an empty list rather than null.
        assertTrue(dao.getAll().isEmpty());
    }
}
