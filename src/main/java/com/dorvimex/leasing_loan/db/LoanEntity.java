/*
 * Row of the loans table that also serves as the MeLoan the screens read. Room maps each private
 * field through its getter and setter, and Serializable lets a loan be put in an intent, as
 * ResultTest does under ResultActivity.KEY_LOAN.
 */
package com.dorvimex.leasing_loan.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dorvimex.leasing_loan.model.MeLoan;

import java.io.Serializable;

/**
 * One saved loan. The form sets the id from the current time, so it is not generated.
 */
@Entity(tableName = "loans")
public class LoanEntity implements MeLoan, Serializable {
    /**
     * Inserting a loan whose id is already stored replaces that row, because LoanDao inserts with
     * REPLACE.
     */
    @PrimaryKey
    private long id;
    private double amount;
    private int term;
    private double rates;
    private long created;
    /**
     * History is sorted on this, newest first; HistoryTest sets it equal to the id.
     */
    private long modified;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    @Override
    public double getRates() {
        return rates;
    }

    public void setRates(double rates) {
        this.rates = rates;
    }

    @Override
    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    @Override
    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }
}
