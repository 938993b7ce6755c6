package com.dorvimex.leasing_loan;

import androidx.lifecycle.LiveData;

import com.dorvimex.leasing_loan.db.AppDatabase;
import com.dorvimex.leasing_loan.db.LoanEntity;

import java.util.List;

/**
 * The view models' single way to the saved loans.
 */
public class DataRepository {
    private final AppDatabase mDatabase;

    public DataRepository(AppDatabase database) {
        mDatabase = database;
    }

    public LiveData<List<LoanEntity>> getLoanAll() {
        return mDatabase.loanDao().loadLoanAll();
    }

    /**
     * Deletes on the database's own executor, so it may be called from the main thread.
     */
    public void clearHistories() {
        mDatabase.getQueryExecutor().execute(() -> mDatabase.loanDao().clearHistories());
    }
}
