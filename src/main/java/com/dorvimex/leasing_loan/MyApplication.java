package com.dorvimex.leasing_loan;

import android.app.Application;

import androidx.room.Room;

import com.dorvimex.leasing_loan.db.AppDatabase;

/**
 * Holds the one database of the process, kept in a file so the history survives a restart.
 */
public class MyApplication extends Application {
    private AppDatabase database;

    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, AppDatabase.DATABASE_NAME).build();
        }
        return database;
    }

    public DataRepository getRepository() {
        return new DataRepository(getDatabase());
    }
}
