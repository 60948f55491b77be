/*
 * Opens the Room database named zenrono once and returns that same instance to every caller;
 * callers get the search data access object from it.
 */
package com.zenrono.singletons;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zenrono.search.SearchDao;

public abstract class RoomDB extends RoomDatabase {
    private static RoomDB instance;

    public static synchronized RoomDB getInstance(Context context) {
        if (instance == null) {
            // allowMainThreadQueries lets queries run on the UI thread instead of throwing Room's
            // usual exception.
            instance = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, "zenrono")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract SearchDao searchDao();
}
