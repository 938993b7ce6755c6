package com.dorvimex.leasing_loan.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LoanDao {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM loans ORDER BY modified DESC")
    LiveData<List<LoanEntity>> loadLoanAll();

    /**
     * A loan stored again under the same id replaces the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItem(LoanEntity loan);

    @Query("DELETE FROM loans")
    void clearHistories();
}
