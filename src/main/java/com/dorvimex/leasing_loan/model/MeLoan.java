/*
 * Read-only loan contract: id, amount, term, rate, and creation and modification timestamps.
 */
package com.dorvimex.leasing_loan.model;

public interface MeLoan {
    long getId();

    double getAmount();

    int getTerm();

    public double getRates();

    long getCreated();

    long getModified();
}
