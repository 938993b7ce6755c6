/*
 * Room database holding only the loans table, at schema version 1; MyApplication builds it under
 * DATABASE_NAME.
 */
package com.dorvimex.leasing_loan.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {LoanEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "leasing-loan.db";

    public abstract LoanDao loanDao();
}
