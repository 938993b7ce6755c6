/*
 * Declares one onBackPressed callback that takes no arguments and returns nothing.
 */
package com.dorvimex.leasing_loan.ui;

public interface IOnBackPressed {
    void onBackPressed();
}
