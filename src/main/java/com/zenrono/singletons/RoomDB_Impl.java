/*
 * Supplies the concrete Room database behind RoomDB. It builds the SQLite open helper that creates
 * or drops the single search table, watches that table for changes, empties it on clearAllTables
 * and hands out one SearchDaoImpl. Room calls createOpenHelper and createInvalidationTracker while
 * building the database, and onOpen then stores the opened connection and starts tracking.
 */
package com.zenrono.singletons;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrono.search.SearchDao;
import com.zenrono.search.SearchDaoImpl;

public final class RoomDB_Impl extends RoomDB {
    private volatile SearchDao searchDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The string passed after the delegate is the schema identity that Room
        // checks against the one stored in the database, so it has to change whenever the table
        // definition does.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `search`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "search-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "search");
    }

    @Override
    public void clearAllTables() {
        // Removes every row but keeps the table and its schema.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `search`");
    }

    @Override
    public SearchDao searchDao() {
        if (searchDao == null) {
            searchDao = new SearchDaoImpl(this);
        }
        return searchDao;
    }
}
